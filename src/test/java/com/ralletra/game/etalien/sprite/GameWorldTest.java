/*
 * Drives GameWorld under Robolectric by calling update(), onTouch() and draw() directly, as a game
 * loop and view would. A Canvas subclass records each bitmap and text draw() hands it, and keeps
 * the top of the last slider-knob bitmap in knobY. Helpers place sprites by writing x and y
 * directly and append them to the world's aliens, enemyShots and pickups lists. Tests then read
 * playfield counters and sprite states. setUp fills SLDemoApplication's static audio manager
 * before each world is built.
 */
package com.ralletra.game.etalien.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.ralletra.game.etalien.SLDemoApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives a 480x320 world the way the game thread and the view do. The canvas records what draw()
 * puts on screen: the bitmaps, the slider knob's height and the texts.
 */
@RunWith(RobolectricTestRunner.class)
public class GameWorldTest {
	/**
	 * Several tests replace this with a fresh world midway, and every helper reads the current
	 * field.
	 */
	private GameWorld world;
	private final List<Bitmap> bitmaps = new ArrayList<>();
	private final List<String> texts = new ArrayList<>();
	/**
	 * Only the positioned drawBitmap overload updates this, and only for the knob bitmap, so it
	 * keeps its last value when no knob is drawn.
	 */
	private int knobY;
	/**
	 * Backed by a 480x320 bitmap to match newWorld's LevelConfig; the overrides only record and
	 * paint nothing.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)) {
		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
			// Compared by identity against the shared static bitmap.
			if (bitmap == SLDemoApplication.moveButtonBitmap) {
				knobY = (int) top;
			}
		}

		// The src/dst overload records the bitmap but never touches knobY.
		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			bitmaps.add(bitmap);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}
	};

	@Before
	public void setUp() {
		// Assigned before newWorld() so the static field is already set when the GameWorld
		// constructor runs.
		SLDemoApplication.audioManager = new AudioManager(RuntimeEnvironment.getApplication());
		world = newWorld();
	}

	private static GameWorld newWorld() {
		return new GameWorld(new LevelConfig(480, 320), RuntimeEnvironment.getApplication());
	}

	private void run(int updates) {
		for (int i = 0; i < updates; i++) {
			world.update();
		}
	}

	private int touch(int action, int x, int y) {
		// Built with down and event time 0 and no meta state, then recycled once onTouch has
		// returned.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		int result = world.onTouch(event);
		event.recycle();
		return result;
	}

	/**
	 * Returns the DOWN result; the result of the UP is dropped.
	 */
	private int tap(int x, int y) {
		int result = touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return result;
	}

	/**
	 * x 400 lies in the right half of the 480-wide screen, which is where presses fire; the update
	 * then lets the shot act.
	 */
	private void fire() {
		tap(400, 100);
		world.update();
	}

	// Two updates first, so the plain gun is ready whenever it last fired.
	private void shoot() {
		run(2);
		fire();
	}

	/**
	 * Clears both logs before each draw, so counts and texts describe one frame; drawn(null) just
	 * renders a frame to refresh knobY and texts.
	 */
	private int drawn(Bitmap bitmap) {
		bitmaps.clear();
		texts.clear();
		world.draw(canvas);
		int count = 0;
		for (Bitmap each : bitmaps) {
			if (each == bitmap) {
				count++;
			}
		}
		return count;
	}

	/**
	 * isInstance also matches subclasses of the given type.
	 */
	private int count(Class<?> type) {
		int count = 0;
		for (Object shot : world.playerShots) {
			if (type.isInstance(shot)) {
				count++;
			}
		}
		return count;
	}

	private static <T extends Sprite> T at(T sprite, int x, int y) {
		sprite.x = x;
		sprite.y = y;
		return sprite;
	}

	/**
	 * Kind 0 gives EnemyShooter, 1 ShooterAlien, and any other value a Gunner.
	 */
	private Alien alien(int kind, int x, int y) {
		Bitmap fly = SLDemoApplication.roleEnemyBitmap;
		Bitmap dead = SLDemoApplication.deadBitmap;
		Alien alien = kind == 0 ? new EnemyShooter(x, y, fly, dead, world)
				: kind == 1 ? new ShooterAlien(x, y, fly, dead, world) : new Gunner(x, y, fly, dead, world);
		world.aliens.add(alien);
		return alien;
	}

