package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * Raider is the missile pickup: collecting it gives the player missiles.
 */
public final class Raider extends MovingSprite {

	/**
	 * 6 points, half a Trooper's 12, read through getPoints.
	 */
	private int points;

	public Raider(int x, int y) {
		// reset() comes first, so the x and y assigned after it are the ones kept.
		super.reset();
		this.x = x;
		this.y = y;
		this.state = 1;

		this.setWidth(50);
		this.setHeight(50);
		this.setHitBox(2, 2, 2, 2);

		points = 6;
	}

	public int getPoints() {
		return points;
	}

	@Override
	public void draw(Canvas canvas) {
		if (this.state == 1) {
			// The middle 50x50 cell of the sheet.
			Rect src = new Rect(50, 0, 100, 50);
			Rect dst = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
			canvas.drawBitmap(SLDemoApplication.ballWeaponBitmap, src, dst, null);
		}
	}

	@Override
	public void onHit(Playfield player) {
		this.state = 3;
		// State 3 is set first, so the pickup is no longer drawn whatever the playfield does next.
		player.onRaider(this);
	}
}
