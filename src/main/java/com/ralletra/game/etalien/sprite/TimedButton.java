/*
 * Button that launches a PlayerShot only after more than threshold update calls since the last
 * launch. update adds one to counter on every tick, and a successful activate sets it back to 0,
 * so three updates (counter 3 > 2) must pass before the next shot. Calls to activate that come
 * earlier do nothing at all.
 */
package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

public final class TimedButton extends ButtonSprite {
	private int counter = 0;
	private int threshold = 2;

	private int cooldown;
	private GameWorld game;
	private Playfield stage;


	public TimedButton(Playfield st, GameWorld g) {
		x = st.getLeft() + 49;
		y = st.getTop() + 5;
		stage = st;
		cooldown = 0;
		
		game = g;
		
		buttonType = 1;

		// Initialize the physical properties.
		setWidth(80);
		setHeight(70);
		setHitBox(0, 0, 0, 0);
	}

	@Override
	public final void activate() {
		if (counter > threshold) {
			// Play this weapon's sound.
			SLDemoApplication.audioManager.playEffect(AudioManager.LAIFU);

			// Launch a swarm.
			PlayerShot swarm = new PlayerShot(SLDemoApplication.gunBullet1Bitmap, stage);
			stage.game.playerShots.add(swarm);

			counter = 0;
		}
	}

	@Override
	public final void draw(Canvas c) {
		Rect src = new Rect(0, 0, 80, 70);
		x = stage.getLeft() + 49;
		y = stage.getTop() + 5;
		Rect dest = new Rect(x, y, x + 80, y + 70);

		c.drawBitmap(SLDemoApplication.gunWeaponBitmap, src, dest, null);
	}

	@Override
	public final void update() {
		counter++;
	}
}
