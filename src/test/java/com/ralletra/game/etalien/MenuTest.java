/*
 * Checks the menu and the screens it opens under Robolectric: the decoded bitmaps, the layout
 * chosen for each screen width, the banner, the music, and the three settings boxes with their
 * preference keys. It also covers the exit paths through AdSplash, more games with its market
 * fallback, and share. Most tests build a fresh MenuActivity, so settings and qualifiers changed
 * earlier apply to the next one built.
 */
package com.ralletra.game.etalien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.ads.AdView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuTest
{
    /**
     * The same key prefix that EffectCheckListener writes under; each setting adds its own suffix.
     */
    private static final String KEYS = "com.monkeytouch.game.zombiesboss";

    private SLDemoApplication app;

    @Before
    public void setUp()
    {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        app = (SLDemoApplication)RuntimeEnvironment.getApplication();
    }

    private static MediaPlayer music(MenuActivity menu)
    {
        // Reflects through the menu's audio manager to its player, which is null once the music
        // has been stopped.
        Object audio = ReflectionHelpers.getField(menu, "audioManager");
        return ReflectionHelpers.getField(audio, "player");
    }

    private static Intent click(Activity activity, int id)
    {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ViewGroup banner(Activity activity)
    {
        return (ViewGroup)activity.findViewById(R.id.ad_layout);
    }

    @Test
    public void startDecodesBitmapsPicksLayoutByWidthShowsBannerAndPlaysMusic() throws Exception
    {
        // getFields returns only public fields, and get(null) reads them as statics; a null bitmap
        // names its field in the failure.
        for (Field field : SLDemoApplication.class.getFields())
        {
            if (field.getType() == Bitmap.class)
            {
                assertNotNull(field.getName(), field.get(null));
            }
        }
        // Each width selects its own layout, so the start button's text size differs: for example
        // w533dp gives 16 and w640dp-h360dp gives 15. At mdpi the size in pixels equals the size
        // in sp.
        String[] widths = {"w480dp-h320dp", "w533dp-h320dp", "w569dp-h320dp", "w640dp-h360dp"};
        float[] textSizes = {14, 16, 18, 15};
        for (int i = 0; i < widths.length; i++)
        {
            // Qualifiers changed here apply to the activity built next, so a fresh menu is made
            // for each width.
            RuntimeEnvironment.setQualifiers(widths[i] + "-land-mdpi");
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            Button start = (Button)menu.findViewById(R.id.start_game);
            assertEquals(widths[i], textSizes[i], start.getTextSize(), 0);
            assertEquals(1, banner(menu).getChildCount());
            assertTrue(banner(menu).getChildAt(0) instanceof AdView);
            assertTrue(music(menu).isPlaying());
        }
    }

    @Test
    public void emptyPlayerIdShowsNoBanner()
    {
        // An empty stored player id, reread by running onCreate again, must leave the banner
        // container with no children.
        app.getSharedPreferences("com.ralletra.game.etalien.key", Context.MODE_PRIVATE)
            .edit().putString("pId", "").commit();
        app.onCreate();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals(0, banner(menu).getChildCount());
    }

    @Test
    public void settingsShowAndWriteEachKeyAndMenuStopsMusicWhenSoundOff()
    {
        SharedPreferences prefs = app.getSharedPreferences(KEYS, Context.MODE_PRIVATE);
        // The sound key is left unset, yet its box is expected to show checked, so absence must
        // read as sound on.
        prefs.edit().putBoolean(KEYS + ".vibrate", false).putBoolean(KEYS + ".effect", true)
            .commit();
        ActivityController<MenuActivity> menu =
            Robolectric.buildActivity(MenuActivity.class).setup();
        Intent intent = click(menu.get(), R.id.setting);
        assertEquals(Prefs.class.getName(), intent.getComponent().getClassName());
        Prefs settings = Robolectric.buildActivity(Prefs.class, intent).setup().get();

        int[] boxes = {R.id.options_vibrate_checkbox, R.id.options_sounds_checkbox,
            R.id.options_sounds_effect};
        String[] keys = {".vibrate", ".sound", ".effect"};
        boolean[] shown = {false, true, true};
        for (int i = 0; i < boxes.length; i++)
        {
            CheckBox box = (CheckBox)settings.findViewById(boxes[i]);
            assertEquals(keys[i], shown[i], box.isChecked());
            box.performClick();
            // The default passed is the box's old value, so this check only passes if the click
            // actually wrote the key.
            assertEquals(keys[i], !shown[i], prefs.getBoolean(KEYS + keys[i], shown[i]));
        }
        settings.findViewById(R.id.btn_back).performClick();
        assertTrue(settings.isFinishing());

        // Sound was switched off just above, but the music keeps playing until the menu pauses and
        // resumes.
        assertTrue(music(menu.get()).isPlaying());
        menu.pause().resume();
        assertNull(music(menu.get()));
    }

    @Test
    public void exitAndBackOpenAdSplashWhoseCloseEndsTheApp()
    {
        for (int way = 0; way < 2; way++)
        {
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            if (way == 0)
            {
                menu.findViewById(R.id.exit).performClick();
            }
            else
            {
                KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            }
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(AdSplash.class.getName(), intent.getComponent().getClassName());
            // With no Dialog_is_exit extra, AdSplash reads its default of true, so closing it
            // calls finishAffinity and ends the app.
            assertFalse(intent.hasExtra("Dialog_is_exit"));
            assertTrue(menu.isFinishing());

            AdSplash splash = Robolectric.buildActivity(AdSplash.class, intent).setup().get();
            ((ViewGroup)splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void moreGamesOpensWebPageForUsableUrlElseMarket()
    {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // A usable web address gets "?p=" and the package name appended, and the web screen is
        // expected to load exactly that.
        AdConfig.moreGamesUrl = "http://localhost/more";
        Intent intent = click(menu, R.id.menumore);
        assertEquals(AdWebMoreGame.class.getName(), intent.getComponent().getClassName());
        String url = "http://localhost/more?p=" + menu.getPackageName();
        assertEquals(url, intent.getStringExtra("gamead.webview.url"));
        AdWebMoreGame web = Robolectric.buildActivity(AdWebMoreGame.class, intent).setup().get();
        WebView view = (WebView)((ViewGroup)web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // An empty address fails AdConfig.isAvailable, because it has no http or https prefix, so
        // the menu falls back to viewing the market link.
        AdConfig.moreGamesUrl = "";
        intent = click(menu, R.id.menumore);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(AdConfig.getMarketUrl()), intent.getData());
    }

    @Test
    public void shareOffersMarketLinkThroughChooser()
    {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Intent chooser = click(menu, R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
            .contains("https://market.android.com/details?id=" + menu.getPackageName()));
    }
}
