/*
 * Draws a full-screen pause overlay showing the player's travelled distance and score, but only
 * while the game is in state 2. The panel reads both values from game.playfield at each draw, so
 * it keeps no copy of its own between frames, and update does nothing.
 */
package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * The pause panel: shows the travelled distance and the score while the game is paused.
 */
public final class PausePanel extends Sprite {

	private Paint paint = new Paint();
	private Bitmap background;
	private Bitmap icon;
	private int width;
	private int height;

	private int distance;
	private int score;

	private GameWorld game;

	public PausePanel(Bitmap background, Bitmap icon, int width, int height, GameWorld game) {
		this.background = background;
		this.icon = icon;
		this.width = width;
		this.height = height;
		this.game = game;

		this.paint.setColor(Color.GREEN);
		this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.paint.setTextSize(12);

		// Loads the typeface at construction, so game.context must already be set when the panel
		// is built.
		Typeface plain = Typeface.createFromAsset(this.game.context.getAssets(), "fonts/Decade.ttf");
		this.paint.setTypeface(plain);

	}

	/**
	 * Draws the panel with the distance and the score.
	 */
	@Override
	public void draw(Canvas canvas) {

		if (game.state == 2) {
			// Draw background
			Rect src = new Rect(0, 0, 10, 10);
			// Stretches the 10x10 top-left corner of the background bitmap over the whole panel.
			Rect dst = new Rect(0, 0, width, height);
			canvas.drawBitmap(background, src, dst, null);

			src = new Rect(0, 0, 300, 200);
			// Centres the 300x200 icon horizontally; for a width of 480 it spans x 90 to 390.
			dst = new Rect(width / 2 - 150, 0, width / 2 + 150, 200);
			canvas.drawBitmap(icon, src, dst, null);

			distance = game.playfield.getDistance();
			score = game.playfield.getScore();

			String strDistance = distance + "M";

			// The text starts 24 px right of the centre (-150 + 174); for a width of 480 that is x
			// 264, with the score drawn 20 px lower.
			canvas.drawText(strDistance, width/2 - 150 +174, 128, paint);
			canvas.drawText(score + "", width/2 -150+ 174, 148, paint);
		}

	}

	/**
	 * Nothing to update.
	 */
	@Override
	public void update() {

	}

}