	// Kinds as the shooters': 0 Rocket, 1 Bullet, 2 SmallMissile.
	private void enemyShot(int kind, int x, int y) {
		// The Gunner has no bitmaps and is never added to the world; it only serves as the shot's
		// owner.
		Alien shooter = new Gunner(0, 0, null, null, world);
		UpgradeId shot = kind == 0 ? new Rocket(SLDemoApplication.enemyBullet1Bitmap, shooter)
				: kind == 1 ? new Bullet(SLDemoApplication.enemyBullet2Bitmap, shooter)
				: new SmallMissile(SLDemoApplication.enemyBullet3Bitmap, shooter);
		world.enemyShots.add(at(shot, x, y));
	}

	// Puts the pickup on the ship and lets one update collect it.
	private void collect(MovingSprite pickup) {
		// (60, 139) is where these tests expect the ship's hit box, so the next update collects
		// the pickup.
		world.pickups.add(at(pickup, 60, 139));
		world.update();
	}

	@Test
	public void leftHalfSlidesTheShip() {
		// The slider runs from y 150 to 270 and maps onto the screen height 0..320.
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		// Worked example: y 200 is (200-150)/120 of the slider, and 50/120 × 320 is 133.3, which
		// is stored as 133.
		assertEquals(133, world.playfield.getTop());
		drawn(null);
		assertEquals(200, knobY);

		touch(MotionEvent.ACTION_MOVE, 100, 300);
		// y 300 lies past the slider's end, so the knob stops at 270 and the ship's top at 320 -
		// 43.
		assertEquals(320 - 43, world.playfield.getTop());
		drawn(null);
		assertEquals(270, knobY);

		touch(MotionEvent.ACTION_UP, 100, 300);
		assertEquals(320 - 43, world.playfield.getTop());
		drawn(null);
		// On release the knob returns to 210, the slider's middle, while the ship keeps its place.
		assertEquals(210, knobY);
	}

	@Test
	public void rightHalfFiresTheCurrentWeapon() {
		for (int i = 0; i < 9; i++) {
			fire();
		}
		// Nine presses with one update each leave three plain shots in the list, because the gun
		// fires only when ready.
		assertEquals(3, count(PlayerShot.class));

		collect(new Raider(0, 0));
		fire();
		assertEquals(1, count(Missile.class));
		assertEquals(5, world.playfield.getAmmo());

		collect(new Saucer(0, 0));
		fire();
		// The Saucer weapon puts ten Pickup shots out in one press and takes 10 from its ammo of
		// 100.
		assertEquals(10, count(Pickup.class));
		assertEquals(90, world.playfield.getAmmo());

		collect(new Trooper(0, 0));
		fire();
		assertEquals(1, count(Drone.class));
		assertEquals(11, world.playfield.getAmmo());

		// Spend the drones; the spawned aliens, pickups and shots are cleared so none can switch
		// the weapon or end the game.
		for (int i = 0; i < 500 && world.playfield.getGunType() == 2; i++) {
			world.aliens.clear();
			world.pickups.clear();
			world.enemyShots.clear();
			fire();
		}
		assertEquals(1, world.playfield.getGunType());
		fire();
		fire();
		fire();
		assertEquals(1, count(PlayerShot.class));
	}

	@Test
	public void aliensComeFireAndDieAfterTheirHits() {
		world.update();
		// After 1 + (spawnInterval - 2) updates the screen is still empty; the next update brings
		// a whole fleet.
		run(GameWorld.difficulty.spawnInterval - 2);
		assertTrue(world.aliens.isEmpty());
		world.update();
		assertEquals(GameWorld.difficulty.fleetSize, world.aliens.size());
		run(GameWorld.difficulty.spawnInterval);
		assertEquals(GameWorld.difficulty.fleetSize, world.aliens.size());

		world.aliens.clear();
		alien(0, 400, 40);
		alien(1, 400, 130);
		alien(2, 400, 220);
		// Within fireInterval updates each shooter fires once, so the shots appear in the same
		// order as the aliens.
		run(GameWorld.difficulty.fireInterval);
		List<Class<?>> kinds = new ArrayList<>();
		int[] lefts = new int[3];
		for (int i = 0; i < 3; i++) {
			UpgradeId shot = (UpgradeId) world.enemyShots.get(i);
			kinds.add(shot.getClass());
			lefts[i] = shot.getLeft();
		}
		assertEquals(Arrays.asList(Rocket.class, Bullet.class, SmallMissile.class), kinds);
		world.update();
		for (int i = 0; i < 3; i++) {
			int left = ((UpgradeId) world.enemyShots.get(i)).getLeft();
			assertEquals(lefts[i] - GameWorld.difficulty.speedLevel, left);
		}

		// A fresh world, so no alien of the waves meets the shots below.
		world = newWorld();
		// The enemy rocket sits in the path of the player's shot, so both are removed and health
		// stays 3.
		enemyShot(0, 170, 160);
		shoot();
		world.update();
		assertTrue(world.enemyShots.isEmpty());
		assertTrue(world.playerShots.isEmpty());
		assertEquals(3, world.playfield.getHealth());

		Alien target = alien(0, 180, 145);
		shoot();
		// After the first hit the alien is in state 1 and a hit flash is drawn; a second hit makes
		// it state 2, counts a kill and no flash is drawn.
		assertEquals(1, target.state);
		assertEquals(1, drawn(SLDemoApplication.roleEnemyBulletHitBitmap));
		run(2);
		// The alien is moved back because it drifts during run(2) and shoot().
		at(target, 180, 145);
		shoot();
		assertEquals(2, target.state);
		assertEquals(1, world.playfield.getKills());
		assertEquals(0, drawn(SLDemoApplication.roleEnemyBulletHitBitmap));
	}

