/*
 * Dialog button handler that only dismisses the dialog, which then fires whatever dismiss listener
 * that dialog carries.
 */
package com.ralletra.game.etalien;

import android.content.DialogInterface;

final class GameOverDismissClickListener implements DialogInterface.OnClickListener
{
    private GameOver gameOver;

    GameOverDismissClickListener(GameOver gameOver)
    {
        this.gameOver = gameOver;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

    }
}
