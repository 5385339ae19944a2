/*
 * A player bullet 30 by 8 pixels that appears 124 pixels right of and 27 below the ship's
 * top-left, and moves 15 pixels right per update. It stays active while its left edge is within
 * the screen width. reset moves it 10 pixels past that edge, so GameWorld prunes it and draw skips
 * it.
 */
package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class PlayerShot extends UpgradeId {
   private int frameCount;
   private int frameIndex;
   private Playfield playfield;
   private Bitmap shotBitmap;

   public PlayerShot(Bitmap bitmap, Playfield playfield) {
      this.shotBitmap = bitmap;
      super.x = playfield.getLeft() + 124;
      super.y = playfield.getTop() + 27;
      this.frameCount = 3;
      this.frameIndex = 0;
      this.playfield = playfield;
      this.setWidth(30);
      this.setHeight(8);
      this.setHitBox(1, 1, 1, 1);
      this.hitPoints = 1;
      this.setType(UpgradeId.TYPE_SHOT);
   }

   // Moves the shot off screen so it is dropped on the next update
   @Override
   public final void reset() {
      super.x = GameWorld.config.screenWidth + 10;
   }

   @Override
   public final void draw(Canvas canvas) {
      if(super.x <= GameWorld.config.screenWidth) {
         Rect source = new Rect(0, 0, 30, 8);
         Rect target = new Rect(super.x, super.y, super.x + 30, super.y + 8);
         canvas.drawBitmap(this.shotBitmap, source, target, null);
      }

   }

   @Override
   public final void update() {
      super.x += 15;
   }

   @Override
   public final boolean isActive() {
      return this.getLeft() <= GameWorld.config.screenWidth;
   }

   @Override
   public final int getRight() {
      // GameWorld places the spark at this right edge when the shot wounds an alien.
      return super.x + 30;
   }
}