	@Test
	public void aShotStopsAtTheFirstAlienItHits() {
		Alien near = alien(0, 180, 145);
		// The far alien sits in the same row, so it keeps full hit points only if the shot ends at
		// the near one.
		Alien far = alien(0, 470, 140);
		shoot();
		assertEquals(1, near.hitPoints);
		assertEquals(2, far.hitPoints);
	}

	@Test
	public void pickupsSwitchWeaponAndFillBars() {
		// A pickup sets both the gun type and its ammo: Trooper 12, Raider 6 and Saucer 100, and a
		// later Trooper leaves 24.
		collect(new Trooper(0, 0));
		assertEquals(2, world.playfield.getGunType());
		assertEquals(12, world.playfield.getAmmo());
		collect(new Raider(0, 0));
		assertEquals(3, world.playfield.getGunType());
		assertEquals(6, world.playfield.getAmmo());
		collect(new Saucer(0, 0));
		assertEquals(4, world.playfield.getGunType());
		assertEquals(100, world.playfield.getAmmo());
		collect(new Trooper(0, 0));
		assertEquals(2, world.playfield.getGunType());
		assertEquals(24, world.playfield.getAmmo());

		collect(new Lander(0, 0));
		assertEquals(4, world.playfield.getHealth());

		// Each Beetle or Wasp adds 0.2 to its bar; the fifth empties the bar and raises the count
		// from 1 to 2.
		collect(new Beetle(0, 0));
		assertEquals(0.2f, world.playfield.getFlyPower(), 0.001f);
		for (int i = 0; i < 4; i++) {
			collect(new Beetle(0, 0));
		}
		assertEquals(2, world.playfield.getFlyCount());
		assertEquals(0f, world.playfield.getFlyPower(), 0.001f);

		collect(new Wasp(0, 0));
		assertEquals(0.2f, world.playfield.getNuclearPower(), 0.001f);
		for (int i = 0; i < 4; i++) {
			collect(new Wasp(0, 0));
		}
		assertEquals(2, world.playfield.getNuclearCount());
		assertEquals(0f, world.playfield.getNuclearPower(), 0.001f);
	}

	@Test
	public void bombClearsTheScreenOncePerLevel() {
		Alien first = alien(0, 300, 60);
		Alien second = alien(1, 300, 220);
		enemyShot(0, 400, 20);
		// A tap at (350, 230) spends the only nuclear charge and shows its flash.
		tap(350, 230);
		assertEquals(0, world.playfield.getNuclearCount());
		assertEquals(1, drawn(SLDemoApplication.nuclearBitmap));
		run(20);
		assertEquals(2, first.state);
		assertEquals(2, second.state);
		assertTrue(world.enemyShots.isEmpty());

		// The screen is cleared once: an alien that comes in while the flash plays on lives.
		Alien late = alien(0, 400, 60);
		// 48 updates after the tap the flash is gone, and a second tap, with no charge left, shows
		// none.
		run(28);
		assertEquals(1, late.state);
		assertEquals(0, drawn(SLDemoApplication.nuclearBitmap));
		tap(350, 230);
		assertEquals(0, drawn(SLDemoApplication.nuclearBitmap));
	}

