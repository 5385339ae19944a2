package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * Lander is a moving sprite that restores player health when collected.
 *
 * See MovingSprite concrete class for more details.
 */
public final class Lander extends MovingSprite {

	/**
	 * 40 px kept clear at the top, with maxY mirroring it at the bottom. A 320 px screen gives 40
	 * to 280.
	 */
	private int minY = 40;
	/**
	 * Read once at construction, so GameWorld.config must be set before any Lander is created.
	 */
	private int maxY = GameWorld.config.screenHeight - minY;
	/**
	 * 1 or -1, each with even odds, chosen in the constructor.
	 */
	private int dir;

	/**
	 * Constructor
	 *
	 * @param x
	 *            The x-coordinate to start this Lander at.
	 * @param y
	 *            The y-coordinate to start this Lander at.
	 */

	public Lander(int x, int y) {
		super();

		// Sets the random movement before the position is assigned. It also reads the screen
		// height.
		super.reset();
		this.x = x;
		this.y = y;
		// State 1 is drawn. onHit sets state 3, which stops drawing.
		this.state = 1;

		// 33 x 36 matches the cell drawn from foodBitmap.
		this.setWidth(33);
		this.setHeight(36);
		// The hit box lies 2 px inside each edge, so collisions use a 29 x 32 area.
		this.setHitBox(2, 2, 2, 2);

        if (GameWorld.random.nextInt(2) == 0) {
			dir = 1;
        } else {
			dir = -1;
        }
	}

	/**
	 * Draw the sprite.
	 */
	@Override
	public void draw(Canvas canvas) {
		if (this.state == 1) {
            // The leftmost 33x36 cell of the food sheet. Wasp draws the next one.
            Rect src = new Rect(0, 0, 33, 36);
			Rect dst = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
			canvas.drawBitmap(SLDemoApplication.foodBitmap, src, dst, null);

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

		// Positive amount: collecting this restores 1 health, where missiles pass negative values.
		player.changeHealth(1);
	}
}
