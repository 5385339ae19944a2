/*
 * On any close of the dialog, it calls GameOver.switchToGameIntro and only then finishes the
 * GameOver activity.
 */
package com.ralletra.game.etalien;

import android.content.DialogInterface;

final class GameOverDismissListener implements DialogInterface.OnDismissListener
{
    private GameOver gameOver;

    GameOverDismissListener(GameOver gameOver)
    {
        this.gameOver = gameOver;
    }

    public final void onDismiss(DialogInterface dialog)
    {
        gameOver.switchToGameIntro();
        gameOver.finish();
    }
}
