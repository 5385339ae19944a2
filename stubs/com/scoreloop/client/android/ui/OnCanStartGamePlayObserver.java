// Stand-in for the leaderboard service's observer: the application answers whether a game is
// being played.
package com.scoreloop.client.android.ui;

public interface OnCanStartGamePlayObserver
{
    boolean isGamePlayInProgress();
}
