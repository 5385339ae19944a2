package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Pickup is a sprite that slides in to a position in front of the player.
 */
public final class Pickup extends UpgradeId {

	private Bitmap bitmap;
	private Playfield player;
	private int frameStep;
	private int frameDelay;
	private int frameTick;
	private boolean finished;


	public Pickup(Bitmap sheet, Playfield player, int startX) {
		super();

		this.bitmap = sheet;
		// Starts startX px left of its resting spot.
		x = player.getLeft() + 124 - startX;
		y = player.getTop() + 24;

		frameStep = 1;
		frameDelay = 3;
		frameTick = 0;

		// A startX of 0 or less means the pickup is already in place.
		if (startX > 0) {
			finished = false;
		} else {
			finished = true;
		}

		this.player = player;

		this.setWidth(55);
		this.setHeight(11);
		this.setHitBox(1, 1, 1, 1);
		layer = 1;

		this.setType(PICKUP);
	}

	/**
	 * Moving it past the screen width makes isActive() false and stops drawing.
	 */
	@Override
	public void fire() {
		// Moves this sprite just off the right edge of the screen
		x = GameWorld.config.screenWidth + 10;
	}

	/**
	 * Draw the pickup
	 */
	@Override
	public void draw(Canvas canvas) {
		// Hidden while still sliding in, and again once it passes the right edge.
		if (finished && x <= GameWorld.config.screenWidth) {
			Rect src = new Rect(0, 0, 55, 11);
			Rect dst = new Rect(x, y, x + 55, y + 11);
			canvas.drawBitmap(bitmap, src, dst, null);
		}
	}

	/**
	 * Update the pickup
	 */
	@Override
	public void update() {
		// x grows by 20 every update, even after finishing. Only the unfinished slide snaps to the
		// resting spot, so a finished pickup drifts right until isActive() turns false.
		x += 20;
		if (x > player.getLeft() + 124 && !finished) {
			x = player.getLeft() + 124;
			y = player.getTop() + 24;
			finished = true;
		}
	}

	/**
	 * Checks if this animation has finished playing.
	 *
	 * @return If this animation has completed.
	 */
	@Override
	public boolean isFinished() {
		return finished;
	}

	/*
	 * Active while the sprite is within the screen width.
	 */
	@Override
	public boolean isActive() {
		if (x <= GameWorld.config.screenWidth) {
			return true;
		}

		return false;
	}

}
