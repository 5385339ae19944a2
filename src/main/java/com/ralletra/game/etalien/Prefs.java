/*
 * Settings screen with three check boxes bound to boolean flags in the preference file that
 * MenuActivity reads. Each box starts from its saved value, true when never saved, and its
 * listener writes changes back at once. A banner ad is added when a player id is stored, and the
 * back button closes the screen.
 */
package com.ralletra.game.etalien;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Prefs extends Activity implements View.OnClickListener
{
    /**
     * Package-private so the check listeners can write through it; it is set in onCreate before
     * any listener is attached.
     */
    SharedPreferences prefs;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display from sleeping while this activity is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.options);

        if (SLDemoApplication.getPlayerId().length() > 0)
        {

            AdView ad = new AdView(this, AdSize.BANNER, SLDemoApplication.getPlayerId());
            LinearLayout la = (LinearLayout)this.findViewById(R.id.ad_layout);
            la.addView(ad);
            AdRequest request = new AdRequest();
            ad.loadAd(request);
        }

        prefs = getSharedPreferences("com.monkeytouch.game.zombiesboss", MODE_PRIVATE);
        CheckBox vb = (CheckBox)findViewById(R.id.options_vibrate_checkbox);
        vb.setChecked(prefs.getBoolean("com.monkeytouch.game.zombiesboss.vibrate", true));
        // Each listener is attached after setChecked, so loading the saved value does not trigger
        // a write back.
        vb.setOnCheckedChangeListener(new VibrateCheckListener(this));
        CheckBox sb = (CheckBox)findViewById(R.id.options_sounds_checkbox);
        sb.setChecked(prefs.getBoolean("com.monkeytouch.game.zombiesboss.sound", true));
        sb.setOnCheckedChangeListener(new SoundCheckListener(this));
        CheckBox eb = (CheckBox)findViewById(R.id.options_sounds_effect);
        eb.setChecked(prefs.getBoolean("com.monkeytouch.game.zombiesboss.effect", true));
        eb.setOnCheckedChangeListener(new EffectCheckListener(this));

        Button btnBack = (Button)this.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

    }
}
