/*
 * Runs one game session: the constructor builds the background layers, the player's Playfield,
 * HUD, spawners and effects, and replaces the static config, difficulty and random that other
 * sprites read. update, draw and onTouch are the entry points, and onTouch returns a code: 3
 * paused, 7 continue pressed, 8 resumed, else 1. In state 1, update moves and prunes the shot,
 * pickup, alien and spark lists, then resolves collisions, then lets Spawner and WaveDirector add
 * objects. Pausing moves state 1 to 2 and back; game over moves 1 or 2 to 5, then to 3.
 */
package com.ralletra.game.etalien.sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.ralletra.game.etalien.SLDemoApplication;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public final class GameWorld extends Sprite {
	// 1: running, 2: paused, 3: over, 5: game over animation
	public int state=1;
	/**
	 * Static and reassigned by each constructor, so sprites built later (Beetle's field
	 * initializer, Playfield's constructor) size themselves from the latest level.
	 */
	public static LevelConfig config;
	public static DifficultyConfig difficulty;
	public static Random random = new Random();
	public GameWorld(LevelConfig levelConfig, Context context) {
		state = 1;
		// config must be set before Playfield is built below, since its constructor reads
		// GameWorld.config.screenHeight.
		config = levelConfig;
		this.context = context;
		random = new Random();
		// Set before Playfield creates its first button, which is a ButtonSprite subclass.
		ButtonSprite.bitmap = SLDemoApplication.gunWeaponBitmap;

		playerShots = new LinkedList<>();
		pickups = new LinkedList<>();
		aliens = new LinkedList<>();
		enemyShots = new LinkedList<>();
		sparks = new LinkedList<>();

		backLayer = new ScrollingBackground(SLDemoApplication.backgroundBitmap,
				levelConfig.screenWidth, levelConfig.screenHeight, this);
		backLayer.setSpeed(4.0f);
		midLayer = new ScrollingBackground(SLDemoApplication.background2Bitmap,
				levelConfig.screenWidth, levelConfig.screenHeight, this);
		midLayer.setSpeed(2.0f);
		// groundLayer is public because Playfield speeds it to 2.0 and saves its scroll for the
		// fly form, restores both afterwards, and reads its total scroll as the distance flown.
		groundLayer = new ScrollingBackground(SLDemoApplication.background3Bitmap,
				levelConfig.screenWidth, levelConfig.screenHeight, this);
		groundLayer.setSpeed(0.8f);
		playfield = new Playfield(SLDemoApplication.roleLeadingBitmap, this);
		hud = new HudPanel(this);
		spawner = new Spawner(this, playfield);
		waveDirector = new WaveDirector(this, playfield);
		effects = new ScreenFlash(this);
		overlay = new PausePanel(SLDemoApplication.pauseBgBitmap, SLDemoApplication.pauseResumeBitmap,
				config.screenWidth, config.screenHeight,
				this);
		screenShake = new ShakeEffect(SLDemoApplication.roleHurtBitmap, levelConfig.screenWidth, levelConfig.screenHeight);
		// difficulty is created last; update calls applyDifficulty on it every tick, and Spawner
		// reads its pickupInterval and pickupOdds.
		difficulty = new DifficultyConfig(this);
	}

	public LinkedList<UpgradeId> playerShots;
	public LinkedList<MovingSprite> pickups;
	public LinkedList<Alien> aliens;
	public LinkedList<UpgradeId> enemyShots;
	private LinkedList<Effect> sparks;
	private ScrollingBackground backLayer;
	private ScrollingBackground midLayer;
	public ScrollingBackground groundLayer;
	public Playfield playfield;
	private HudPanel hud;
	private Spawner spawner;
	private WaveDirector waveDirector;
	private ScreenFlash effects;
	private PausePanel overlay;
	public Context context;
	public ShakeEffect screenShake;

	/**
	 * Counts down the game-over sequence; update sets state 3 when it falls to 0 from a positive
	 * value.
	 */
	private int gameOverTimer;
	private int activePointers = 0;
	// Per pointer id: 0 none, 1 sliding the ship, 2 firing
	private int[] touchIds = new int[50];
	private Paint textPaint = new Paint();
	private int blinkCounter = 0;

	/**
	 * The nuclear tap area is 40 by 40, from 50 to 10 pixels left of HUD element 2 and up to 40
	 * pixels above its top. With no bombs left it returns false, so the tap falls through to
	 * firing.
	 */
	private boolean isNuclearTapped(int x, int y) {
		return playfield.getNuclearCount() > 0 && x >= hud.getPosX(2) - 50
				&& x <= hud.getPosX(2) - 10 && y >= hud.getPosY(2) - 40
				&& y <= hud.getPosY(2);
	}
	/**
	 * The fly button area uses the same columns, 20 to 60 pixels below element 2's top, and
	 * likewise counts only while a fly charge remains.
	 */
	private boolean isFlyTapped(int x, int y) {
		return playfield.getFlyCount() > 0 && x >= hud.getPosX(2) - 50
				&& x <= hud.getPosX(2) - 10 && y >= hud.getPosY(2) + 20
				&& y <= hud.getPosY(2) + 60;
	}

	/**
	 * Spends one bomb (Playfield clamps the count at 0), then starts the screen flash, the sound
	 * and the screen shake.
	 */
	private void useNuclear() {
		playfield.loseNuclear();
		ScreenFlash.trigger();
		SLDemoApplication.audioManager.playEffect(AudioManager.RUSHFLY);
		screenShake.start();
	}

	/**
	 * Only state 1 steers, fires or uses the buttons; state 5 waits for the continue button and
	 * state 2 for any first touch. Returns 3, 7 or 8 when it changes state that way, otherwise 1.
	 */
	public final int onTouch(MotionEvent event) {
		int pointerCount = event.getPointerCount();
		int action = event.getAction();

		if (state == 1) {
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				activePointers = pointerCount;
				int touchX = (int) event.getX(0);
				int touchY = (int) event.getY(0);
				int pointerId = event.getPointerId(0);
				// The left half of the screen is the movement slider; the right half holds the
				// nuclear and fly buttons and firing.
				if (touchX <= config.screenWidth / 2) {
					// The pause hit area reaches 20 pixels left of and above HUD element 3 and 40
					// pixels past its right and bottom end. Pressing it pauses and forgets the
					// counted pointers.
					if (touchX >= hud.getPosX(3) - 20
							&& touchX <= 40 + hud.getEndX(3)
							&& touchY >= hud.getPosY(3) - 20
							&& touchY <= 40 + hud.getEndY(3)) {
						state=2;
						activePointers=0;
						return 3;
					}

					touchIds[pointerId] = 1;
					// Clamp to the slider track between hud.targetY and hud.bottomY before
					// mapping.
					if (touchY > hud.bottomY) {
						touchY = hud.bottomY;
					} else if (touchY < hud.targetY) {
						touchY = hud.targetY;
					}

					// Map the slider position to the ship's height on screen
					int mappedY = (int) ((float) (touchY - hud.targetY)
							/ (hud.bottomY - hud.targetY) * config.screenHeight);
					// Example: targetY 100, bottomY 300, screenHeight 480 and touchY 200 map to
					// 0.5 × 480 = 240. touchY 300 maps to 480, which moveTo pulls back to 480 - 43
					// = 437. The float cast keeps the fraction from truncating to 0.
					this.playfield.moveTo(mappedY);
					// shipY keeps the clamped finger position on the slider, not the mapped ship
					// height.
					hud.shipY = touchY;
					Log.v("TOUCH", "Slip Down Pid=" + pointerId);
				} else if (this.isNuclearTapped(touchX, touchY)) {
					this.useNuclear();
				} else if (this.isFlyTapped(touchX, touchY)) {
					this.playfield.activateFly();
				} else {
					this.touchIds[pointerId] = 2;
					this.playfield.requestFire();
					Log.v("TOUCH", "Fire Down Pid=" + pointerId);
				}
				break;
			}
			// ACTION_UP is the last finger leaving; its recorded role decides whether the slider
			// marker is reset, and the role is then cleared.
			case MotionEvent.ACTION_UP: {
				activePointers = pointerCount;
				int pointerId = event.getPointerId(0);
				int touchMode = this.touchIds[pointerId];
				if (touchMode == 1) {
					this.hud.resetY();
					Log.v("TOUCH", "Slip Up pid=" + pointerId);
				} else if (touchMode == 2) {
					Log.v("TOUCH", "Fire Up pid=" + pointerId);
				}
				this.touchIds[pointerId] = 0;
				break;
			}
			// Every finger on the left half re-maps the ship regardless of its recorded role; with
			// several there, the one processed last decides the height.
			case MotionEvent.ACTION_MOVE:
				for (int index = 0; index < pointerCount; ++index) {
					int touchX = (int) event.getX(index);
					int touchY = (int) event.getY(index);
					if (touchX <= config.screenWidth / 2) {
						if (touchY > this.hud.bottomY) {
							touchY = this.hud.bottomY;
						} else if (touchY < this.hud.targetY) {
							touchY = this.hud.targetY;
						}

						int mappedY = (int) ((float) (touchY - this.hud.targetY) / (this.hud.bottomY - this.hud.targetY) * config.screenHeight);
						this.playfield.moveTo(mappedY);
						this.hud.shipY = touchY;
						Log.v("TOUCH", "Slip Move");
					} else if (touchX >= this.hud.getPosX(2) && touchX <= this.hud.getEndX(2) && touchY >= this.hud.getPosY(2) && touchY <= this.hud.getEndY(2)) {
						Log.v("TOUCH", "Fire Btn Move");
					}
				}
				this.activePointers = pointerCount;
				break;
			// Shifting out the low action bits leaves the index of the pointer that went down. All
			// pointers are scanned again: left-half ones move the ship, and nuclear and fly taps
			// are tested for every pointer. Only the new pointer gets a role recorded or requests
			// a shot.
			case MotionEvent.ACTION_POINTER_DOWN: {
				activePointers = pointerCount;
				// touchIds is kept by pointer id.
				int actionIndex = action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				for (int index = 0; index < pointerCount; ++index) {
					int touchX = (int) event.getX(index);
					int touchY = (int) event.getY(index);
					int pointerId = event.getPointerId(index);
					if (touchX <= config.screenWidth / 2) {
						if (touchY > hud.bottomY) {
							touchY = hud.bottomY;
						} else if (touchY < hud.targetY) {
							touchY = hud.targetY;
						}

						int mappedY = (int) ((float) (touchY - hud.targetY)
								/ (hud.bottomY - hud.targetY) * config.screenHeight);
						playfield.moveTo(mappedY);
						hud.shipY = touchY;
						if (actionIndex == index) {
							Log.v("TOUCH", "Slip Down 2,Pid=" + pointerId);
							touchIds[pointerId] = 1;
						}
					} else if (isNuclearTapped(touchX, touchY)) {
						useNuclear();
					} else if (isFlyTapped(touchX, touchY)) {
						playfield.activateFly();
					} else if (actionIndex == index) {
						playfield.requestFire();
						touchIds[pointerId] = 2;
						Log.v("TOUCH", "Fire Down 2,Pid=" + pointerId);
					}
				}
				break;
			}
			// The lifted pointer clears its role, and on the left half it also resets the slider
			// marker; fingers still on the left half keep steering.
			case MotionEvent.ACTION_POINTER_UP: {
				activePointers = pointerCount;
				int actionIndex = action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				for (int index = 0; index < pointerCount; index++) {
					int touchX = (int) event.getX(index);
					int touchY = (int) event.getY(index);
					int pointerId = event.getPointerId(index);
					if (touchX <= config.screenWidth / 2) {
						if (actionIndex == index) {
							hud.resetY();
							touchIds[pointerId] = 0;
							Log.v("TOUCH", "Slip Up 2,Pid=" + pointerId);
						} else {
							if (touchY > hud.bottomY) {
								touchY = hud.bottomY;
							} else if (touchY < hud.targetY) {
								touchY = hud.targetY;
							}
							int mappedY = (int) ((float) (touchY - hud.targetY)
									/ (hud.bottomY - hud.targetY)  * config.screenHeight);
							playfield.moveTo(mappedY);
							hud.shipY = touchY;
						}
					} else if (actionIndex == index) {
						touchIds[pointerId] = 0;
						Log.v("TOUCH", "Fire Up 2,Pid=" + pointerId);
					}
				}
				break;
			}
			// Other actions, such as ACTION_CANCEL, only re-map the ship from left-half fingers
			// and leave roles as they are.
			default:
				activePointers = pointerCount;
				for (int index = 0; index < pointerCount; index++) {
					int touchX = (int) event.getX(index);
					int touchY = (int) event.getY(index);
					if (touchX <= config.screenWidth / 2) {
						if (touchY > hud.bottomY) {
							touchY = hud.bottomY;
						} else if (touchY < hud.targetY) {
							touchY = hud.targetY;
						}
						int mappedY = (int) ((float) (touchY - hud.targetY)
								/ (hud.bottomY - hud.targetY) * config.screenHeight);
						playfield.moveTo(mappedY);
						hud.shipY = touchY;
					}
				}
			}

			return 1;
		} else if (state == 5) {
			// The continue button answers only once the HUD's game-over animation reports done. It
			// sets state 3 at once rather than waiting for gameOverTimer.
			if (hud.isDone() && (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
				int touchX = (int) event.getX(0);
				int touchY = (int) event.getY(0);
				if (touchX >= hud.getPosX(7) && touchX <= hud.getEndX(7)
						&& touchY >= hud.getPosY(7) && touchY <= hud.getEndY(7)) {
					state = 3;
					return 7;
				}
			}
		} else if (state == 2) {
			// While paused, any first touch resumes; that touch is not also used to steer or fire.
			if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
				state = 1;
				return 8;
			}
		}
		return 1;
	}

	/**
	 * Only the first call, from state 1 or 2, arms the 390-tick timer and the HUD animation; later
	 * calls, such as from repeated health losses, change nothing.
	 */
	public final void startGameOver() {
		if (state == 1 || state == 2) {
			state = 5;
			gameOverTimer = 390;
			hud.start();
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		// While shaking, the whole scene below is clipped to the screen and rotated by the shake
		// offset, in degrees, about the screen centre; the matching restore at the end undoes it.
		boolean shaking = screenShake.isVisible();
		if (shaking) {
			float angle = screenShake.getOffset();
			canvas.save();
			canvas.clipRect(0, 0, config.screenWidth, config.screenHeight);
			canvas.rotate(angle, config.screenWidth / 2,
					config.screenHeight / 2);
		}

		// Painting order sets stacking: each later call draws over the earlier ones. So shots,
		// pickups, aliens and sparks appear above the HUD, and the flash and pause panel above
		// them.
		groundLayer.draw(canvas);
		midLayer.draw(canvas);
		backLayer.draw(canvas);
		playfield.draw(canvas);
		hud.draw(canvas);

		for (UpgradeId shot : playerShots) {
			shot.draw(canvas);
		}
		for (MovingSprite pickup : pickups) {
			pickup.draw(canvas);
		}
		for (Alien alien : aliens) {
			alien.draw(canvas);
		}
		for (UpgradeId shot : enemyShots) {
			shot.draw(canvas);
		}
		for (Effect spark : sparks) {
			spark.draw(canvas);
		}
		effects.draw(canvas);
		overlay.draw(canvas);
		// During game over, a black cover with alpha 170 of 255 grows from the left, up to the
		// screen width.
		if (hud.isStarted()) {
			int coverWidth = hud.nextBlinkFrame();
			if (coverWidth > config.screenWidth) {
				coverWidth = config.screenWidth;
			}

			if (coverWidth != 0) {
				Paint coverPaint = new Paint();
				coverPaint.setColor(Color.BLACK);
				coverPaint.setAlpha(170);
				canvas.drawRect(new Rect(0, 0, coverWidth, config.screenHeight), coverPaint);
			}
			// The images follow the cover's edge and end centred. With screenWidth 800 and a
			// 200-pixel bitmap, coverWidth 800 gives 800 - 400 - 100 = 300, while coverWidth 400
			// gives -100, past the left edge.
			int failX = (coverWidth - config.screenWidth / 2) - SLDemoApplication.roleFailBitmap.getWidth() / 2;
			canvas.drawBitmap(SLDemoApplication.roleFailBitmap, failX, 140.0f, null);
			int gameOverX = (coverWidth - config.screenWidth / 2) - SLDemoApplication.gameOverBitmap.getWidth() / 2;
			canvas.drawBitmap(SLDemoApplication.gameOverBitmap, gameOverX, 220.0f, null);
			if (hud.isDone()) {
				// blinkCounter runs 1 to 15 then 0, 16 frames in all, and the continue button
				// shows for values 0 to 13, so it is hidden 2 frames in 16.
				if (blinkCounter >= 15) {
					blinkCounter = 0;
				} else {
					blinkCounter++;
				}
				if (blinkCounter <= 13) {
					// textPaint's size and alignment are saved and put back, so this block leaves
					// the paint as it found it.
					float textSize = textPaint.getTextSize();
					Paint.Align textAlign = textPaint.getTextAlign();
					textPaint.setTextSize(20.0f);
					textPaint.setTextAlign(Paint.Align.LEFT);
					textPaint.getFontMetrics();
					int buttonX = hud.getPosX(7);
					int buttonY = hud.getPosY(7);
					canvas.drawBitmap(SLDemoApplication.continueUpBitmap, buttonX, buttonY, null);
					textPaint.setTextAlign(textAlign);
					textPaint.setTextSize(textSize);
				}
			}
		}

		// Drawn before restore, so the shake overlay turns with the scene.
		screenShake.draw(canvas);
		if (shaking) {
			canvas.restore();
		}
	}

	/**
	 * True as soon as one player shot of the given type is still active.
	 */
	public final boolean hasActiveShot(int type) {
		for (UpgradeId shot : this.playerShots) {
			if (shot.getType() == type && shot.isActive()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void update() {
		// Difficulty is applied every tick, even while paused or in game over; everything else
		// below runs only in state 1.
		difficulty.applyDifficulty();
		Iterator iterator;
		if (this.state == 1) {
			this.backLayer.update();
			this.midLayer.update();
			this.groundLayer.update();
			this.playfield.update();
			iterator = this.playerShots.iterator();

			while (iterator.hasNext()) {
				UpgradeId shot = (UpgradeId) iterator.next();
				shot.update();
				// A player shot goes inactive once its left edge passes the screen width, which is
				// where reset puts it, so shots spent in the collision passes below are dropped
				// here on the next tick.
				if (!shot.isActive()) {
					iterator.remove();
				}
			}

			iterator = this.pickups.iterator();

			while (iterator.hasNext()) {
				MovingSprite pickup = (MovingSprite) iterator.next();
				pickup.update();
				// Pickups leave once eaten (state 3, as Beetle.onHit sets) or once wholly past the
				// left edge.
				if (pickup.state == 3 || pickup.getRight() < 0) {
					iterator.remove();
				}
			}

			iterator = this.aliens.iterator();

			while (iterator.hasNext()) {
				Alien alien = (Alien) iterator.next();
				alien.update();
				// Dying aliens in state 2 stay in the list, and are drawn and counted, until they
				// reach state 3 or leave on the left.
				if (alien.state == 3 || alien.getRight() < 0) {
					iterator.remove();
				}
			}

			iterator = this.enemyShots.iterator();

			while (iterator.hasNext()) {
				UpgradeId shot = (UpgradeId) iterator.next();
				shot.update();
				// Enemy shots are dropped only in the HIT state, not merely for being inactive.
				if (shot.getState() == UpgradeId.HIT) {
					iterator.remove();
				}
			}

			iterator = this.sparks.iterator();

			while (iterator.hasNext()) {
				Effect spark = (Effect) iterator.next();
				spark.update();
				if (spark.finished) {
					iterator.remove();
				}
			}

			// Pickup contact is resolved before the shot and alien checks; each pickup's own onHit
			// decides what the player gains.
			iterator = this.pickups.iterator();

			while (iterator.hasNext()) {
				MovingSprite pickup = (MovingSprite) iterator.next();
				if (this.playfield.collidesWith(pickup)) {
					SLDemoApplication.audioManager.playEffect(AudioManager.EAT);
					pickup.onHit(this.playfield);
				}
			}

			iterator = this.enemyShots.iterator();

			while (iterator.hasNext()) {
				UpgradeId shot = (UpgradeId) iterator.next();
				// The hurt sound plays only in normal mode, matching changeHealth, which ignores
				// losses in the fly form; the shot's own onHit applies the effect.
				if (shot.isActive() && this.playfield.collidesWith(shot)) {
					if (this.playfield.getMode() == 1) {
						SLDemoApplication.audioManager.playEffect(AudioManager.MANHURT);
					}
					shot.onHit(this.playfield);
				}
			}

			iterator = this.aliens.iterator();

			while (iterator.hasNext()) {
				Alien alien = (Alien) iterator.next();
				if (alien.state == 1 && this.playfield.collidesWith(alien)) {
					// A rammed alien is killed at once whatever its hit points, and applies its
					// ramDamage to health.
					this.playfield.addKill();
					alien.state = 2;
					SLDemoApplication.audioManager.playEffect(AudioManager.EXPLODE);
					this.playfield.changeHealth(alien.ramDamage);
				}
			}

			iterator = this.enemyShots.iterator();

			// An active enemy shot that meets an active player shot resets both. The break lets
			// each enemy shot cancel at most one player shot per tick.
			while (iterator.hasNext()) {
				UpgradeId enemyShot = (UpgradeId) iterator.next();
				if (enemyShot.isActive()) {
					Iterator shotIterator = this.playerShots.iterator();

					while (shotIterator.hasNext()) {
						UpgradeId playerShot = (UpgradeId) shotIterator.next();
						if (playerShot.isActive() && enemyShot.collidesWith(playerShot)) {
							enemyShot.reset();
							playerShot.reset();
							break;
						}
					}
				}
			}

			iterator = this.playerShots.iterator();

			while (iterator.hasNext()) {
				UpgradeId shot = (UpgradeId) iterator.next();
				if (shot.isActive()) {
					Iterator alienIterator = this.aliens.iterator();

					while (alienIterator.hasNext()) {
						Alien alien = (Alien) alienIterator.next();
						if (alien.state == 1 && shot.collidesWith(alien)) {
							// Sparks only show for hits that don't kill.
							alien.hitPoints--;
							if (alien.hitPoints <= 0) {
								alien.state = 2;
								SLDemoApplication.audioManager.playEffect(AudioManager.EXPLODE);
								// alien.game.playfield and alien.game.sparks reach this world's
								// objects when the alien was created with this world.
								alien.game.playfield.addKill();
							} else if (shot.getType() == UpgradeId.TYPE_SHOT || shot.getType() == UpgradeId.TYPE_BLAST) {
								SLDemoApplication.audioManager.playEffect(AudioManager.ATTACKENEMY);
								Effect spark = new Effect(shot.getRight(), shot.getTop());
								alien.game.sparks.add(spark);
							}
							// Each shot stops after one hit: moved off, it must not meet an alien
							// there.
							shot.reset();
							break;
						}
					}
				}
			}

			// Spawning runs after collisions, so new objects are first moved and tested on the
			// next tick.
			this.effects.update();
			this.spawner.tick();
			this.waveDirector.tick();
			this.screenShake.update();
		}

		// This sits outside the state check, so the countdown keeps running in state 5, where
		// everything else is frozen; reaching state 3 makes isGameOver true.
		if (this.gameOverTimer > 0) {
			this.gameOverTimer--;
			if (this.gameOverTimer <= 0) {
				this.state = 3;
			}
		}

	}

	/**
	 * Pause the game
	 */
	public final void pause() {
		// Only a running game pauses; during game over the state is left alone.
		if (this.state == 1) {
			this.state = 2;
		}
	}


	/**
	 * Game Over
	 */
	public final boolean isGameOver() {
		return this.state == 3;
	}

	/**
	 * Counts every alien still in the list, including dying ones in state 2.
	 */
	public final int getAlienCount() {
		return this.aliens.size();
	}

	/**
	 * Sets every live alien to state 2 and clears active enemy shots; called when the fly form
	 * ends.
	 */
	public final void retreatAll() {
		Iterator iterator = this.aliens.iterator();

		while (iterator.hasNext()) {
			Alien alien = (Alien) iterator.next();
			if (alien.state == 1) {
				alien.state = 2;
			}
		}

		iterator = this.enemyShots.iterator();

		while (iterator.hasNext()) {
			UpgradeId shot = (UpgradeId) iterator.next();
			if (shot.isActive()) {
				shot.reset();
			}
		}

	}
}
