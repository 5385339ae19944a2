package com.ralletra.game.etalien.sprite;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * Brings the aliens in from the right edge, a wave every difficulty.spawnInterval ticks.
 */
public final class WaveDirector {
   private GameWorld game;
   private Playfield playfield;
   private int spawnTimer;

   public WaveDirector(GameWorld game, Playfield playfield) {
      this.game = game;
      this.playfield = playfield;
      this.spawnTimer = 0;
   }

   public final void tick() {
      ++this.spawnTimer;
      // With spawnInterval n, waves come on ticks n, 2n and so on, as the counter restarts at 0.
      if(this.spawnTimer >= GameWorld.difficulty.spawnInterval) {
         this.spawnTimer = 0;
         // A wave brings at most maxShips, and no more than the fleet on screen has room for.
         int ships = Math.min(GameWorld.difficulty.maxShips, GameWorld.difficulty.fleetSize - this.game.getAlienCount());
         // With maxShips 3, fleetSize 10 and 9 on screen, one ship comes. A full fleet gives 0 or
         // less, and the loop adds none.
         for(int i = 0; i < ships; ++i) {
            // 10 px past the right edge, so the ship enters from out of view.
            int x = GameWorld.config.screenWidth + 10;
            // y runs from 40 to height - 41, for example 40 to 279 on 320. nextInt throws unless
            // the height exceeds 80.
            int y = GameWorld.random.nextInt(GameWorld.config.screenHeight - 80) + 40;
            Alien alien;
            switch(GameWorld.random.nextInt(3)) {
            case 0:
               alien = new EnemyShooter(x, y, SLDemoApplication.roleEnemyBitmap, SLDemoApplication.deadBitmap, this.game);
               break;
            case 1:
               alien = new ShooterAlien(x, y, SLDemoApplication.roleEnemyBitmap, SLDemoApplication.deadBitmap, this.game);
               break;
            default:
               alien = new Gunner(x, y, SLDemoApplication.roleEnemyBitmap, SLDemoApplication.deadBitmap, this.game);
            }
            this.game.aliens.add(alien);
         }
      }
   }
}
