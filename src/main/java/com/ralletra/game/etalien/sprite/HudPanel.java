/*
 * Draws the in-game HUD every frame from live playfield values: score, hearts, fly and nuclear
 * counts with their power bars, the gun icon and ammo, the pause icon, the movement pad, and the
 * fire, nuclear and fly buttons. getPosX, getPosY, getEndX and getEndY give the corners of a
 * control's touch area for command codes 1, 2, 3 and 7; any other code gives 0. start and
 * nextBlinkFrame drive a separate tick counter that isDone also advances. update does nothing, so
 * the only per-frame state is changed inside draw and nextBlinkFrame.
 */
package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

public final class HudPanel extends Sprite {
	private GameWorld game;
	private Paint alphaPaint;
	// Animation data.
	private int ticks;
	private boolean started;
	private int blinkStart, frame;
	// Panel bitmap references.
	private Bitmap backdrop, ship, fireButton;
	// Panel position.
	private int panelX, shipX, panelY, startY, rightX, lowY, centerX, continueY;
	public int shipY, bottomY, targetY;

	// Pause icon position.
	private int iconSize, iconSpacing;

	// HUD position.
	private int hudX, hudY;

	/**
	 * Draws the fly icon from x 18 to 36 of smallNuclearBitmap, which is the right half of the
	 * cell the nuclear icon takes from x 0 to 18. After the icon come the count digits and the
	 * power bar.
	 */
	private void drawHudRow(Canvas c, int y) {
		// ---- Fly icon ----
		Rect src = new Rect(18, 0, 36, 22);
		Rect dest = new Rect(280, y, 298, y + 22);
		c.drawBitmap(SLDemoApplication.smallNuclearBitmap, src, dest, null);
		// ---- Fly count ----
		String text = String.format("%d", game.playfield.getFlyCount());
		int len = text.length();
		for (int i = 0; i < len; ++i) {
			// Each digit picks an 8-pixel cell at digit * 8 from the number strip, so '7' reads x
			// 56 to 64. Digits are placed 10 pixels apart.
			int offset = Integer.parseInt(text.substring(i, i + 1)) * 8;
			src = new Rect(offset, 0, offset + 8, 13);
			dest = new Rect(305 + 10 * i, y + 5, 305 + 10 * i + 8, y + 5 + 13);
			c.drawBitmap(SLDemoApplication.greenNumbersBitmap, src, dest, null);
		}
		// ---- Fly power bar ----
		src = new Rect(0, 0, 45, 14);
		dest = new Rect(320, y + 3, 320 + 45, y + 3 + 14);
		c.drawBitmap(SLDemoApplication.smallNuclearBarBitmap, src, dest, null);
		// ---- Current fly power ----
		y += 3;
		// The power value is scaled to the 45-pixel bar and truncated. A power of 0.5 gives 22, so
		// the fill spans x 321 to 342.
		int power = (int) (45 * game.playfield.getFlyPower());
		// The fill art starts at x 46 of the bar bitmap and is scaled into a destination that is
		// power - 1 pixels wide.
		src.set(46, 0, 46 + 44, 14);
		dest.set(320 + 1, y, 320 + power, y + 14);
		c.drawBitmap(SLDemoApplication.smallNuclearBarBitmap, src, dest, null);
	}

	public HudPanel(GameWorld g) {
		alphaPaint = new Paint();
		// Pause icon position.
		iconSize = 12;
		iconSpacing = 8;
		// HUD position.
		hudX = 50;
		hudY = 5;
		// Game reference.
		game = g;
		// Animation ticks.
		ticks = 0;
		// Not started yet.
		started = false;
		blinkStart = 0;
		frame = 0;

		backdrop = SLDemoApplication.moveBorderBitmap;
		ship = SLDemoApplication.moveButtonBitmap;
		fireButton = SLDemoApplication.fireButtonBitmap;

		panelX = 5;
		shipX = 5;

		// The 160-pixel panel ends 10 pixels above the bottom edge. With a screen height of 480,
		// panelY is 310.
		panelY = GameWorld.config.screenHeight - 160 - 10;

		shipY = GameWorld.config.screenHeight - 10 - 80 - 20;
		// Saves the ship's starting height so that resetY can restore it after shipY, which is
		// public, has been moved.
		startY = shipY;
		bottomY = GameWorld.config.screenHeight - 10 - 40;
		targetY = panelY;

		rightX = GameWorld.config.screenWidth - 100;
		lowY = GameWorld.config.screenHeight - 70;

		// Centres a 200-pixel-wide area. With a screen width of 800, it starts at x 300.
		centerX = (GameWorld.config.screenWidth - 200) / 2;
		continueY = 80;
	}

