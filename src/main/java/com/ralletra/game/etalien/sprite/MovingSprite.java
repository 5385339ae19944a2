package com.ralletra.game.etalien.sprite;

/**
 * MovingSprite is a sprite that drifts left while randomly changing its
 * vertical direction, staying between a minimum and maximum y.
 **/
public class MovingSprite extends Sprite {


	/**
	 * Public so subclasses and callers can set it. The shown subclasses draw only in state 1.
	 */
	public int state;


	private int ticks;

	private int turnInterval;

	private int dirX;
	private int dirY;
	private int speedX;
	private int speedY;

	private int minY;
	private int maxY;

	/**
	 * Updates this MovingSprite's location.
	 */
	@Override
	public void update() {
			// Above maxY the new direction is 0 or -1, below minY it is 0 or 1, so the sprite
			// never keeps moving out of bounds. A new turn comes after 10 to 19 ticks.
			if (y > maxY) {
				dirY = GameWorld.random.nextInt(2) - 1;
				turnInterval = 10 + GameWorld.random.nextInt(10);
				ticks = 0;
			} else if (y < minY) {
				dirY = GameWorld.random.nextInt(2);
				turnInterval = 10 + GameWorld.random.nextInt(10);
				ticks = 0;
			} else if (ticks >= turnInterval) {
				dirY = GameWorld.random.nextInt(3) - 1;
				turnInterval = 10 + GameWorld.random.nextInt(10);
				ticks = 0;
			}
		ticks++;
		// With reset()'s values this is 5 px left and 0 or ±3 px vertically per update.
		x += speedX * dirX;
		y += speedY * dirY;
	}


	public void onHit(Playfield player) {

	}

	/**
	 * Resets the movement parameters.
	 */
	public final void reset() {
		// Must run before update(). Otherwise minY and maxY are 0 and every update takes the
		// above-maxY branch.
		dirY = GameWorld.random.nextInt(3) - 1;
		dirX = 1;
		turnInterval = 10 + GameWorld.random.nextInt(10);
		speedX = -5;
		speedY = 3;
		ticks = 0;
		minY = 40;
		maxY = GameWorld.config.screenHeight - minY;
	}
}
