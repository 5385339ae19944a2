package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * Bullet is a sprite fired by an alien.
 */
public final class Bullet extends UpgradeId {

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
	 *            Contains the image that shows when the bullet is fired.
	 * @param shooter
	 *            The alien that fires the bullet.
	 */
	public Bullet(Bitmap sheet, Alien shooter) {
		super();

		this.bitmap = sheet;
		// Spawns 9 px left of the shooter's left edge and 11 px below its top, using the position
		// at creation only.
		this.x = shooter.getLeft() - 9;
		this.y = shooter.getTop() + 11;

		frameStep = 1;
		frameDelay = 3;
		frameTick = 0;

		this.shooter = shooter;

		this.setWidth(30);
		this.setHeight(30);
		this.setHitBox(0, 0, 0, 0);

		this.setState(ACTIVE);

		// The damage is negative because it goes straight to changeHealth, so a hit removes 1
		// health.
		damage = -1;

		this.setType(BULLET);
	}

	/**
	 * Fire the bullet
	 */
	@Override
	public void fire() {
		// Play fire effect

		SLDemoApplication.audioManager.playEffect(
                AudioManager.BEXPLODE);
		// Change state
		this.setState(FIRED);
	}

	/**
	 * Draw the bullet
	 */
	@Override
	public void draw(Canvas canvas) {
		if (isActive()) {
			Rect src = new Rect(0, 0, 30, 30);
			Rect dst = new Rect(x, y, x + 30, y + 30);
			canvas.drawBitmap(bitmap, src, dst, null);
		}

		// The base draw runs whether or not the bullet is still active.
		super.draw(canvas);
	}

	/**
	 * Update the bullet
	 */
	@Override
	public void update() {
		if (this.getState() == ACTIVE) {
			// Moves left by speedLevel only while ACTIVE. Once its right edge passes x 0 it
			// counts as a miss and is marked HIT.
			x -= GameWorld.difficulty.speedLevel;
			if (this.getRight() < 0) {
				// Missile missed
				this.setState(HIT);
			}
		}
	}

	/**
	 * Marks the bullet as hit and depletes player health
	 */
	@Override
	public void onHit(Playfield player) {
		// Change state
		this.setState(HIT);
		// The state changes before health is applied, so the bullet is already HIT when
		// changeHealth runs.
		player.changeHealth(this.damage);
	}

}