	@Test
	public void rushFormShieldsTheShipUntilItEnds() {
		// A tap at (350, 290) spends the fly charge to enter mode 2; during it a rocket on the
		// ship costs no health, and the rusher moves 8 in one update.
		tap(350, 290);
		assertEquals(2, world.playfield.getMode());
		assertEquals(0, world.playfield.getFlyCount());
		enemyShot(0, 200, 150);
		Alien rusher = alien(0, 400, 100);
		world.update();
		assertEquals(3, world.playfield.getHealth());
		assertEquals(392, rusher.x);

		// Mode 2 lasts through 223 updates; on the next update it ends, clearing enemy shots and
		// killing every alien.
		run(222);
		assertEquals(2, world.playfield.getMode());
		alien(1, 400, 100);
		enemyShot(0, 300, 20);
		world.update();
		assertEquals(1, world.playfield.getMode());
		assertTrue(world.enemyShots.isEmpty());
		for (Object alien : world.aliens) {
			assertEquals(2, ((Alien) alien).state);
		}

		// On a wide screen the ground's window wraps during the rush: both of its pieces show.
		world = new GameWorld(new LevelConfig(800, 480), RuntimeEnvironment.getApplication());
		world.playfield.activateFly();
		run(200);
		assertEquals(2, drawn(SLDemoApplication.background3Bitmap));
	}

	@Test
	public void hitsTakeHealthUntilTheGameIsOver() {
		// A rocket and a bullet on the ship in one update take it from 3 to 1 health; the Gunner
		// ram then kills the Gunner and takes the last point, giving state 5.
		enemyShot(0, 60, 150);
		enemyShot(1, 60, 150);
		world.update();
		assertEquals(1, world.playfield.getHealth());
		Alien rammer = alien(2, 50, 139);
		world.update();
		assertEquals(2, rammer.state);
		assertEquals(1, world.playfield.getKills());
		assertEquals(0, world.playfield.getHealth());
		assertEquals(5, world.state);

		// In state 5 a tap returns 1 and changes nothing, even after 200 drawn frames or a tap at
		// y 200; a tap at (240, 100) returns 7 and gives state 3.
		assertEquals(1, tap(240, 100));
		assertEquals(5, world.state);
		for (int i = 0; i < 200; i++) {
			world.draw(canvas);
		}
		assertEquals(1, tap(240, 200));
		assertEquals(5, world.state);
		assertEquals(7, tap(240, 100));
		assertEquals(3, world.state);

		// A fresh world for the countdown: 2 + 1 damage ends it at once.
		world = newWorld();
		enemyShot(2, 60, 150);
		enemyShot(0, 60, 150);
		world.update();
		run(388);
		assertEquals(5, world.state);
		world.update();
		assertEquals(3, world.state);
	}

	@Test
	public void pauseIconFreezesTheWorldUntilATap() {
		// A shot is in flight, so the freeze can be seen on its position.
		shoot();
		run(6);
		assertEquals(0, drawn(SLDemoApplication.pauseBgBitmap));
		// The icon at the top-left corner returns 3 and sets state 2.
		assertEquals(3, tap(15, 10));
		assertEquals(2, world.state);

		Sprite shot = (Sprite) world.playerShots.getFirst();
		int left = shot.getLeft();
		int score = world.playfield.getScore();
		int distance = world.playfield.getDistance();
		run(5);
		assertEquals(left, shot.getLeft());
		assertEquals(score, world.playfield.getScore());
		assertEquals(distance, world.playfield.getDistance());
		assertEquals(1, drawn(SLDemoApplication.pauseBgBitmap));
		// The paused frame draws the pause background and, as text, only the distance with "M" and
		// the score.
		assertEquals(Arrays.asList(distance + "M", String.valueOf(score)), texts);

		// A tap while paused returns 8 and sets state 1 again.
		assertEquals(8, tap(400, 100));
		assertEquals(1, world.state);
	}

	@Test
	public void weaponWaitsWhileItsShotIsActive() {
		MovingSprite[] pickups = {new Trooper(0, 0), new Raider(0, 0), new Saucer(0, 0)};
		Class<?>[] shots = {Drone.class, Missile.class, Pickup.class};
		// For each special weapon, pressing again while its shot is out changes neither the ammo
		// nor the number of shots.
		for (int i = 0; i < 3; i++) {
			collect(pickups[i]);
			fire();
			int ammo = world.playfield.getAmmo();
			int fired = count(shots[i]);
			fire();
			assertEquals(ammo, world.playfield.getAmmo());
			assertEquals(fired, count(shots[i]));
		}
	}

	@Test
	public void healthStopsAtFiveAndPickupsNeedTheHitBox() {
		for (int i = 0; i < 3; i++) {
			collect(new Lander(0, 0));
		}
		// Three Landers on top of 3 health stop at 5.
		assertEquals(5, world.playfield.getHealth());

		// Overlaps the ship's drawn box on its left edge, but not its hit box.
		MovingSprite edge = at(new Lander(0, 0), 10, 139);
		world.pickups.add(edge);
		world.update();
		// x 10 only touches the ship's drawn box, so the Lander stays in state 1 and uncollected.
		assertEquals(1, edge.state);
	}
}
