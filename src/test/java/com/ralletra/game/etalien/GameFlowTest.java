/*
 * Drives the game through its screens under Robolectric with a 480x320 landscape display: from the
 * menu's start button to GameIntro and its one AdSplash, then into a running world, through
 * touches and pause, to GameOver, the new game it starts and the leaderboard. GameView's thread is
 * started by calling surfaceCreated by hand with a fake holder. The @After step then stops that
 * thread, so every test that calls play() depends on it running afterwards.
 */
package com.ralletra.game.etalien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralletra.game.etalien.sprite.GameWorld;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class GameFlowTest
{
    private MenuActivity menu;
    private GameThread thread;

    @Before
    public void startMenu()
    {
        // Without a media info provider Robolectric's MediaPlayer cannot prepare the music files,
        // and the menu's music checks would fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /** The display's part: a surface that hands out a canvas once per frame, as a screen does. */
    private static SurfaceHolder display()
    {
        // At mdpi one dp is one pixel, so this 480x320 canvas matches the configured screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
        return (SurfaceHolder)Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
            new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) ->
            {
                // Only lockCanvas matters to the game loop; each call sleeps 16 ms, about one
                // frame at 60 per second, so the thread cannot spin freely.
                if (method.getName().equals("lockCanvas"))
                {
                    Thread.sleep(16);
                    return canvas;
                }
                // Every other holder method gets null from the proxy.
                return null;
            });
    }

    private GameIntro startGame()
    {
        menu.findViewById(R.id.start_game).performClick();
        // getNextStartedActivity pops the oldest started intent, so each call sees the next screen
        // in order.
        Intent start = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameIntro.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(GameIntro.class, start).setup().get();
    }

    private static GameView viewOf(Activity intro)
    {
        return (GameView)((ViewGroup)intro.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Makes the surface ready, as the system does, and gives the world the thread plays. */
    private GameWorld play(GameView view) throws Exception
    {
        view.surfaceCreated(display());
        // The thread is private to GameView and is read by reflection so that the @After step can
        // stop it.
        thread = ReflectionHelpers.getField(view, "thread");
        return thread.getGameWorld();
    }

    @After
    public void endTheGame() throws Exception
    {
        if (thread != null)
        {
            // Setting state 3 is what lets the thread finish (the game-over test relies on the
            // same step), so join does not hang and no thread outlives its test.
            thread.getGameWorld().state = 3;
            thread.join();
        }
    }

    @Test
    public void startOpensTheGameShowsTheAdOnceAndRunsTheWorld() throws Exception
    {
        GameIntro intro = startGame();
        // GameIntro schedules its ad task 1000 ms after creation, so 1500 ms leaves time for it to
        // fire.
        Thread.sleep(1500);
        Intent ad = shadowOf(intro).getNextStartedActivity();
        assertEquals(AdSplash.class.getName(), ad.getComponent().getClassName());
        // false here means closing the splash only finishes it and returns to the game; the
        // default of true would end the app.
        assertFalse(ad.getBooleanExtra("Dialog_is_exit", true));
        // Timer.schedule with a delay runs once, so a second wait must start nothing.
        Thread.sleep(1500);
        assertNull(shadowOf(intro).getNextStartedActivity());
        AdSplash splash = Robolectric.buildActivity(AdSplash.class, ad).setup().get();
        ((ViewGroup)splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(splash.isFinishing());

        GameView view = viewOf(intro);
        GameWorld world = play(view);
        // GameView builds its LevelConfig from getWidth() and getHeight(), and the test expects
        // the world's config to carry exactly those.
        assertEquals(view.getWidth(), GameWorld.config.screenWidth);
        assertEquals(view.getHeight(), GameWorld.config.screenHeight);
        MediaPlayer music = ReflectionHelpers.getField(SLDemoApplication.audioManager, "player");
        assertTrue(music.isPlaying());
        int score = world.playfield.getScore();
        // No input is given, so the test expects the running thread alone to raise the score
        // within 200 ms.
        Thread.sleep(200);
        assertTrue(world.playfield.getScore() > score);
    }

    @Test
    public void touchesReachTheWorldAndLeavingPausesIt() throws Exception
    {
        GameIntro intro = startGame();
        // Cancelling the ad timer keeps an AdSplash intent out of the started list, which the
        // later checks read.
        intro.timer.cancel();
        GameView view = viewOf(intro);
        GameWorld world = play(view);
        // The test expects a touch near the top-left corner to switch the world to state 2 and a
        // touch in the middle to bring back state 1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 10, 0));
        assertEquals(2, world.state);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        assertEquals(1, world.state);
        // surfaceDestroyed calls pause() on the world, which the test expects to give state 2.
        view.surfaceDestroyed(null);
        assertEquals(2, world.state);
    }

    @Test
    public void theGameEndsInGameOverWithTheKillCount() throws Exception
    {
        GameIntro intro = startGame();
        intro.timer.cancel();
        GameWorld world = play(viewOf(intro));
        assertTrue(((SLDemoApplication)intro.getApplication()).isGamePlayInProgress());
        world.playfield.addKill();
        world.playfield.addKill();
        world.playfield.changeHealth(-3);
        // While the world sits in state 5, GameView's handler must not open GameOver, because it
        // ignores messages whose STATE is -1.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, world.state);
        assertNull(shadowOf(intro).getNextStartedActivity());
        // Only after the thread ends does the final message carry the kill count, so GameOver
        // appears after join and a main-looper idle.
        world.state = 3;
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        Intent over = shadowOf(intro).getNextStartedActivity();
        assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
        // The -1 default makes a missing KILLNUM fail rather than match.
        assertEquals(2, over.getIntExtra("KILLNUM", -1));
        assertTrue(intro.isFinishing());
        assertNull(ReflectionHelpers.getField(SLDemoApplication.audioManager, "player"));
        assertFalse(((SLDemoApplication)intro.getApplication()).isGamePlayInProgress());
    }

    private GameOver gameOver(int kills)
    {
        Intent over = new Intent(menu, GameOver.class).putExtra("KILLNUM", kills);
        return Robolectric.buildActivity(GameOver.class, over).setup().get();
    }

    @Test
    public void gameOverShowsTheKillsAndEitherButtonStartsANewGame()
    {
        GameOver over = gameOver(7);
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals("Kills: 7", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's dismiss handling run, which starts the new
        // game.
        shadowOf(Looper.getMainLooper()).idle();
        // The rate button is expected to start GameIntro first and then the market page for this
        // package.
        assertEquals(GameIntro.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
        Intent market = shadowOf(over).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.ralletra.game.etalien"), market.getData());
        assertTrue(over.isFinishing());

        over = gameOver(1);
        ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameIntro.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
        assertTrue(over.isFinishing());
    }

    @Test
    public void theScoreboardListsTheGamesKills()
    {
        // Building GameOver with 12 kills submits that score, and the menu's scoreboard is then
        // expected to list it first.
        gameOver(12);
        menu.findViewById(R.id.score_board).performClick();
        Intent board = shadowOf(menu).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(LeaderboardsScreenActivity.class, board).setup().get();
        TextView text = (TextView)((ViewGroup)list.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("1. 12"));
    }
}
