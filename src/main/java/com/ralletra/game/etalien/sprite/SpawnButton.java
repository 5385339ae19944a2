package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * Drone launcher button; fires only while no drone of its own is active.
 */
public final class SpawnButton extends ButtonSprite {
  
	private int cooldown;
	private GameWorld game;
	private Playfield stage;


	public SpawnButton(Playfield st, GameWorld g) {
		x = st.getLeft() + 49;
		y = st.getTop() + 5;
		stage = st;
		cooldown = 0;
		
		game = g;
		
		buttonType = 2;

		// Initialize the physical properties.
		setWidth(80);
		setHeight(70);
		setHitBox(0, 0, 0, 0);
	}

	@Override
	public final void activate() {
		if (!game.hasActiveShot(UpgradeId.DRONE)) {
			// Play this weapon's sound.
			SLDemoApplication.audioManager.playEffect(AudioManager.LASER);

			// Launch a drone.
			Drone drone = new Drone(SLDemoApplication.gunBullet2Bitmap, stage);
			stage.game.playerShots.add(drone);

			// Each drone costs one ammo; the value is not checked for zero first.
			stage.setAmmo(stage.getAmmo() - 1);
		}
	}

	@Override
	public final void draw(Canvas c) {
		// Second 80x70 cell of the shared weapon sheet.
		Rect src = new Rect(80, 0, 160, 70);
		x = stage.getLeft() + 49;
		y = stage.getTop() + 5;
		Rect dest = new Rect(x, y, x + 80, y + 70);

		c.drawBitmap(SLDemoApplication.gunWeaponBitmap, src, dest, null);
	}

	@Override
	public final void update() {
	}
}
