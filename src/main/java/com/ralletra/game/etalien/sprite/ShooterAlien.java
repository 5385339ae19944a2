/*
 * Alien subtype whose fire override adds an enemy bullet to game.enemyShots each time Alien.update
 * triggers it.
 */
package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * Alien using flying column 1, taking 4 hits, that shoots every fireInterval ticks.
 */
public final class ShooterAlien extends Alien {
  
  public ShooterAlien(int startX, int startY, Bitmap flyBm, Bitmap deadBm, GameWorld g) {
    super(startX, startY, 1, flyBm, deadBm, g);
    
    hitPoints = 4;
    ramDamage = -1;
  }
  
  @Override
  public final void fire() {
	// The alien itself is passed in as the bullet's source.
	Bullet bullet = new Bullet(SLDemoApplication.enemyBullet2Bitmap, this);
	game.enemyShots.add(bullet);
  }
}
