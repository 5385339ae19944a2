package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * Trooper is a moving sprite that the player collides with.
 *
 * See MovingSprite concrete class for more details.
 */
public final class Trooper extends MovingSprite {

	private int startDir;
	private int points;

	/**
	 * Constructor
	 *
	 * @param x
	 *            The x-coordinate to start this Trooper at.
	 * @param y
	 *            The y-coordinate to start this Trooper at.
	 */

	public Trooper(int x, int y) {
		super();

		// Sets the random movement and the vertical bounds before the position is assigned. Those
		// bounds read the screen height, so the screen must already be set.
		super.reset();
		this.x = x;
		this.y = y;
		// State 1 is drawn. onHit sets state 3, which stops drawing.
		this.state = 1;

		// 50x50 matches the left cell of ballWeaponBitmap that draw reads. Raider uses the cell
		// beside it.
		this.setWidth(50);
		this.setHeight(50);
		// 2 px insets leave a 46 x 46 hit area.
		this.setHitBox(2, 2, 2, 2);

        // Starts with 1 or -1 at random, each with even odds.
        if (GameWorld.random.nextInt(2) == 0) {
			startDir = 1;
        } else {
			startDir = -1;
        }

		// 12 points, twice a Raider's 6, read through getPoints.
		points = 12;
	}

	public int getPoints() {
		return points;
	}

	/**
	 * Draw the sprite.
	 */
	@Override
	public void draw(Canvas canvas) {
		if (this.state == 1) {
            // The left 50x50 cell of the sheet, next to the one Raider draws.
            Rect src = new Rect(0, 0, 50, 50);
			Rect dst = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
			canvas.drawBitmap(SLDemoApplication.ballWeaponBitmap, src, dst, null);

		}
	}

	/**
	 * Update the sprite
	 */
	@Override
	public void update() {
		// Normal update
		super.update();

	}

	@Override
	public void onHit(Playfield player) {
		// Update state
		this.state = 3;

		// The state changes to 3 before the player reacts to the collision.
		player.onTrooper(this);
	}
}
