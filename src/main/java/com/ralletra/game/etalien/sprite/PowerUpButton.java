package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * Button at a fixed offset from the playfield's top-left that drops a row of pickups while
 * none of them is active.
 */
public final class PowerUpButton extends ButtonSprite {
  
	private int cooldown;
	private GameWorld game;
	private Playfield stage;


	public PowerUpButton(Playfield st, GameWorld g) {
		x = st.getLeft() + 49;
		y = st.getTop() + 5;
		stage = st;
		cooldown = 0;
		
		game = g;
		
		buttonType = 4;

		// Initialize the physical properties.
		setWidth(80);
		setHeight(70);
		setHitBox(0, 0, 0, 0);
	}

	@Override
	public final void activate() {
		if (!game.hasActiveShot(UpgradeId.PICKUP)) {
			// Play this weapon's sound.
			SLDemoApplication.audioManager.playEffect(AudioManager.JIGUN);

			// Drop ten pickups spaced 80 pixels apart.
			Pickup pickup;

			// Ten pickups at offsets 0 to 720 in steps of 80.
			for (int i = 0; i < 10; i++) {
				pickup = new Pickup(SLDemoApplication.gunBullet4Bitmap, stage, i * 80);
				stage.game.playerShots.add(pickup);
			}

			// Costs 10 ammo per use; the value is not checked, so it can go below zero.
			stage.setAmmo(stage.getAmmo() - 10);
		}
	}

	@Override
	public final void draw(Canvas c) {
		Rect src = new Rect(240, 0, 320, 70);
		// Position is refreshed every draw so the button follows the playfield.
		x = stage.getLeft() + 49;
		y = stage.getTop() + 5;
		Rect dest = new Rect(x, y, x + 80, y + 70);

		c.drawBitmap(SLDemoApplication.gunWeaponBitmap, src, dest, null);
	}

	@Override
	public final void update() {
	}
}
