package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * EnemyShooter is an alien that fires rockets.
 *
 */
public final class EnemyShooter extends Alien {

	/**
	 * Constructor
	 *
	 * @param x
	 *            The x-coordinate to start this EnemyShooter at.
	 * @param y
	 *            The y-coordinate to start this EnemyShooter at.
	 * @param flySheet
	 *            The first sprite sheet of this alien.
	 * @param deadSheet
	 *            The dying sprite sheet of this alien.
	 * @param game
	 *            The GameWorld instance this sprite belongs to.
	 */
	public EnemyShooter(int x, int y, Bitmap flySheet, Bitmap deadSheet,
			GameWorld game) {
		// The alien's starting x and y come from the caller, and both sheets are passed on to
		// Alien.
		super(x, y, 0, flySheet, deadSheet, game);

		// Shots needed to destroy it
		hitPoints = 2;
		// Passed to changeHealth() when it rams the ship
		ramDamage = -1;

	}

	@Override
	public void fire() {
		// Create missile sprite
		Rocket rocket = new Rocket(SLDemoApplication.enemyBullet1Bitmap, this);
		// Each call adds a new Rocket placed from this alien's current position. Nothing limits
		// how many rockets exist at once.
		this.game.enemyShots.add(rocket);
	}
}
