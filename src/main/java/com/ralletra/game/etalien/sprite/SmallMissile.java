package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * SmallMissile is a small missile fired by an alien.
 *
 */
public final class SmallMissile extends UpgradeId {

	private Bitmap bitmap;
	private Alien shooter;

	private int frameStep;

	private int frameDelay;

	private int frameTick;

	private int damage;

	/**
	 * Constructor
	 *
	 * @param sheet
	 *            Contains the image that shows when the missile is fired.
	 * @param shooter
	 *            The alien that fires the missile.
	 */
	public SmallMissile(Bitmap sheet, Alien shooter) {
		super();

		this.bitmap = sheet;
		this.x = shooter.getLeft() - 9;
		// Spawns 9 px left of the shooter's left edge and 17 px below its top.
		this.y = shooter.getTop() + 17;

		frameStep = 1;
		frameDelay = 3;
		frameTick = 0;

		this.shooter = shooter;

		this.setWidth(26);
		this.setHeight(18);
		this.setHitBox(0, 0, 0, 0);

		this.setState(ACTIVE);

		// This is twice the damage of Bullet and Rocket: a hit removes 2 health.
		damage = -2;

		this.setType(SMALL_MISSILE);
	}

	/**
	 * Fire the missile
	 */
	@Override
	public void fire() {
		// Play launch effect

		SLDemoApplication.audioManager.playEffect(
                AudioManager.BEXPLODE);
		// Change state
		this.setState(FIRED);
	}

	/**
	 * Draw the missile
	 */
	@Override
	public void draw(Canvas canvas) {
		if (isActive()) {
            Rect src = new Rect(0, 0, 26, 18);
			Rect dst = new Rect(x, y, x + 26, y + 18);
			canvas.drawBitmap(bitmap, src, dst, null);
		}

		super.draw(canvas);
	}

	/**
	 * Update the missile
	 */
	@Override
	public void update() {
		if (this.getState() == ACTIVE) {
			// Moves left by speedLevel only while ACTIVE. Once its right edge passes x 0 it
			// is marked HIT.
			x -= GameWorld.difficulty.speedLevel;
			if (this.getRight() < 0) {
				// Missile missed
				this.setState(HIT);
			}
		}
	}

	/**
	 * Marks the missile as hit and depletes player health
	 */
	@Override
	public void onHit(Playfield player) {
		// Change state
		this.setState(HIT);
		// The state changes before health is applied.
		player.changeHealth(this.damage);
	}

}
