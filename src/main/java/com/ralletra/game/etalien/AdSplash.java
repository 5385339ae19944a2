package com.ralletra.game.etalien;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the full-screen ad: it shows no ad, only its close button. Opened from the game
 * (Dialog_is_exit false), closing returns to the game; opened from the menu's exit, closing ends
 * the app.
 */
public class AdSplash extends Activity implements View.OnClickListener
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Button close = new Button(this);
        close.setText(R.string.close);
        close.setOnClickListener(this);
        setContentView(close);
    }

    @Override
    public void onClick(View v)
    {
        // A missing extra counts as exit. The menu's intent carries none, so closing ends the app;
        // GameIntro passes false.
        if (getIntent().getBooleanExtra("Dialog_is_exit", true))
        {
            // finishAffinity closes this activity and every one below it in the task.
            finishAffinity();
        }
        else
        {
            finish();
        }
    }
}
