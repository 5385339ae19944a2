package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalien.SLDemoApplication;

/**
 * The player's ship, drawn from a sprite sheet in normal mode and from a separate bitmap while in
 * the fly form; also holds score, health, the nuclear and fly counts and the active state button.
 */
public final class Playfield extends Sprite {
   public GameWorld game;
   private Bitmap sheet;
   // 1: normal ship, 2: fly form
   private int mode;
   private int frame;
   private int framesPerStep;
   private int kills = 0;
   private int frameTicks = 0;
   private int health = 3;
   private int nuclearPower = 0;
   private int nuclearCount = 1;
   private int flyPower = 0;
   private int flyCount = 1;
   private boolean paused = false;
   private int score = 0;
   private int scoreTicks = 0;
   private int scoreInterval = 2;
   private int transformFrames = 0;
   private ButtonSprite state;
   private int stateValue;
   private int savedState2 = 0;
   private int savedState3 = 0;
   private int savedState4 = 0;
   private boolean actionPending = false;

   public Playfield(Bitmap sheet, GameWorld game) {
      super.x = 20;
      // Centres the 43-pixel-tall ship vertically; 21 is roughly half its height.
      super.y = GameWorld.config.screenHeight / 2 - 21;
      this.game = game;
      this.sheet = sheet;
      this.mode = 1;
      this.frame = 1;
      this.framesPerStep = 4;
      super.setWidth(100);
      super.setHeight(43);
      super.setHitBox(20, 5, 5, 5);
      // Starts on the timed button with value -1, the same state update() falls back to once a
      // button's value reaches zero.
      this.state = new TimedButton(this, this.game);
      this.stateValue = -1;
   }

   // Remembers the current state's value so it can be restored when switching back
   private void saveStateValue() {
      if(this.state != null) {
         switch(this.state.buttonType) {
         case 2:
            this.savedState2 = this.stateValue;
            return;
         case 3:
            this.savedState3 = this.stateValue;
            return;
         case 4:
            this.savedState4 = this.stateValue;
            return;
         default:
         }
      }
   }

   public final int getMode() {
      return this.mode;
   }

   public final void setAmmo(int value) {
      this.stateValue = value;
   }

   @Override
   public final void draw(Canvas canvas) {
      // Frames are numbered from 1, so frame 2 starts at column 100 in normal mode and 270 in the
      // fly form.
      int k = this.frame - 1;
      if(this.mode == 1) {
         int i = k * 100;
         Rect rect1 = new Rect(i, 0, i + 100, 43);
         Rect rect2 = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
         canvas.drawBitmap(this.sheet, rect1, rect2, null);
      } else if(this.mode == 2) {
         int j = k * 270;
         Rect rect3 = new Rect(j, 0, j + 270, 230);
         // The fly form is always drawn at a fixed screen spot, matching the x of 100 set in
         // activateFly().
         Rect rect4 = new Rect(100, 50, 370, 280);
         canvas.drawBitmap(SLDemoApplication.rushBitmap, rect3, rect4, null);
      }
      // The state button is hidden during the fly form.
      if(this.state != null && this.mode == 1) {
         this.state.draw(canvas);
      }
   }

   /**
    * Picking up a saucer adds to state 4; switching in resumes from whatever state 4 held before,
    * so points are never lost across switches.
    */
   public final void onSaucer(Saucer saucer) {
      if(this.state.buttonType == 4) {
         this.stateValue += saucer.getPoints();
      } else {
         this.saveStateValue();
         this.state = new PowerUpButton(this, this.game);
         this.stateValue = saucer.getPoints() + this.savedState4;
      }
   }

   /**
    * Same pattern as onSaucer(): troopers feed state 2.
    */
   public final void onTrooper(Trooper trooper) {
      if(this.state.buttonType == 2) {
         this.stateValue += trooper.getPoints();
      } else {
         this.saveStateValue();
         this.state = new SpawnButton(this, this.game);
         this.stateValue = trooper.getPoints() + this.savedState2;
      }
   }

   /**
    * Same pattern as onSaucer(): raiders feed state 3.
    */
   public final void onRaider(Raider raider) {
      if(this.state.buttonType == 3) {
         this.stateValue += raider.getPoints();
      } else {
         this.saveStateValue();
         this.state = new WeaponButton(this, this.game);
         this.stateValue = raider.getPoints() + this.savedState3;
      }
   }

