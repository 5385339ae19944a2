package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * Missile launcher button; fires only while no missile of its own is active.
 */
public final class WeaponButton extends ButtonSprite {
  
	private int cooldown;
	private GameWorld game;
	private Playfield stage;


	public WeaponButton(Playfield st, GameWorld g) {
		x = st.getLeft() + 49;
		y = st.getTop() + 5;
		stage = st;
		cooldown = 0;
		
		game = g;
		
		buttonType = 3;

		// Initialize the physical properties.
		setWidth(80);
		setHeight(70);
		setHitBox(0, 0, 0, 0);
	}

	@Override
	public final void activate() {
		if (!game.hasActiveShot(UpgradeId.MISSILE)) {
			// Play this weapon's sound.
			SLDemoApplication.audioManager.playEffect(AudioManager.FIRE);

			// Launch a missile.
			Missile missile = new Missile(SLDemoApplication.gunBullet3Bitmap, stage);
			stage.game.playerShots.add(missile);

			// Each missile costs one ammo; the value is not checked for zero first.
			stage.setAmmo(stage.getAmmo() - 1);
		}
	}

	@Override
	public final void draw(Canvas c) {
		// Third 80x70 cell of the shared weapon sheet.
		Rect src = new Rect(160, 0, 240, 70);
		x = stage.getLeft() + 49;
		y = stage.getTop() + 5;
		Rect dest = new Rect(x, y, x + 80, y + 70);

		c.drawBitmap(SLDemoApplication.gunWeaponBitmap, src, dest, null);
	}

	@Override
	public final void update() {
	}
}
