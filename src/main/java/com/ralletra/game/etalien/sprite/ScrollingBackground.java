package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/***
 * ScrollingBackground is the class that handles scrolling backgrounds.
 */
public final class ScrollingBackground extends Sprite {

	private GameWorld game;

	private Bitmap bitmap;
	private int width;
	private int height;

	private float speed = 0.0f;
	private float spare1 = 0.0f;
	private float spare2 = 0.0f;
	private float spare3 = 0.0f;
	private boolean saved = false;
	private float savedLeft;
	private float savedRight;

	/**
	 * Width at which the source x wraps back to 0. The window is width pixels starting at scrollX.
	 */
	private int loopWidth = 1138;
	private int fixedHeight = 320;

	/**
	 * Start of the visible window in the bitmap. When scrollEnd <= scrollX the window straddles
	 * the wrap point.
	 */
	private float scrollX;
	private float scrollEnd;
	private float bandTop;
	private float bandBottom;
	private float spareOffset;
	/**
	 * Sum of every speed step, never wrapped.
	 */
	private float totalScroll;

	public ScrollingBackground(Bitmap bitmap, int width, int height,
			GameWorld game) {
		super();
		this.height = height;
		this.width = width;

		this.scrollX = 0;
		this.scrollEnd = this.scrollX + this.width;
		this.bandTop = 0;
		this.bandBottom = this.bandTop + this.height;
		this.spareOffset = 0;
		this.totalScroll = 0;
		this.bitmap = bitmap;
		this.game = game;
	}

	/**
	 * Gets the width available to display on the left-most side of the visible
	 * background image. If the scrollEnd is less than scrollX, this is a
	 * special case requiring us to wrap around and show both sections of the
	 * background bitmap.
	 *
	 * @return The number of pixels available to render from the image beginning
	 *         at scrollX.
	 */
	private float getWidthLeft() {
		// Example: width 480, scrollX 1000 gives scrollEnd 342, so the left piece is 138 and the
		// right piece is 342, which add up to 480.
		if (scrollEnd > scrollX)
			return width;
		else
			return loopWidth - scrollX;
	}

	/**
	 * Gets the width available to display on the right-most side of the visible
	 * background image on the screen. If the scrollEnd is less than scrollX,
	 * this is a special case requiring us to wrap around and show both sections
	 * of the background bitmap.
	 *
	 * @return The number of pixels available to render from the beginning of
	 *         the image to scrollEnd.
	 */
	private float getWidthRight() {
		// The right piece starts at source x 0 and runs to scrollEnd. It is 0 when there is no
		// wrap.
		if (scrollEnd > scrollX)
			return 0;
		else
			return scrollEnd;
	}

	/**
	 * Saves the current x position of the scrolling background to restore later
	 * and resets the scroll.
	 */
	public void saveScroll() {
		// Call in pairs with restoreScroll(). A restore without a save puts the position back to
		// 0.
		saved = true;
		savedLeft = scrollX;
		savedRight = scrollEnd;
		scrollX = 0;
		scrollEnd = scrollX + width;
	}

	/**
	 * Sets the scroll speed of this scrolling background.
	 *
	 * @param speed
	 *            The new scroll speed of the scrolling background.
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * Draws the section of the background image that represents the part of the
	 * world visible at a given part of the game.
	 *
	 * @param canvas
	 *            The canvas to render to.
	 */
	@Override
	public void draw(Canvas canvas) {
		float x = this.scrollX;
		float maxX = this.scrollEnd;
		int height = this.height;

		// In playfield state 2 the background draws only while a scroll is saved.
		if (this.game.playfield.getMode() == 2) {
			if (saved) {
				if (maxX >= x) {
					float widthLeft = getWidthLeft();

					// Stretches a strip 1/20 of the window across it. For a 480 px window, 24
					// source pixels fill 480.
					Rect src = new Rect((int) x, 0, (int) x + (int) widthLeft
							/ 20, height);
					Rect dst = new Rect(0, 0, (int) widthLeft, height);
					canvas.drawBitmap(bitmap, src, dst, null);
				} else {

					float widthLeft = getWidthLeft();

					// The last 1/20 of the left piece is magnified the same way.
					Rect src = new Rect((int) (widthLeft * 19 / 20 + x), 0,
							(int) x + (int) widthLeft, height);
					Rect dst = new Rect(0, 0, (int) widthLeft, height);
					canvas.drawBitmap(bitmap, src, dst, null);

					float widthRight = (int) getWidthRight();

					src = new Rect(0, 0, (int) widthRight / 20, height);
					dst = new Rect((int) widthLeft, 0,
							(int) widthRight + (int) widthLeft, height);
					canvas.drawBitmap(bitmap, src, dst, null);
				}
			}

		} else {

			// No wrap: copy the window 1:1.
			if (maxX >= x) {
				float widthLeft = getWidthLeft();

				Rect src = new Rect((int) x, 0, (int) x + (int) widthLeft,
						height);
				Rect dst = new Rect(0, 0, (int) widthLeft, height);
				canvas.drawBitmap(bitmap, src, dst, null);

			} else {

				// Wrapped: draw scrollX..loop end first, then 0..scrollEnd directly after it.
				float widthLeft = getWidthLeft();

				Rect src = new Rect((int) x, 0, (int) x + (int) widthLeft,
						height);
				Rect dst = new Rect(0, 0, (int) widthLeft, height);
				canvas.drawBitmap(bitmap, src, dst, null);

				float widthRight = (int) getWidthRight();

				src = new Rect(0, 0, (int) widthRight, height);
				dst = new Rect((int) widthLeft, 0, (int) widthRight
						+ (int) widthLeft, height);
				canvas.drawBitmap(bitmap, src, dst, null);
			}
		}

	}

	/**
	 * Updates this ScrollingBackground. To continuously scroll the image, we
	 * must modulate the begin coordinate. If we draw beyond the width of the
	 * bitmap, wrap around to 0 again.
	 */
	@Override
	public void update()
	{
		// Advances by speed per update. Only one loopWidth is subtracted, so speed must stay below
		// 1138.
		float newX = scrollX + speed;
		this.totalScroll += speed;

		if (newX > loopWidth) {
			scrollX = newX - loopWidth;
			scrollEnd = scrollX + this.width;
		} else {
			if (newX <= loopWidth) {
				scrollX = newX;

				float nextEnd = scrollX + this.width;
				if (nextEnd > loopWidth) {
					scrollEnd = nextEnd - loopWidth;
				} else {
					scrollEnd = nextEnd;
				}
			}
		}

	}

	public float getTotalScroll() {
		return totalScroll;
	}

	/**
	 * Restores the scroll position of the background to the one before
	 * saveScroll() was called.
	 */
	public void restoreScroll() {
		scrollX = savedLeft;
		scrollEnd = savedRight;
		saved = false;
	}
}