	/**
	 * Together with getPosX, getPosY and getEndY this forms a control rectangle. Code 1 is the
	 * 40x160 movement panel, 2 is a 60x60 area at rightX and lowY, 3 is the pause icon, and 7 is a
	 * 200x45 box at centerX and continueY.
	 */
	public final int getEndX(int command) {
		// Right edge of the given control's area.
		int pos = 0;

		if (command == 1)
			pos = panelX + 40;
		else if (command == 2)
			pos = rightX + 60;
		else if (command == 3)
			pos = iconSize + 15;
		else if (command == 7)
			pos = centerX + 200;

		return pos;
	}

	public final int getEndY(int command) {
		// Bottom edge of the given control's area.
		int pos = 0;

		if (command == 1)
			pos = panelY + 160;
		else if (command == 2)
			pos = lowY + 60;
		else if (command == 3)
			pos = iconSpacing + 16;
		else if (command == 7)
			pos = continueY + 45;

		return pos;
	}

	public final int getPosX(int command) {
		// Left edge of the given control's area.
		int pos = 0;

		if (command == 1)
			pos = panelX;
		else if (command == 2)
			pos = rightX;
		else if (command == 3)
			pos = iconSize;
		else if (command == 7)
			pos = centerX;

		return pos;
	}

	public final int getPosY(int command) {
		int pos = 0;

		if (command == 1)
			pos = panelY;
		else if (command == 2)
			pos = lowY;
		else if (command == 3)
			pos = iconSpacing;
		else if (command == 7)
			pos = continueY;

		return pos;
	}

	/**
	 * ticks restarts at 0, so the next 89 calls to nextBlinkFrame return 0 before the value starts
	 * to climb.
	 */
	public final void start() {
		// Mark as started.
		started = true;

		// Reset animation information.
		ticks = 0;
		blinkStart = 90;
	}

	@Override
	public final void update() {
	}

	/**
	 * Each call advances ticks, so callers must not call it more than once per tick. From ticks 90
	 * the result is 8 and grows by 8 every 3 ticks.
	 */
	public final int nextBlinkFrame() {
		int src;
		ticks++;

		if (ticks < blinkStart) {
			src = 0;
		} else {
			int blinkTick = ticks - blinkStart;
			src = ((blinkTick / 3) + 1) * 8;
		}

		return src;
	}

	public final boolean isStarted() {
		return started;
	}

	public final boolean isDone() {
		// Also advances ticks. With a screen width of 800 it first returns true at ticks 444,
		// where (354 / 3 + 1) * 8 = 952 ≥ 950; at ticks 443 the value is 944. Before start,
		// blinkStart is 0, so the climb begins at once.
		return nextBlinkFrame() >= GameWorld.config.screenWidth + 150;
	}

