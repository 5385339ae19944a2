// Stand-in for the leaderboard service's screen: lists the scores of the mode asked (extra
// "mode"), best first, as kept by ScoreloopManagerSingleton.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LeaderboardsScreenActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("Leaderboard\n");
        int rank = 1;
        for (double score : ScoreloopManagerSingleton.get().getScores(getIntent().getIntExtra("mode", 0)))
        {
            text.append(rank++).append(". ").append((long) score).append('\n');
        }
        TextView list = new TextView(this);
        list.setText(text);
        setContentView(list);
    }
}
