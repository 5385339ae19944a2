/*
 * Saucer worth 100 points that moves through MovingSprite.update and draws a 50x50 cell from
 * ballWeaponBitmap only while in state 1.
 */
package com.ralletra.game.etalien.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

public final class Saucer extends MovingSprite {
  
  private int points;
	private int margin, maxY;
	private int dirX;
  
  public Saucer(int startX, int startY) {
    super.reset();
    
    x = startX;
    y = startY;
    
    margin = 40;
    maxY = GameWorld.config.screenHeight - margin;
    
    state = 1;
    
    // Set physical bounds.
    setWidth(50);
    setHeight(50);
    setHitBox(2, 2, 2, 2);
    
    // Picks a horizontal direction of +1 or -1 with equal odds.
    if (GameWorld.random.nextInt(2) == 0)
      dirX = 1;
    else
      dirX = -1;
    
    points = 100;
  }
  
  public final int getPoints() {
    return points;
  }
  
	@Override
	public final void draw(Canvas c) {
		if (state == 1) {
			Rect src = new Rect(100, 0, 150, 50);
			Rect dest = new Rect(getLeft(), getTop(), getRight(), getBottom());

			c.drawBitmap(SLDemoApplication.ballWeaponBitmap, src, dest, null);
		}
	}

	@Override
	public final void onHit(Playfield stage) {
		// Setting state 3 first stops drawing, then the hit is handed to the playfield through
		// onSaucer with this saucer passed along.
		state = 3;  
    stage.onSaucer(this);
	}

	@Override
	public final void update() {
	  super.update();
	}
}
