package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Drone is a two-frame animation drawn in front of the player.
 */
public final class Drone extends UpgradeId {

	private Bitmap bitmap;
	private int tick;
	private int ticksPerFrame;
	private Playfield player;
	private int frame;


	/**
	 * Position is tied to the player, and draw() re-reads it every frame so the drone follows.
	 */
	public Drone(Bitmap bitmap, Playfield player) {
		super();

		this.bitmap = bitmap;
		this.player = player;

		x = player.getLeft() + 124;
		y = player.getTop() + 13;
		ticksPerFrame = 6;
		tick = 0;
		frame = 1;

		// 94*6 + 5 = 569, one frame cell of the sheet.
		this.setWidth(94*6 + 5);
		this.setHeight(35);

		setHitBox(0, 1, 5, 1);
		layer = 1;

		this.setType(DRONE);
	}

	@Override
	public void fire() {
		// This sprites does not fire
	}

	@Override
	public void draw(Canvas canvas) {
		if (frame <= 2) {
			x = player.getLeft() + 124;
			y = player.getTop() + 13;

			// Frames 1 and 2 are 569x35 cells. From frame 3 on nothing is drawn and isFinished()
			// is true.
			Rect src = new Rect((frame - 1) * 569, 0, frame * 569, 35);
			Rect dst = new Rect(x, y, x + 569, y + 35);
			canvas.drawBitmap(bitmap, src, dst, null);

		}
	}

	@Override
	public void update() {
		tick++;
		// Each frame shows for 6 updates, so the animation ends after 12 updates.
		if (tick >= ticksPerFrame) {
			tick = 0;
			frame++;
		}
	}

	/**
	 * Checks if this animation has finished playing.
	 *
	 * @return If this animation has completed.
	 */
	@Override
	public boolean isFinished() {
		return (frame > 2);
	}

	/*
	 * Active while the animation is still playing.
	 */
	@Override
	public boolean isActive() {
		return !isFinished();
	}

}
