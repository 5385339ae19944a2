package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * The spark left at (x, y) by a hit that does not kill; it shows for a few ticks.
 */
public final class Effect extends Sprite {
	public boolean finished = false;
	private int ticks = 0;

	public Effect(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public final void draw(Canvas canvas) {
		if (!finished) {
			Bitmap spark = SLDemoApplication.roleEnemyBulletHitBitmap;
			// Centred on (x, y) by taking half the bitmap's size off each coordinate.
			canvas.drawBitmap(spark, x - spark.getWidth() / 2, y - spark.getHeight() / 2, null);
		}
	}

	@Override
	public final void update() {
		ticks++;
		// Drawn through the first four updates; the fifth sets finished and drawing stops.
		if (ticks > 4) {
			finished = true;
		}
	}
}
