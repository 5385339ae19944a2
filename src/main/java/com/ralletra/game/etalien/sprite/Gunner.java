/*
 * An alien with 6 hit points whose ramming costs one health. Each fire() adds a SmallMissile,
 * built from enemyBullet3Bitmap, to the world's enemy shots.
 */
package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;

import com.ralletra.game.etalien.SLDemoApplication;

public final class Gunner extends Alien {

   public Gunner(int x, int y, Bitmap bitmap, Bitmap secondBitmap, GameWorld game) {
      super(x, y, 2, bitmap, secondBitmap, game);
      this.hitPoints = 6;
      this.ramDamage = -1;
   }

   @Override
   public final void fire() {
      SmallMissile shell = new SmallMissile(SLDemoApplication.enemyBullet3Bitmap, this);
      this.game.enemyShots.add(shell);
   }
}
