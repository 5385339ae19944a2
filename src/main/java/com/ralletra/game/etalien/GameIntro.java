package com.ralletra.game.etalien;

import android.app.Activity;
import android.os.Bundle;

import java.util.Timer;

/**
 * The game screen: shows the GameView, and once opens AdSplash over it through IntroTimerTask.
 */
public class GameIntro extends Activity
{
    Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before the view is made, so no ad shows during play.
        SLDemoApplication.setAdMode(AdMode.NONE);
        setContentView(new GameView(this));
        timer = new Timer();
        // Timer.schedule with only a delay runs the task once, one second after create.
        timer.schedule(new IntroTimerTask(this), 1000);
    }
}
