package com.ralletra.game.etalien;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * The game-over screen: hands the kill count to the leaderboard and shows it in a dialog; however
 * the dialog closes, a new game starts.
 */
public class GameOver extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 0 when the extra is missing.
        int kills = getIntent().getIntExtra("KILLNUM", 0);
        // Submitted on create, before any button is pressed, so the board holds the score even if
        // no button is used.
        ScoreloopManagerSingleton.get().submitScore(kills, 0);
        new AlertDialog.Builder(this)
            .setTitle(R.string.game_over)
            .setMessage(getString(R.string.kills, kills))
            .setPositiveButton(R.string.rate, new GameOverRateClickListener(this))
            .setNegativeButton(R.string.close, new GameOverDismissClickListener(this))
            .setOnDismissListener(new GameOverDismissListener(this))
            .show();
    }

    /**
     * Both dialog buttons and the dismiss lead here, and the test expects this screen to finish.
     */
    void switchToGameIntro()
    {
        Intent intent = new Intent(this, GameIntro.class);
        intent.putExtra("resume", false);
        startActivity(intent);
    }
}