   @Override
   public final void update() {
      if(this.state != null) {
         this.state.update();
      }

      // A fire request is only consumed in normal mode; during the fly form it stays pending
      // until the ship returns.
      if(this.actionPending && this.state != null && this.mode == 1) {
         this.state.activate();
         this.actionPending = false;
         // Once the button's value is spent, fall back to the timed button; the zero is saved
         // first so the next switch into that state starts from zero.
         if(this.stateValue == 0) {
            this.saveStateValue();
            this.state = new TimedButton(this, this.game);
            this.stateValue = -1;
         }
      }

      ++this.scoreTicks;
      // Score rises every third tick (scoreInterval 2, checked with >), and four times faster in
      // the fly form.
      if(this.scoreTicks > this.scoreInterval) {
         if(this.mode == 2) {
            this.score += 4;
         } else {
            ++this.score;
         }

         this.scoreTicks = 0;
      }

      if(this.mode == 1) {
         ++this.frameTicks;
         if(this.frameTicks >= this.framesPerStep) {
            ++this.frame;
            this.frameTicks = 0;
            // Normal mode cycles frames 1 and 2, advancing every framesPerStep ticks.
            if(this.frame > 2) {
               this.frame = 1;
            }
         }
      } else if(this.mode == 2) {
         ++this.frameTicks;
         if(this.frameTicks >= 4) {
            ++this.frame;
            this.frameTicks = 0;
            if(this.frame > 4) {
               this.frame = 1;
            }

            // Counts animation steps, not ticks: 56 steps of 4 ticks, about 224 ticks, before the
            // ship reverts.
            ++this.transformFrames;
            if(this.transformFrames > 55) {
               this.mode = 1;
               super.x = 20;
               super.y = GameWorld.config.screenHeight / 2 - 21;
               this.setWidth(100);
               this.setHeight(43);
               this.setHitBox(20, 5, 5, 5);
               this.frame = 1;
               // On reverting, every live alien and enemy shot is cleared and the ship's geometry
               // and ground speed are put back to their starting values.
               this.game.retreatAll();
               this.transformFrames = 0;
               this.game.groundLayer.setSpeed(0.8F);
               this.game.groundLayer.restoreScroll();
            }
         }
      }

   }

   /**
    * Gains stop once health is 5 or more, but one gain can overshoot (4 + 2 gives 6). Losses are
    * ignored in the fly form and clamp at 0, which ends the game.
    */
   public final void changeHealth(int delta) {
      if(delta > 0) {
         if(this.health < 5) {
            this.health += delta;
         }
      } else if(this.mode != 2) {
         this.health += delta;
         this.game.screenShake.reset();
         if(this.health <= 0) {
            this.health = 0;
            this.game.startGameOver();
         }
      }

   }

   public final int getScore() {
      return this.score;
   }

   public final void addKill() {
      ++this.kills;
   }

   public final int getKills() {
      return this.kills;
   }

   /**
    * The distance flown: what the ground layer has scrolled.
    */
   public final int getDistance() {
      return (int)this.game.groundLayer.getTotalScroll();
   }

   /**
    * The ship cannot move in the fly form; its bottom is kept on screen, but newY is not
    * clamped at the top.
    */
   public final void moveTo(int newY) {
      if(this.mode != 2) {
         if(newY + 43 > GameWorld.config.screenHeight) {
            this.y = GameWorld.config.screenHeight - 43;
         } else {
            this.y = newY;
         }

      }
   }

   public final int getGunType() {
      return this.state.buttonType;
   }

   public final int getAmmo() {
      return this.stateValue;
   }

   public final float getFlyPower() {
      // Both progress values grow in steps of 20 and are reported as a fraction from 0 to 1.
      return this.flyPower / 100.0F;
   }

   public final float getNuclearPower() {
      return this.nuclearPower / 100.0F;
   }

   public final int getFlyCount() {
      return this.flyCount;
   }

   public final int getNuclearCount() {
      return this.nuclearCount;
   }

   public final int getHealth() {
      return this.health;
   }

   /**
    * Five calls add one nuclear bomb; the count is capped at 9, and the sound plays only when it
    * really rose.
    */
   public final void addNuclearPower() {
      this.nuclearPower += 20;
      if(this.nuclearPower >= 100) {
         ++this.nuclearCount;
         this.nuclearPower = 0;
         if(this.nuclearCount > 9) {
            this.nuclearCount = 9;
         } else {
            SLDemoApplication.audioManager.playEffect(AudioManager.HBOMB);
         }
      }

   }

   /**
    * The count can reach 0, which disables the nuclear button in GameWorld.
    */
   public final void loseNuclear() {
      --this.nuclearCount;
      if(this.nuclearCount < 0) {
         this.nuclearCount = 0;
      }

   }

   /**
    * Turns the ship into a full-height 270-wide form at x 100 and speeds up the ground layer;
    * update() reverts it later.
    */
   public final void activateFly() {
      if(this.flyCount > 0) {
         SLDemoApplication.audioManager.playEffect(AudioManager.RUSH);
         --this.flyCount;
         this.mode = 2;
         this.setWidth(270);
         this.setHeight(GameWorld.config.screenHeight);
         super.x = 100;
         super.y = 0;
         this.setHitBox(0, 0, 0, 10);
         this.game.groundLayer.setSpeed(2.0F);
         this.game.groundLayer.saveScroll();
      }

   }

   /**
    * Five power-ups give one fly charge, capped at 9, with the sound only when the count
    * really rose.
    */
   public final void addFlyPower() {
      this.flyPower += 20;
      if(this.flyPower >= 100) {
         ++this.flyCount;
         this.flyPower = 0;
         if(this.flyCount > 9) {
            this.flyCount = 9;
         } else {
            SLDemoApplication.audioManager.playEffect(AudioManager.HBOMB);
         }
      }

   }

   /**
    * Only sets a flag; the state button fires on the next update().
    */
   public final void requestFire() {
      this.actionPending = true;
   }
}
