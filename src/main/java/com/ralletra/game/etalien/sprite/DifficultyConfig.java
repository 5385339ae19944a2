/*
 * Turns the playfield's current score into a tier of spawn, fire, speed and pickup settings that
 * other code reads from public fields. The fields stay zero until applyDifficulty is first called,
 * and they only change when it is called again. Alien.update reads fireInterval through
 * GameWorld.difficulty.
 */
package com.ralletra.game.etalien.sprite;

public final class DifficultyConfig {
  
	// Difficulty parameters.
	public int maxShips, fleetSize, shotBurst, spawnInterval, fireInterval, speedLevel, pickupInterval, pickupOdds;
	private GameWorld game;


	public DifficultyConfig(GameWorld g) {
		game = g;
	}

	public final void applyDifficulty() {
		int score = game.playfield.getScore();

		if (score < 500) {
			maxShips = 2;
			fleetSize = 2;
			shotBurst = 4;
			spawnInterval = 50;
			fireInterval = 60;
			speedLevel = 6;
			pickupInterval = 100;
			pickupOdds = 4;
		} else if (score < 1500) {
			maxShips = 3;
			fleetSize = 3;
			shotBurst = 4;
			spawnInterval = 40;
			fireInterval = 50;
			speedLevel = 7;
			pickupInterval = 100;
			pickupOdds = 3;
		} else if (score < 3000) {
			maxShips = 3;
			fleetSize = 4;
			shotBurst = 5;
			spawnInterval = 40;
			fireInterval = 50;
			speedLevel = 8;
			pickupInterval = 80;
			pickupOdds = 3;
		} else if (score < 5000) {
			maxShips = 3;
			fleetSize = 4;
			shotBurst = 6;
			spawnInterval = 30;
			fireInterval = 40;
			speedLevel = 9;
			pickupInterval = 80;
			pickupOdds = 2;
		} else {
			maxShips = 3;
			fleetSize = 5;
			// Above 5000 points the burst grows by one for each full 2000 points, so a score of
			// 6999 gives 7 and a score of 9000 gives 7 + 2 = 9.
			shotBurst = 7 + (score - 5000) / 2000;
			spawnInterval = 20;
			fireInterval = 30;
			speedLevel = 10;
			pickupInterval = 80;
			pickupOdds = 2;
		}
	}
}
