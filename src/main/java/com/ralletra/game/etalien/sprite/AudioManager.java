package com.ralletra.game.etalien.sprite;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.ralletra.game.etalien.R;

import java.util.HashMap;

/**
 * AudioManager manages the sound effect and music of this application.
 */
public final class AudioManager {

	/** Is background music on? **/
	private boolean soundOn;
	private boolean musicOn;
	private boolean effectOn;
	private boolean vibrateOn;

	/** Context variable */
	private Context context;

	/** Holds currently played music. */
	private int currentMusic;

	/** The player for background music. */
	private MediaPlayer player;

	/** For effect sound */
	private SoundPool soundPool;
	/**
	 * Map from the sound index constants to SoundPool sample ids.
	 */
	private HashMap<Integer, Integer> soundIds;

	/** The Android system vibrator. */
	private Vibrator vibrator;

	/** Sound indexes */
	public static final int PRESS = 2;
	public static final int EAT = 3;
	public static final int MANHURT = 4;
	public static final int LAIFU = 5;
	public static final int JIGUN = 6;
	public static final int LASER = 7;
	public static final int BOMB = 8;
	public static final int HBOMB = 9;
	public static final int RUSHFLY = 10;
	public static final int ATTACKENEMY = 11;
	public static final int EXPLODE = 12;
	public static final int RUSH = 13;
	public static final int FIRE = 14;
	public static final int BEXPLODE = 15;

	/** List of MUSIC_TRACKS files. **/
	public static final int[] MUSIC_TRACKS = {R.raw.bg1, R.raw.bg2};

	/**
	 * Constructor, setup the class.
	 **/
	public AudioManager(Context context) {
		vibrator = null;
		// Music starts off, so playMusic and resumeMusic do nothing until setSoundOn(true).
		soundOn = false;
		musicOn = true;
		effectOn = true;
		this.context = context;

		currentMusic = 0;

		// Up to 30 effects may play at once, on the music stream.
		soundPool = new SoundPool(30, android.media.AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap<>();
		// load() works in the background. An effect played before its sample has finished loading
		// may stay silent.
		soundIds.put(PRESS, soundPool.load(this.context, R.raw.press, 1));
		soundIds.put(EAT, soundPool.load(this.context, R.raw.eat, 1));
		soundIds.put(MANHURT, soundPool.load(this.context, R.raw.manhurt, 1));
		soundIds.put(LAIFU, soundPool.load(this.context, R.raw.laifu, 1));
		soundIds.put(JIGUN, soundPool.load(this.context, R.raw.jigun, 1));
		soundIds.put(LASER, soundPool.load(this.context, R.raw.laser, 1));
		soundIds.put(BOMB, soundPool.load(this.context, R.raw.bomb, 1));
		soundIds.put(HBOMB, soundPool.load(this.context, R.raw.hbomb, 1));
		soundIds.put(RUSHFLY, soundPool.load(this.context, R.raw.rushfly, 1));
		soundIds.put(ATTACKENEMY, soundPool.load(this.context, R.raw.attackenemy, 1));
		soundIds.put(EXPLODE, soundPool.load(this.context, R.raw.explode, 1));
		soundIds.put(RUSH, soundPool.load(this.context, R.raw.rush, 1));
		soundIds.put(FIRE, soundPool.load(this.context, R.raw.fire, 1));
		soundIds.put(BEXPLODE, soundPool.load(this.context, R.raw.bexplode, 1));


		// vibrator was set to null above, so this branch always runs.
		if (vibrator == null) {
			vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
		}
	}

	/**
	 * Cleanup
	 */
	public void release() {
		// Afterwards playEffect's lookups throw, and the catch there logs the error.
		if(soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if(soundIds != null) {
			soundIds.clear();
			soundIds = null;
		}

		stopMusic();
	}

	/**
	 * Play effect sound
	 *
	 * @param id
	 *            The sound index.
	 */
	public void playEffect(int id) {
		// An id with no entry unboxes null and throws. The exception is caught and only logged,
		// like any failure here.
		try {
			if (effectOn) {
				// 1 is priority
				// 0 is no looping
				soundPool.play( soundIds.get(id), 1.0f, 1.0f, 1, 0, 1.0f);
			}
		} catch (Exception e) {
			Log.d("PlaySounds", e.toString());
		}
	}

	/**
	 * Turn the sound effects on or off.
	 *
	 * @param on
	 *            Set to true to play sound effects, or false to mute them.
	 */
	public void setEffectOn(boolean on) {
		effectOn = on;
	}

	/**
	 * Only keeps the vibrate setting; nothing here vibrates.
	 */
	public void setVibrateEnabled(boolean on) {
		vibrateOn = on;
	}

	/**
	 * Set whether background music should be played or not.
	 *
	 * @param on
	 *            True if you want background music to play, otherwise false.
	 */
	public void setSoundOn(boolean on) {
		// Only stores the flag. Music already playing keeps going until resumeMusic, playMusic or
		// stopMusic acts on it.
		soundOn = on;
	}

	/**
	 * Pause current playing music.
	 */
	public void pauseMusic() {
		if (player != null) {
			player.pause();
		}
	}

	/**
	 * resume the music paused before, or start the given track.
	 *
	 */
	public void resumeMusic(int which) {
		// With sound off the player is released, so a later resume with sound on restarts track
		// `which` from the beginning.
		if (!soundOn) {
			Log.v("SoundEffect", "resumeMusic(), mSoundOn = false");
			stopMusic();
		} else {
			Log.v("SoundEffect", "resumeMusic(), mSoundOn = true");
			// An existing player continues from where it was paused, and `which` is ignored.
			if (player != null) {
				player.start();
			} else {
				startMusic(which);
			}
		}
	}

	/**
	 * Start the given track if background music is on.
	 */
	public void playMusic(int which) {
		if (soundOn) {
			startMusic(which);
		}
	}

	/**
	 * stop playing music, release the player.
	 */
	public void stopMusic() {
		// Does nothing when there is no player, so it may be called repeatedly.
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
	}

	/**
	 * Start the music.
	 * Load the indicated audio track and play it in a loop.
	 */
	private void startMusic(int which) {
		// stopMusic leaves player null, so each call creates a fresh MediaPlayer for the given
		// track.
		stopMusic();
		if (player == null) {
			player = MediaPlayer.create(context, which);
		}
		player.start();
		// Looping is set right after start, so the track repeats until stopMusic.
		player.setLooping(true);
	}

	public void setMusicOn(boolean bOn) {
		musicOn = bOn;
	}

}
