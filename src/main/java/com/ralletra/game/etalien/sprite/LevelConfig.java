package com.ralletra.game.etalien.sprite;

/**
 * The size of the screen a game is played on.
 */
public final class LevelConfig {
	public int screenWidth;
	public int screenHeight;

	/**
	 * Taken from the GameView's size in pixels once its surface exists.
	 */
	public LevelConfig(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}
}