	@Override
	public final void draw(Canvas c) {
		String temp;
		int offset;

		// ---- Score ----
		temp = String.format("%d", game.playfield.getScore());
		// Right-aligns the score 25 pixels from the right edge at 10 pixels per digit. With a
		// width of 800, "1230" starts at x 735.
		offset = GameWorld.config.screenWidth - 25 - temp.length() * 10;
		int len = temp.length();
		for (int i = 0; i < len; ++i) {
			int index = Integer.parseInt(temp.substring(i, i + 1));
			Rect src = new Rect(index * 8, 0, index * 8 + 8, 13);
			Rect dest = new Rect(offset + i * 10, hudY + 8, offset + i * 10 + 8, hudY + 8 + 13);
			c.drawBitmap(SLDemoApplication.blueNumbersBitmap, src, dest, null);
		}

		// ---- Lives ----
		int lives = game.playfield.getHealth();
		// Draws one heart per health point, 15 pixels apart. A zero or negative value draws none.
		for (int i = 0; i < lives; ++i) {
			Rect src = new Rect(0, 0, 10, 16);
			Rect dest = new Rect(hudX + 332 + i * 15, hudY + 3, hudX + 332 + i * 15 + 10, hudY + 3 + 16);
			c.drawBitmap(SLDemoApplication.heartBitmap, src, dest, null);
		}
		
		// ---- Fly count and power ----
		drawHudRow(c, hudY);

		int px = hudX + 150;
		int py = hudY + 3;

		// ---- Nuclear power ----
		Rect src = new Rect(0, 0, 45, 14);
		Rect dest = new Rect(px, py, px + 45, py + 14);
		c.drawBitmap(SLDemoApplication.smallNuclearBarBitmap, src, dest, null);

		// Uses the same 45-pixel scaling and 46-pixel source offset as the fly bar in drawHudRow.
		int power = (int) (45 * game.playfield.getNuclearPower());

		src.set(46, 0, 46 + 44, 14);
		dest.set(px + 1, py, px + power, py + 14);
		c.drawBitmap(SLDemoApplication.smallNuclearBarBitmap, src, dest, null);

		// ---- Nuclear count ----
		temp = String.format("%d", game.playfield.getNuclearCount());
		len = temp.length();
		for (int i = 0; i < len; ++i) {
			int index = Integer.parseInt(temp.substring(i, i + 1));
			src = new Rect(index * 8, 0, index * 8 + 8, 13);
			dest = new Rect(hudX + 135 + i * 10, hudY + 5, hudX + 135 + i * 10 + 8, hudY + 5 + 13);
			c.drawBitmap(SLDemoApplication.greenNumbersBitmap, src, dest, null);
		}

		// ---- Nuclear icon ----
		src = new Rect(0, 0, 18, 22);
		dest = new Rect(hudX + 110, hudY, hudX + 110 + 18, hudY + 22);
		c.drawBitmap(SLDemoApplication.smallNuclearBitmap, src, dest, null);

		// ---- Gun ----
		offset = (game.playfield.getGunType() - 1) * 50;

		src = new Rect(offset, 0, offset + 50, 25);
		dest = new Rect(hudX, hudY, hudX + 50, hudY + 25);
		c.drawBitmap(SLDemoApplication.smallGunBitmap, src, dest, null);
		
		// ---- Gun ammo ----
		int count = game.playfield.getAmmo();
		
		// Ammo digits appear only when the count is positive, so zero or negative ammo leaves the
		// slot blank.
		if (count > 0) {
			temp = String.format("%d", count);
			int len2 = temp.length();
			for (int i = 0; i < len2; ++i) {
				int index = Integer.parseInt(temp.substring(i, i + 1));
				src = new Rect(index * 8, 0, index * 8 + 8, 13);
				dest = new Rect(hudX + 60 + i * 10, hudY + 5, hudX + 60 + i * 10 + 8, hudY + 5 + 13);
				c.drawBitmap(SLDemoApplication.greenNumbersBitmap, src, dest, null);
			}
		}

		// Pause icon.
		c.drawBitmap(SLDemoApplication.pauseIconBitmap, getPosX(3), getPosY(3), null);

		// Draw the panel backdrop bitmap.
		c.drawBitmap(SLDemoApplication.panelBitmap, 0, 0, null);

		// frame counts draw calls and is set only in the constructor. After 900 draws the movement
		// pad fades to alpha 80 and stays faded.
		frame++;
		int alpha;

		if (frame < 900)
			alpha = 255;
		else
			alpha = 80;

		alphaPaint.setAlpha(alpha);
		src = new Rect(0, 0, 40, 160);
		dest = new Rect(panelX, panelY, panelX + 40, panelY + 160);
		c.drawBitmap(backdrop, src, dest, alphaPaint);
		c.drawBitmap(ship, shipX, shipY, alphaPaint);

		// Draw the fire button.
		c.drawBitmap(fireButton, getPosX(2), getPosY(2), null);

		// The nuclear button sits 50 pixels left of and 40 pixels above the fire area, and the fly
		// button sits 20 pixels below it. Each is drawn only while its count is positive.
		if (game.playfield.getNuclearCount() > 0) {
			int px2 = getPosX(2) - 50;
			int py2 = getPosY(2) - 40;

			// Draw the nuclear button.
			c.drawBitmap(SLDemoApplication.nuclearButtonBitmap, px2, py2, null);
		}

		if (game.playfield.getFlyCount() > 0) {
			// Draw the fly button.
			int px2 = getPosX(2) - 50;
			int py2 = getPosY(2) + 20;

			c.drawBitmap(SLDemoApplication.flyButtonBitmap, px2, py2, null);
		}
	}

	public final void resetY() {
		shipY = startY;
	}
}
