/*
 * Process-wide holder for shared game state: every sprite and UI bitmap, the shared AudioManager
 * with its initialised flag, a preference file and the ad player id, all static so activities and
 * the game thread reach them without a reference to the application. onCreate reads the stored
 * player id, decodes every bitmap from raw resources, sets up the leaderboard library with this
 * object as its play observer, and resets the ad mode and the audio flag. onTerminate recycles the
 * bitmaps, releases audio and tears the library down. savePlayerId writes a changed id back for
 * the next start.
 */
package com.ralletra.game.etalien;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import com.ralletra.game.etalien.sprite.AudioManager;
import com.scoreloop.client.android.ui.OnCanStartGamePlayObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class SLDemoApplication extends Application implements OnCanStartGamePlayObserver
{
    /**
     * Every bitmap here is decoded once in onCreate and read statically anywhere in the app; each
     * is null before then and is recycled and nulled in onTerminate, and drawing a recycled bitmap
     * throws.
     */
    public static Bitmap         backgroundBitmap    = null;
    public static Bitmap         background2Bitmap    = null;
    public static Bitmap         background3Bitmap    = null;
    public static Bitmap         roleLeadingBitmap    = null;
    public static Bitmap         moveBorderBitmap    = null;
    public static Bitmap         moveButtonBitmap    = null;
    public static Bitmap         fireButtonBitmap    = null;
    public static Bitmap         gunWeaponBitmap     = null;
    public static Bitmap         gunBullet1Bitmap    = null;
    public static Bitmap         ballWeaponBitmap    = null;
    public static Bitmap         foodBitmap          = null;
    public static Bitmap         gunBullet2Bitmap    = null;
    public static Bitmap         gunBullet3Bitmap    = null;
    public static Bitmap         gunBullet4Bitmap    = null;
    public static Bitmap         roleEnemyBitmap     = null;
    public static Bitmap         deadBitmap          = null;
    public static Bitmap         enemyBullet1Bitmap  = null;
    public static Bitmap         enemyBullet2Bitmap  = null;
    public static Bitmap         enemyBullet3Bitmap  = null;
    public static Bitmap         panelBitmap         = null;
    public static Bitmap         pauseIconBitmap     = null;
    public static Bitmap         smallGunBitmap      = null;
    public static Bitmap         greenNumbersBitmap  = null;
    public static Bitmap         smallNuclearBitmap  = null;
    public static Bitmap         smallNuclearBarBitmap = null;
    public static Bitmap         heartBitmap         = null;
    public static Bitmap         blueNumbersBitmap   = null;
    public static Bitmap         nuclearButtonBitmap = null;
    public static Bitmap         pauseBgBitmap       = null;
    public static Bitmap         pauseResumeBitmap   = null;
    public static Bitmap         gameOverBitmap      = null;
    public static Bitmap         roleFailBitmap      = null;
    public static Bitmap         continueUpBitmap    = null;
    public static Bitmap         roleHurtBitmap      = null;
    public static Bitmap         rushBitmap          = null;
    public static Bitmap         roleEnemyHurtBitmap = null;
    public static Bitmap         roleEnemyBulletHitBitmap = null;
    public static Bitmap         flyButtonBitmap = null;
    public static Bitmap         nuclearBitmap = null;
    /**
     * False until MenuActivity builds audioManager; onCreate resets it so each new process builds
     * a fresh player, and onTerminate clears it after release.
     */
    public static boolean        audioInitialized    = false;
    /**
     * Shared player used for button effects in MenuActivity and game music in GameThread; null
     * until the first MenuActivity.onCreate.
     */
    public static AudioManager   audioManager;
    /**
     * A separate file from the settings one used by MenuActivity and Prefs; here it holds only the
     * pId entry.
     */
    public static SharedPreferences prefs;
    /**
     * Starts empty; onCreate replaces it with the stored pId or the fixed default, and the menu
     * and settings screens add a banner only when it is non-empty.
     */
    private static String playerId = "";
    /**
     * Returns the id loaded in onCreate, not one saved later by savePlayerId.
     */
    public static String getPlayerId(){
    	return playerId;
    }
    /**
     * Persists AdConfig's current id under pId when it is non-empty and differs from the loaded
     * one: loaded X with AdConfig Y writes Y, while loaded X with AdConfig X writes nothing. The
     * in-memory playerId is not updated, so a new id takes effect only when the next onCreate
     * loads it. It is called from MenuActivity.finish, and prefs must already be set by onCreate.
     */
    public static void savePlayerId(){
    	String id = AdConfig.getPlayerId();
    	if (!id.equals("") && !id.equals(playerId))
    	{
    		prefs.edit().putString("pId", id).commit();
    	}
    }
    /**
     * Decodes a raw resource stream at its native size, without density scaling, and closes it.
     */
    private Bitmap loadBitmap(int resourceId) {
		// decodeStream returns null for data it cannot decode, so a field can stay null; the null
		// checks in onTerminate cover that case.
		InputStream stream = getBaseContext().getResources().openRawResource(resourceId);
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		try {
			// A failed close is swallowed because the bitmap has already been fully decoded by
			// then.
			stream.close();
		} catch (IOException e) {
		}
		return bitmap;
	}
    /**
     * Set only after every decode in onCreate has returned; onTerminate frees the bitmaps only
     * while it is true, then clears it.
     */
    private static boolean       imagesLoaded        = false;

    public SLDemoApplication()
    {
    }

    /**
     * Answers the leaderboard library's observer: true whenever adMode is anything but NORMAL.
     * onCreate sets NONE, so this reads true until setAdMode(AdMode.NORMAL) is called, and after
     * onTerminate a null mode also gives true.
     */
    @Override
    public final boolean isGamePlayInProgress()
    {
        return adMode != AdMode.NORMAL;
    }

    /**
     * Package-private setter for the mode above; besides this method, only onCreate and
     * onTerminate assign it.
     */
    static void setAdMode(AdMode mode)
    {
        adMode = mode;
    }
    private static AdMode        adMode;

    @Override
    public void onCreate()
    {
        super.onCreate();
        AdConfig.init();

        // Read before any bitmap work, so getPlayerId already holds the stored id or the fixed
        // default when the first activity builds its banner.
        prefs = getBaseContext().getSharedPreferences("com.ralletra.game.etalien.key", Context.MODE_PRIVATE);
        // The default applies when pId was never saved, and savePlayerId skips empty ids, so the
        // id it stores is never empty.
        playerId = prefs.getString("pId", "ADMOB_PUBLISHER_ID");
        // All bitmaps are decoded on the main thread during application start, before any activity
        // exists, so their total size adds directly to startup time and heap use.
        this.nuclearBitmap = loadBitmap(R.drawable.m_nuclear);
        this.rushBitmap = loadBitmap(R.drawable.m_rush);
        this.backgroundBitmap = loadBitmap(R.drawable.bg);
        this.background2Bitmap = loadBitmap(R.drawable.bg2);
        this.background3Bitmap = loadBitmap(R.drawable.bg3);
        this.roleLeadingBitmap = loadBitmap(R.drawable.m_role_leading);
        this.moveBorderBitmap = loadBitmap(R.drawable.btn_move_boarder);
        this.moveButtonBitmap = loadBitmap(R.drawable.btn_move);
        this.fireButtonBitmap = loadBitmap(R.drawable.btn_fire);
        this.gunWeaponBitmap = loadBitmap(R.drawable.m_weapon_gun);
        this.gunBullet1Bitmap = loadBitmap(R.drawable.m_weapon_gun_bullet1);
        this.ballWeaponBitmap = loadBitmap(R.drawable.m_weapon_ball);
        this.foodBitmap = loadBitmap(R.drawable.m_food);
        this.gunBullet4Bitmap = loadBitmap(R.drawable.m_weapon_gun_bullet4);
        this.gunBullet3Bitmap = loadBitmap(R.drawable.m_weapon_gun_bullet3);
        this.gunBullet2Bitmap = loadBitmap(R.drawable.m_weapon_gun_bullet2);
        this.roleEnemyBitmap = loadBitmap(R.drawable.m_role_enemy);
        this.deadBitmap = loadBitmap(R.drawable.dead);
        this.enemyBullet1Bitmap = loadBitmap(R.drawable.enemy_bullet1);
        this.enemyBullet2Bitmap = loadBitmap(R.drawable.enemy_bullet2);
        this.enemyBullet3Bitmap = loadBitmap(R.drawable.enemy_bullet3);
        this.panelBitmap = loadBitmap(R.drawable.i_panel);
        this.pauseIconBitmap = loadBitmap(R.drawable.i_pause);
        this.smallGunBitmap = loadBitmap(R.drawable.m_weapon_gunsmall);
        this.greenNumbersBitmap = loadBitmap(R.drawable.i_nums_green);
        this.smallNuclearBitmap = loadBitmap(R.drawable.m_weapon_nuclearsmall);
        this.smallNuclearBarBitmap = loadBitmap(R.drawable.m_weapon_nuclearsmall_bar);
        this.heartBitmap = loadBitmap(R.drawable.i_heart);
        this.blueNumbersBitmap = loadBitmap(R.drawable.i_nums_blue);
        this.nuclearButtonBitmap = loadBitmap(R.drawable.btn_nuclear);
        this.pauseBgBitmap = loadBitmap(R.drawable.pause_bg);
        this.pauseResumeBitmap = loadBitmap(R.drawable.pause_resume);
        this.gameOverBitmap = loadBitmap(R.drawable.gameover_dis);
        this.roleFailBitmap = loadBitmap(R.drawable.role_fail);
        this.continueUpBitmap = loadBitmap(R.drawable.continue_up);
        this.roleHurtBitmap = loadBitmap(R.drawable.role_hurt);
        this.roleEnemyHurtBitmap = loadBitmap(R.drawable.m_role_enemy_hurt);
        this.roleEnemyBulletHitBitmap = loadBitmap(R.drawable.m_role_enemy_bullet_hit);
        this.flyButtonBitmap = loadBitmap(R.drawable.btn_fly);
        imagesLoaded = true;

        // The library is initialised with this context and a fixed key, then this object is
        // registered so the library can call isGamePlayInProgress.
        ScoreloopManagerSingleton.init(this, "dMQDmgV3uDWzj1QXcYatn1xiFq3PR0d+YSfcuk1IMBwPPUkwSaEbcA==");

        ScoreloopManagerSingleton.get().setOnCanStartGamePlayObserver(this);

        // Together with the audio flag below, this gives each process a known starting point: mode
        // NONE and audio not yet built.
        this.adMode = AdMode.NONE;
        cachedInteger = null;
        audioInitialized = false;
        Log.v("", "Applictation OnCreate");
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        // Skipped when imagesLoaded is false, for example on a second onTerminate call.
        if (imagesLoaded)
        {
        	
        	 // Each block recycles a bitmap that still holds pixels and then nulls the field; the
        	 // null and isRecycled checks turn a block into a no-op for a bitmap that failed to
        	 // decode or was already freed.
        	 if (this.flyButtonBitmap != null && !this.flyButtonBitmap.isRecycled()) {
                 this.flyButtonBitmap.recycle();
                 this.flyButtonBitmap = null;
             }
        	if (this.roleEnemyBulletHitBitmap != null && !this.roleEnemyBulletHitBitmap.isRecycled()) {
                this.roleEnemyBulletHitBitmap.recycle();
                this.roleEnemyBulletHitBitmap = null;
            }
           if (this.roleEnemyHurtBitmap != null && !this.roleEnemyHurtBitmap.isRecycled()) {
                this.roleEnemyHurtBitmap.recycle();
                this.roleEnemyHurtBitmap = null;
            }
           if (this.rushBitmap != null && !this.rushBitmap.isRecycled()) {
        	        this.rushBitmap.recycle();
        	        this.rushBitmap = null;
            }
            if (this.roleHurtBitmap != null && !this.roleHurtBitmap.isRecycled()) {
                this.roleHurtBitmap.recycle();
                this.roleHurtBitmap = null;
            }
            if (this.gameOverBitmap != null && !this.gameOverBitmap.isRecycled()) {
                this.gameOverBitmap.recycle();
                this.gameOverBitmap = null;
            }
           if (this.roleFailBitmap != null && !this.roleFailBitmap.isRecycled()) {
                this.roleFailBitmap.recycle();
                this.roleFailBitmap = null;
            }
            if (this.continueUpBitmap != null && !this.continueUpBitmap.isRecycled()) {
                this.continueUpBitmap.recycle();
                this.continueUpBitmap = null;
            }
            if (this.pauseResumeBitmap != null && !this.pauseResumeBitmap.isRecycled()) {
                this.pauseResumeBitmap.recycle();
                this.pauseResumeBitmap = null;
            }
            if (this.pauseBgBitmap != null && !this.pauseBgBitmap.isRecycled()) {
                this.pauseBgBitmap.recycle();
                this.pauseBgBitmap = null;
            }
            if (this.nuclearBitmap != null && !this.nuclearBitmap.isRecycled()) {
                this.nuclearBitmap.recycle();
                this.nuclearBitmap = null;
            }
            if (this.nuclearButtonBitmap != null && !this.nuclearButtonBitmap.isRecycled()) {
                this.nuclearButtonBitmap.recycle();
                this.nuclearButtonBitmap = null;
            }
            if (this.blueNumbersBitmap != null && !this.blueNumbersBitmap.isRecycled()) {
                this.blueNumbersBitmap.recycle();
                this.blueNumbersBitmap = null;
            }
            if (this.heartBitmap != null && !this.heartBitmap.isRecycled()) {
                this.heartBitmap.recycle();
                this.heartBitmap = null;
            }
            if (this.smallNuclearBarBitmap != null && !this.smallNuclearBarBitmap.isRecycled()) {
                this.smallNuclearBarBitmap.recycle();
                this.smallNuclearBarBitmap = null;
            }
            if (this.smallNuclearBitmap != null && !this.smallNuclearBitmap.isRecycled()) {
                this.smallNuclearBitmap.recycle();
                this.smallNuclearBitmap = null;
            }
            if (this.greenNumbersBitmap != null && !this.greenNumbersBitmap.isRecycled()) {
                this.greenNumbersBitmap.recycle();
                this.greenNumbersBitmap = null;
            }
            if (this.smallGunBitmap != null && !this.smallGunBitmap.isRecycled()) {
                this.smallGunBitmap.recycle();
                this.smallGunBitmap = null;
            }
            if (this.pauseIconBitmap != null && !this.pauseIconBitmap.isRecycled()) {
                this.pauseIconBitmap.recycle();
                this.pauseIconBitmap = null;
            }
            if (this.panelBitmap != null && !this.panelBitmap.isRecycled()) {
                this.panelBitmap.recycle();
                this.panelBitmap = null;
            }
            if (this.enemyBullet3Bitmap != null && !this.enemyBullet3Bitmap.isRecycled()) {
                this.enemyBullet3Bitmap.recycle();
                this.enemyBullet3Bitmap = null;
            }
            if (this.enemyBullet2Bitmap != null && !this.enemyBullet2Bitmap.isRecycled()) {
                this.enemyBullet2Bitmap.recycle();
                this.enemyBullet2Bitmap = null;
            }
            if (this.enemyBullet1Bitmap != null && !this.enemyBullet1Bitmap.isRecycled()) {
                this.enemyBullet1Bitmap.recycle();
                this.enemyBullet1Bitmap = null;
            }
            if (this.deadBitmap != null && !this.deadBitmap.isRecycled()) {
                this.deadBitmap.recycle();
                this.deadBitmap = null;
            }
            if (this.roleEnemyBitmap != null && !this.roleEnemyBitmap.isRecycled()) {
                this.roleEnemyBitmap.recycle();
                this.roleEnemyBitmap = null;
            }
            if (this.gunBullet2Bitmap != null && !this.gunBullet2Bitmap.isRecycled()) {
                this.gunBullet2Bitmap.recycle();
                this.gunBullet2Bitmap = null;
            }
            if (this.gunBullet3Bitmap != null && !this.gunBullet3Bitmap.isRecycled()) {
                this.gunBullet3Bitmap.recycle();
                this.gunBullet3Bitmap = null;
            }
            if (this.gunBullet4Bitmap != null && !this.gunBullet4Bitmap.isRecycled()) {
                this.gunBullet4Bitmap.recycle();
                this.gunBullet4Bitmap = null;
            }
            if (this.foodBitmap != null && !this.foodBitmap.isRecycled()) {
                this.foodBitmap.recycle();
                this.foodBitmap = null;
            }
            if (this.ballWeaponBitmap != null && !this.ballWeaponBitmap.isRecycled()) {
                this.ballWeaponBitmap.recycle();
                this.ballWeaponBitmap = null;
            }
            if (this.gunBullet1Bitmap != null && !this.gunBullet1Bitmap.isRecycled()) {
                this.gunBullet1Bitmap.recycle();
                this.gunBullet1Bitmap = null;
            }
            if (this.gunWeaponBitmap != null && !this.gunWeaponBitmap.isRecycled()) {
                this.gunWeaponBitmap.recycle();
                this.gunWeaponBitmap = null;
            }
            if (this.fireButtonBitmap != null && !this.fireButtonBitmap.isRecycled()) {
                this.fireButtonBitmap.recycle();
                this.fireButtonBitmap = null;
            }
            if (this.moveBorderBitmap != null && !this.moveBorderBitmap.isRecycled()) {
                this.moveBorderBitmap.recycle();
                this.moveBorderBitmap = null;
            }
            if (this.moveButtonBitmap != null && !this.moveButtonBitmap.isRecycled()) {
                this.moveButtonBitmap.recycle();
                this.moveButtonBitmap = null;
            }
            if (this.roleLeadingBitmap != null && !this.roleLeadingBitmap.isRecycled()) {
                this.roleLeadingBitmap.recycle();
                this.roleLeadingBitmap = null;
            }
            // The order of these blocks does not matter, since each bitmap is checked and freed on
            // its own.
            if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
                this.backgroundBitmap.recycle();
                this.backgroundBitmap = null;
            }
            if (this.background2Bitmap != null && !this.background2Bitmap.isRecycled()) {
                this.background2Bitmap.recycle();
                this.background2Bitmap = null;
            }
            if (this.background3Bitmap != null && !this.background3Bitmap.isRecycled()) {
                this.background3Bitmap.recycle();
                this.background3Bitmap = null;
            }
            // Cleared so that a repeated onTerminate skips all recycling.
            imagesLoaded = false;
            Log.v("", "Free image In Application");
        }
        // Audio is torn down only if MenuActivity built it; stopMusic runs before release so
        // playback ends before its resources go.
        if (audioInitialized)
        {
            audioManager.stopMusic();
            audioManager.release();
            audioInitialized = false;
        }
        // The observer is cleared before destroy, so the library holds no reference to this
        // application afterwards.
        ScoreloopManagerSingleton.get().setOnCanStartGamePlayObserver(null);
        ScoreloopManagerSingleton.destroy();
        cachedInteger = null;
        adMode = null;
    }

    private static Integer cachedInteger;

}
