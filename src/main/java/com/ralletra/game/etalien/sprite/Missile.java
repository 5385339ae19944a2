package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Missile The missile animation.
 */
public final class Missile extends UpgradeId {

	/** The sprite sheet this sprite displays to the screen. */
	private Bitmap bitmap;

	/** The number of elapsed update ticks since the last animation frame. */
	private int frameTick;

	/** The frame rate of the animation, in update ticks per frame. */
	private int frameLength;

	/** The sprite frame this Sprite is currently viewing in the sprite sheet. */
	private int frame;

	/**
	 * Counts replays of frames 2-3. Four replays means that pair plays five times in all.
	 */
	private int loops = 0;

	private Playfield player;

	private boolean unused;

	public Missile(Bitmap sheet, Playfield player) {
		super();

		this.bitmap = sheet;
		this.player = player;

		// Anchored to the player. draw() re-reads the position every frame, so the missile follows
		// the player.
		this.x = player.getLeft() + 122;
		this.y = player.getTop() - 13;
		this.frame = 1;
		this.frameLength = 3;
		this.frameTick = 0;
		this.unused = false;

		// Modify base layout
		// width = frame x width
		// height = frame x height
		this.setWidth(275);
		// One 275x85 cell of the sheet.
		this.setHeight(85);
		// Modify hit-box layout
		this.setHitBox(0, 2, 2, 2);
		layer = 2;

		this.setType(MISSILE);
	}

	@Override
	public void fire() {
		// Does nothing
	}

	/**
	 * Draw the current frame of the animation to the screen.
	 *
	 * @param canvas
	 *            The canvas on which to draw the animation.
	 */
	@Override
	public void draw(Canvas canvas) {
		// Frames 1-6 are drawn. Frame 7 ends the animation.
		if (frame <= 6) {
			this.x = player.getLeft() + 122;
			this.y = player.getTop() - 13;

			Rect src = new Rect((frame-1) * 275, 0, frame * 275, 85);
			Rect dst = new Rect(x, y, x + 275, y + 85);
			canvas.drawBitmap(bitmap, src, dst, null);

		}
	}

	/**
	 * Updates the animation. If enough ticks have elapsed, then we also update
	 * which frame we will show next.
	 */
	@Override
	public void update() {
		// Order: 1, then 2-3 five times, then 4, 5, 6. Frames up to 4 last 3 updates each; from
		// frame 4 on they last 2.
		frameTick++;
		if (frameTick >= frameLength) {
			frameTick = 0;
			frame++;
			// Fiddle with the frames a bit
			if (frame > 3 && loops < 4) {
				frame = 2;
				loops++;
			}
			// Modify hit-box for certain frames
			if (frame == 4) {
				// The hit box follows the drawn frame. Frame 6 keeps frame 5's box.
				this.frameLength = 2;
				this.setHitBox(0, 21, 68, 21);
			} else if (frame == 5) {
				this.frameLength = 2;
				this.setHitBox(0, 28, 137, 28);
			}
		}
	}

	/**
	 * Checks if this animation has finished playing.
	 *
	 * @return If this animation has completed.
	 */
	@Override
	public boolean isFinished() {
		// number of frames
		return (frame > 6);
	}

	/*
	 * Active while the animation is still playing.
	 */
	@Override
	public boolean isActive() {
		return !isFinished();
	}
}
