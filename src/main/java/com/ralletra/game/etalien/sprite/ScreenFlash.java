package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * ScreenFlash handles the full-screen flashing animation.
 *
 */
public final class ScreenFlash extends Sprite {

	/** The GameWorld instance this class displays in. */
	private GameWorld game;

	/** Will this ScreenFlash instance be visible? */
	private static boolean active = false;

	/** The number of elapsed update ticks since the last animation frame. */
	private int tick;

	/** The frame rate of the animation, in update ticks per frame. */
	private int ticksPerFrame;

	/** The sprite frame this Sprite is currently viewing in the sprite sheet. */
	private int frame;

	/**
	 * Constructor
	 *
	 * @param game
	 *            The GameWorld instance this sprite belongs to.
	 */
	public ScreenFlash(GameWorld game) {
		super();

		this.game = game;
		this.ticksPerFrame = 4;
		this.tick = 0;
		this.frame = 0;

		// The flag is static, so creating a new ScreenFlash cancels any flash in progress.
		active = false;
	}

	/**
	 * Static, so any code can start the flash without holding the instance.
	 */
	public static void trigger()
	{
		active = true;
	}
	/**
	 * Draw the current frame of the animation to the screen.
	 *
	 * @param canvas
	 *            The canvas on which to draw the animation.
	 */
	@Override
	public void draw(Canvas canvas) {
		if (active) {
			// Frames are 569x320 cells, stretched to the full screen.
			Rect src = new Rect(frame * 569, 0, (frame + 1) * 569, 320);
			Rect dst = new Rect(0, 0, GameWorld.config.screenWidth, GameWorld.config.screenHeight);
			canvas.drawBitmap(SLDemoApplication.nuclearBitmap, src, dst, null);
		}
	}

	/**
	 * Updates the animation. If enough ticks have elapsed, then we also update
	 * which frame we will show next.
	 */
	@Override
	public void update() {
		if (active) {
			tick++;
			if (tick >= ticksPerFrame) {
				tick = 0;
				this.frame++;
				// At this point the frame is already above 3, so the sound plays on the slower
				// 6-tick timing.
				if (this.frame == 5) {
					SLDemoApplication.audioManager.playEffect(
                            AudioManager.BOMB);
				}
				// Runs once per flash, on the advance to frame 4.
				if (frame == 4) {
					this.game.retreatAll();
					this.ticksPerFrame = 6;
				}

				// With ticksPerFrame now 6, the flash ends when frame reaches 9.
				if (frame > this.ticksPerFrame + 2) {
					active = false;
					// Later flashes start at the constructor's 4 ticks per frame.
					this.ticksPerFrame = 4;
					this.tick = 0;
					this.frame = 0;
				}
			}
		}
	}
}
