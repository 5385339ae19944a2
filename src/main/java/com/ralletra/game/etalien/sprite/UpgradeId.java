package com.ralletra.game.etalien.sprite;

/**
 * Base of every shot: the player's (PlayerShot, Drone, Missile, Pickup) and the aliens' (Bullet,
 * Rocket, SmallMissile). The type tells them apart; the state follows an enemy shot from flying
 * (ACTIVE) to done (HIT).
 */
public class UpgradeId extends Sprite {
	/**
	 * A shot starts ACTIVE and reset() makes it HIT. FIRED comes only through setState.
	 */
	public static final int ACTIVE = 1;
	public static final int FIRED = 2;
	public static final int HIT = 3;

	public static final int TYPE_SHOT = 1;
	public static final int TYPE_BLAST = 2;
	public static final int DRONE = 3;
	public static final int MISSILE = 4;
	public static final int PICKUP = 5;
	public static final int BULLET = 6;
	public static final int ROCKET = 7;
	public static final int SMALL_MISSILE = 8;

	public int layer;
	public int hitPoints;
	private int type;
	private int state = ACTIVE;

	public final void setType(int type) {
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final int getState() {
		return state;
	}

	/**
	 * FIRED and HIT both count as not active.
	 */
	public boolean isActive() {
		return state == ACTIVE;
	}

	/**
	 * False for every shot unless a subclass overrides it.
	 */
	public boolean isFinished() {
		return false;
	}

	public void fire() {
	}

	/**
	 * A shot that hit something is moved off the right edge and retired.
	 */
	public void reset() {
		// Needs GameWorld.config. On a 480 px screen the shot goes to x 490, out of view.
		x = GameWorld.config.screenWidth + 10;
		state = HIT;
	}

	public void onHit(Playfield player) {
	}
}
