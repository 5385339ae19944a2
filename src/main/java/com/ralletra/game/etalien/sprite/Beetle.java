/*
 * A pickup 33 by 36 pixels with a 2-pixel hit-box inset on every side. It starts in state 1 and
 * draws only while in that state. When the ship touches it, it sets state 3, so GameWorld.update
 * drops it, and it adds one fifth of a fly charge.
 */
package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

public final class Beetle extends MovingSprite {
   private int minY = 40;
   private int maxY = GameWorld.config.screenHeight - 40;
   private int dirY;

   public Beetle(int x, int y) {
      super.reset();
      super.x = x;
      super.y = y;
      super.state = 1;
      super.setWidth(33);
      super.setHeight(36);
      super.setHitBox(2, 2, 2, 2);
      // dirY starts as 1 or -1 with equal odds.
      if(GameWorld.random.nextInt(2) == 0) {
         this.dirY = 1;
      } else {
         this.dirY = -1;
      }

   }

   @Override
   public final void draw(Canvas canvas) {
      if(super.state == 1) {
         Rect source = new Rect(66, 0, 99, 36);
         Rect target = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
         canvas.drawBitmap(SLDemoApplication.foodBitmap, source, target, null);
      }

   }

   @Override
   public final void onHit(Playfield playfield) {
      super.state = 3;
      playfield.addFlyPower();
   }

   @Override
   public final void update() {
      super.update();
   }
}
