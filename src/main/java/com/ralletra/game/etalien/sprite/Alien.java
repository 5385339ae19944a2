package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Roaming enemy with three states: 1 flies and animates, 2 plays the dying sheet, 3 is finished
 * and draws nothing.
 */
public class Alien extends Sprite {
	public int hitPoints;
	public int ramDamage;
  
	private int vertDir, horizDir, horizSpeed, vertSpeed;
	private int moveTicks, turnTimer;
	
	private int deadFrame, deadTimer, deadInterval;
	private int frameCounter = 0;
	private int frameLimit = 50;

	public int state;
	private Bitmap flyingSheet, deadSheet;
	private int frameColumn;
	private int topLimit, bottomLimit;
	public GameWorld game;


	public Alien(int startX, int startY, int frameCol, Bitmap flyBm, Bitmap deadBm, GameWorld g) {
		x = startX;
		y = startY;
		
		frameColumn = frameCol;
		
		bottomLimit = GameWorld.config.screenHeight - 50;
		topLimit = 5;
		
		// Set the bitmap sheet references.
		flyingSheet = flyBm;
		deadSheet = deadBm;
		
		deadFrame = 1;
		deadTimer = 0;
		deadInterval = 4;
		
		// Entity state, flying.
		state = 1;
		
		// Set physical bounds.
		setWidth(75);
		setHeight(50);
		setHitBox(2, 2, 2, 2);
		
		// Vertical direction is -1, 0 or 1; horizontal is 0 (hover) or 1 (move by horizSpeed).
		vertDir = GameWorld.random.nextInt(3) - 1;
		horizDir = GameWorld.random.nextInt(2);
		turnTimer = GameWorld.random.nextInt(10);
		// Speed is always negative, -2 to -4, so horizDir 1 moves the alien left.
		horizSpeed = -2 - GameWorld.random.nextInt(3);
		vertSpeed = GameWorld.random.nextInt(3) + 1;
		moveTicks = 0;
		
		game = g;
		
		hitPoints = 1;
		ramDamage = -1;
	}

	@Override
	public final void draw(Canvas c) {
		if (state == 1) {
			// Each flying frame is a 75x50 cell, picked by column; column 1 starts at x=75.
			Rect src = new Rect(frameColumn * 75, 0, (frameColumn + 1) * 75, 50);
			Rect dest = new Rect(x, y, x + 75, y + 50);
			c.drawBitmap(flyingSheet, src, dest, null);
		} else if (state == 2) {
			// Dying frames are 80x80 cells and deadFrame is 1-based, so frame 2 reads x 80 to
			// 160.
			Rect src = new Rect((deadFrame - 1) * 80, 0, deadFrame * 80, 80);
			Rect dest = new Rect(x, y, x + 80, y + 80);
			c.drawBitmap(deadSheet, src, dest, null);
		}
	}

	public void fire() {
	}

	@Override
	public final void update() {
		if (state == 1) {
			frameCounter++;
			boolean fire = false;

			// fire() runs once every fireInterval ticks of the current difficulty, e.g. every 60
			// ticks below 500 points.
			if (frameCounter >= GameWorld.difficulty.fireInterval) {
				frameCounter = 0;
				fire = true;
			}
			
			if (fire)
				fire();
			
			// Randomly update the movement direction.
			if (y > bottomLimit) {
				// Past the bottom, vertDir is only -1 or 0, so the alien cannot keep sinking.
				vertDir = GameWorld.random.nextInt(2) - 1;
				horizDir = GameWorld.random.nextInt(2);
				turnTimer = GameWorld.random.nextInt(10);
				horizSpeed = -2 - GameWorld.random.nextInt(3);
				vertSpeed = GameWorld.random.nextInt(3) + 1;
				moveTicks = 0;
			} else if (y < topLimit) {
				// Above the top, vertDir is only 0 or 1, so the alien cannot keep rising.
				vertDir = GameWorld.random.nextInt(2);
				horizDir = GameWorld.random.nextInt(2);
				turnTimer = GameWorld.random.nextInt(10);
				horizSpeed = -2 - GameWorld.random.nextInt(3);
				vertSpeed = GameWorld.random.nextInt(3) + 1;
				moveTicks = 0;
			} else if (moveTicks >= turnTimer) {
				vertDir = GameWorld.random.nextInt(3) - 1;
				horizDir = GameWorld.random.nextInt(2);
				turnTimer = GameWorld.random.nextInt(10);
				horizSpeed = -2 - GameWorld.random.nextInt(3);
				vertSpeed = GameWorld.random.nextInt(3) + 1;
				moveTicks = 0;
			}
			
			// Player state 2 sends the alien rushing left.
			if (game.playfield.getMode() == 2) {
				horizSpeed = -8;
				horizDir = 1;
			}
			
			// Move the entity.
			moveTicks++;
			x += horizSpeed * horizDir;
			y += vertSpeed * vertDir;

			// Once fully past the left edge, mark it as dead.
			if (getRight() < 0) {
				state = 3;
			}
		} else if (state == 2) {
			deadTimer++;

			// Advance to the next animation frame.
			if (deadTimer >= deadInterval) {
				deadTimer = 0;
				deadFrame++;

				// Now and then drop a food.
				if (deadFrame == 2 && GameWorld.random.nextInt(6) == 0) {
					MovingSprite food;
					if (GameWorld.random.nextInt(2) == 0)
						food = new Beetle(x + 37, y + 25);
					else
						food = new Wasp(x + 37, y + 25);

					game.pickups.add(food);
				}

				// Animation completed.
				if (deadFrame > 5)
					state = 3;
			}
		}
	}
}
