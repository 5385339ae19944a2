// Stand-in for the leaderboard service: it keeps the scores handed to it, per mode, in memory
// while the app runs. The secret given to init is not used.
package com.scoreloop.client.android.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreloopManagerSingleton
{
    private static ScoreloopManagerSingleton instance;

    private final Map<Integer, List<Double>> scores = new HashMap<Integer, List<Double>>();
    private OnCanStartGamePlayObserver observer;

    public static void init(Context context, String secret)
    {
        instance = new ScoreloopManagerSingleton();
    }

    public static ScoreloopManagerSingleton get()
    {
        return instance;
    }

    public static void destroy()
    {
        instance = null;
    }

    public void setOnCanStartGamePlayObserver(OnCanStartGamePlayObserver observer)
    {
        this.observer = observer;
    }

    public void submitScore(double score, int mode)
    {
        scores.computeIfAbsent(mode, key -> new ArrayList<Double>()).add(score);
    }

    /** The scores of a mode, best first. */
    List<Double> getScores(int mode)
    {
        List<Double> list = new ArrayList<Double>(scores.getOrDefault(mode, new ArrayList<Double>()));
        Collections.sort(list, Collections.reverseOrder());
        return list;
    }
}
