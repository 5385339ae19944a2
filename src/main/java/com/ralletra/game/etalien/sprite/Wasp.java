package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * Food a dying alien may drop; eating it fills the bomb bar.
 */
public final class Wasp extends MovingSprite {

   public Wasp(int x, int y) {
      // reset() first, so the x and y given here are the ones kept.
      super.reset();
      super.x = x;
      super.y = y;
      super.state = 1;
      super.setWidth(33);
      super.setHeight(36);
      // A 2 px inset gives a 29 x 32 hit area within the 33 x 36 box.
      super.setHitBox(2, 2, 2, 2);
   }

   @Override
   public final void draw(Canvas canvas) {
      if(super.state == 1) {
         // The middle 33x36 cell of the food sheet.
         Rect source = new Rect(33, 0, 66, 36);
         Rect target = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
         canvas.drawBitmap(SLDemoApplication.foodBitmap, source, target, null);
      }
   }

   @Override
   public final void onHit(Playfield playfield) {
      // State 3 stops drawing before the bomb bar fills.
      super.state = 3;
      playfield.addNuclearPower();
   }
}
