package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;

/**
 * Base of every sprite: a box of width x height drawn at (x, y), and a hit box set in from its
 * edges.
 */
public class Sprite {
	protected int x, y;
	private int width, height;
	private int hitLeft, hitTop, hitRight, hitBottom;

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Sets how far each edge of the hit box lies inside the drawn box.
	 */
	public final void setHitBox(int left, int top, int right, int bottom) {
		hitLeft = left;
		hitTop = top;
		hitRight = right;
		hitBottom = bottom;
	}

	/**
	 * These bounds are the drawn box. The hit box insets apply only in collidesWith.
	 */
	public int getLeft() {
		return x;
	}

	public int getTop() {
		return y;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	/**
	 * True when the two hit boxes overlap.
	 */
	public final boolean collidesWith(Sprite other) {
		// Strict comparisons mean edges that only touch do not collide. 50 px sprites with 2 px
		// insets at x 0 and x 46 meet at 48 and miss.
		return getLeft() + hitLeft < other.getRight() - other.hitRight
				&& other.getLeft() + other.hitLeft < getRight() - hitRight
				&& getTop() + hitTop < other.getBottom() - other.hitBottom
				&& other.getTop() + other.hitTop < getBottom() - hitBottom;
	}

	public void draw(Canvas canvas) {
	}

	public void update() {
	}
}
