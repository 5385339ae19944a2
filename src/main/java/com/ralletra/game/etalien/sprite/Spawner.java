/*
 * Feeds GameWorld's pickup list: GameWorld.update calls tick once per running tick, and each
 * successful roll adds one new sprite just past the right edge. A second roll of nextInt(14) picks
 * the kind: Trooper and Raider on 3 values each, Saucer and Lander on 2 each, and nothing on 4, 7,
 * 12 and 13.
 */
package com.ralletra.game.etalien.sprite;

public final class Spawner {
   private GameWorld game;
   private Playfield playfield;
   private int spawnTimer;
   private int timerLimit;
   private int laneHint;

   public Spawner(GameWorld game, Playfield playfield) {
      this.game = game;
      this.playfield = playfield;
      this.spawnTimer = 0;
      this.timerLimit = 100;
      this.laneHint = 4;
   }

   public final void tick() {
      ++this.spawnTimer;
      // The spawn period is difficulty.pickupInterval, and each period spawns with chance 1 in
      // pickupOdds.
      if(this.spawnTimer >= GameWorld.difficulty.pickupInterval) {
         this.spawnTimer = 0;
         if(GameWorld.random.nextInt(GameWorld.difficulty.pickupOdds) == 0) {
            MovingSprite pickup = null;
            switch(GameWorld.random.nextInt(14)) {
            case 0:
            case 11:
               // y is nextInt(screenHeight - 80) + 40, so it runs from 40 to screenHeight - 41,
               // e.g. 40 to 439 on a 480-pixel screen; screenHeight must exceed 80 or nextInt
               // throws.
               pickup = new Trooper(GameWorld.config.screenWidth + 10, GameWorld.random.nextInt(GameWorld.config.screenHeight - 80) + 40);
               break;
            case 1:
            case 10:
               pickup = new Raider(GameWorld.config.screenWidth + 10, GameWorld.random.nextInt(GameWorld.config.screenHeight - 80) + 40);
               break;
            case 2:
            case 9:
               pickup = new Saucer(GameWorld.config.screenWidth + 10, GameWorld.random.nextInt(GameWorld.config.screenHeight - 80) + 40);
               break;
            case 3:
            case 8:
               pickup = new Lander(GameWorld.config.screenWidth + 10, GameWorld.random.nextInt(GameWorld.config.screenHeight - 80) + 40);
               break;
            case 5:
               pickup = new Trooper(GameWorld.config.screenWidth + 10, GameWorld.random.nextInt(GameWorld.config.screenHeight - 80) + 40);
               break;
            case 6:
               pickup = new Raider(GameWorld.config.screenWidth + 10, GameWorld.random.nextInt(GameWorld.config.screenHeight - 80) + 40);
               break;
            default:
               break;
            }

            // The null check covers the rolls that pick nothing.
            if(pickup != null) {
               this.game.pickups.add(pickup);
            }
         }
      }

   }
}
