/*
 * Main menu screen: on creation it builds the shared process audio once, picks a splash layout by
 * display width, adds a banner ad when a player id is stored, wires six buttons to onClick and
 * starts menu music. That music plays on the menu's own AudioManager, which follows the sound,
 * effect and vibrate flags saved by the settings screen and rereads them on each resume; button
 * press sounds go through the shared one. Exit and Back both open AdSplash and finish, which stops
 * music and saves the player id.
 */
package com.ralletra.game.etalien;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralletra.game.etalien.sprite.AudioManager;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

public class MenuActivity extends Activity implements View.OnClickListener
{
    private ImageView splashView                        = null;
    private boolean   active                            = true;
    /**
     * Menu-only player, separate from SLDemoApplication.audioManager; it is created in onCreate,
     * so onPause, onResume and finish rely on onCreate having run.
     */
    private AudioManager      audioManager;
    private Window            window;

    public MenuActivity()
    {
    }

    /**
     * Reads the same file and keys that Prefs and its check listeners write; each flag is true
     * when never saved, and only the menu's own AudioManager receives them.
     */
    private void loadPreferences()
    {
        SharedPreferences prefs = getSharedPreferences("com.monkeytouch.game.zombiesboss",
            Context.MODE_PRIVATE);
        audioManager.setSoundOn(prefs.getBoolean("com.monkeytouch.game.zombiesboss.sound", true));
        audioManager.setEffectOn(prefs.getBoolean("com.monkeytouch.game.zombiesboss.effect", true));
        audioManager.setVibrateEnabled(prefs.getBoolean("com.monkeytouch.game.zombiesboss.vibrate", true));
    }

    /**
     * Music stop and player id save run on every finish, whether it comes from the exit button or
     * the Back key.
     */
    @Override
    public void finish()
    {
        super.finish();
        audioManager.stopMusic();
        SLDemoApplication.savePlayerId();
    }

    @Override
    public void onClick(View v)
    {
        // Only start_game and setting fill intent; the other cases start their activity themselves
        // and leave it null, so nothing is started twice at the end.
        Intent intent = null;
        switch (v.getId())
        {

            case R.id.start_game:
                // button click sound
                SLDemoApplication.audioManager.playEffect(AudioManager.PRESS);
                intent = new Intent(this, GameIntro.class);
                intent.putExtra("resume", false);
                break;

            case R.id.score_board:
                SLDemoApplication.audioManager.playEffect(AudioManager.PRESS);
                Intent scoreIntent = new Intent(this, LeaderboardsScreenActivity.class);
                scoreIntent.putExtra("mode", 0);
                scoreIntent.putExtra("leaderboard", 0);
                startActivity(scoreIntent);
                break;
            case R.id.setting:
                SLDemoApplication.audioManager.playEffect(AudioManager.PRESS);
                intent = new Intent(this, Prefs.class);
                break;
            // Same path as the Back key in onKeyDown: open AdSplash, then finish, which stops
            // music and saves the player id.
            case R.id.exit:
                SLDemoApplication.audioManager.playEffect(AudioManager.PRESS);
                startActivity(new Intent(this, AdSplash.class));
                this.finish();
                break;
            case R.id.menumore:
            {

                // A usable more-games URL opens inside AdWebMoreGame; otherwise the market URL
                // from AdConfig opens in whatever app views that URI.
                Intent it = new Intent();
                String url = AdConfig.getMoreGamesUrl();
                if (AdConfig.isAvailable(url))
                {
                    // Appends the package name as the p query parameter, for example
                    // url?p=com.ralletra.game.etalien.
                    String url2 = url + "?p=" + this.getPackageName();
                    it.setClass(this, AdWebMoreGame.class);
                    Log.v("MenuActivity", "url=" + url2);
                    it.putExtra("gamead.webview.url", url2);
                }
                else
                {
                    Uri uri = Uri.parse(AdConfig.getMarketUrl());
                    it = new Intent(Intent.ACTION_VIEW, uri);
                }
                startActivity(it);
                break;
            }
            case R.id.btn_share:
            {
                SLDemoApplication.audioManager.playEffect(AudioManager.PRESS);
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Game");
                // The chooser lets the user pick a sending app; the text carries a market details
                // link built from getPackageName.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I enjoy this game 'Ultimate Mission' , "
                    + "https://market.android.com/details?id=" + this.getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Complete action using"));
                break;
            }
        }
        if (intent != null)
        {
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // SLDemoApplication.onCreate resets this flag, so the shared AudioManager is built only by
        // the first menu creation in a process and later menus reuse it.
        if (!SLDemoApplication.audioInitialized)
        {
            SLDemoApplication.audioManager = new AudioManager(this.getBaseContext());
            SLDemoApplication.audioManager.setSoundOn(true);
            SLDemoApplication.audioInitialized = true;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager wmm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The width is in pixels for the current orientation; for example 854 maps to splash, 800
        // to splash_533, and 720 falls through to splash_other.
        int width = wmm.getDefaultDisplay().getWidth();

        if (width == 480)
        {
            this.setContentView(R.layout.splash_480);
            Log.v("Menu", "onCreate(): setContentView(): 480");

        }
        else if (width == 533 || width == 534 || width == 800)
        {
            this.setContentView(R.layout.splash_533);
            Log.v("Menu", "onCreate(): setContentView(): 533");
        }
        else if (width == 569 || width == 854)
        {
            this.setContentView(R.layout.splash);
            Log.v("Menu", "onCreate(): setContentView(): 569");
        }
        else
        {
            this.setContentView(R.layout.splash_other);
            Log.v("Menu", "onCreate(): setContentView(): other");

        }
        // The stored player id is passed to AdView as its id; an empty id means no banner, and
        // ad_layout stays empty.
        if (SLDemoApplication.getPlayerId().length() > 0)
        {

            AdView ad = new AdView(this, AdSize.BANNER, SLDemoApplication.getPlayerId());
            LinearLayout la = (LinearLayout)this.findViewById(R.id.ad_layout);
            la.addView(ad);
            AdRequest request = new AdRequest();
            ad.loadAd(request);
        }

        this.findViewById(R.id.start_game).setOnClickListener(this);
        this.findViewById(R.id.score_board).setOnClickListener(this);
        this.findViewById(R.id.setting).setOnClickListener(this);
        this.findViewById(R.id.exit).setOnClickListener(this);
        this.findViewById(R.id.menumore).setOnClickListener(this);
        this.findViewById(R.id.btn_share).setOnClickListener(this);

        // loadPreferences writes into this instance, so it must be created before that call.
        audioManager = new AudioManager(this.getBaseContext());
        loadPreferences();
        this.audioManager.playMusic(AudioManager.MUSIC_TRACKS[1]);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes Back, so the default handling does not also run; other keys keep
        // normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            startActivity(new Intent(this, AdSplash.class));
            this.finish();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        audioManager.pauseMusic();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloaded here so changes made on the Prefs screen take effect when the menu comes back
        // to the front, before music resumes.
        loadPreferences();
        this.audioManager.resumeMusic(AudioManager.MUSIC_TRACKS[1]);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
