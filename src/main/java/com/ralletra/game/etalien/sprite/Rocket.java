package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * Rocket is the missile fired from EnemyShooter.
 */
public final class Rocket extends UpgradeId {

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
	public Rocket(Bitmap sheet, Alien shooter) {
		super();

		bitmap = sheet;
		// Spawns 9 px left of the shooter's left edge and 16 px below its top.
		x = shooter.getLeft() - 9;
		y = shooter.getTop() + 16;

		frameStep = 1;
		frameDelay = 3;
		frameTick = 0;

		this.shooter = shooter;

		this.setState(ACTIVE);
		this.setWidth(25);
		this.setHeight(20);
		this.setHitBox(0, 0, 0, 0);

		// Negative, so a hit removes 1 health through changeHealth.
		damage = -1;

		this.setType(ROCKET);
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
            Rect src = new Rect(0, 0, 25, 20);
			Rect dst = new Rect(x, y, x + 25, y + 20);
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
