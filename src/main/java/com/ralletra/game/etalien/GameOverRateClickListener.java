/*
 * Dialog button handler that closes the dialog and then opens this app's own market page through a
 * view intent; a failed launch is swallowed.
 */
package com.ralletra.game.etalien;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class GameOverRateClickListener implements DialogInterface.OnClickListener
{
    private GameOver gameOver;

    GameOverRateClickListener(GameOver gameOver)
    {
        this.gameOver = gameOver;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The URI is the market scheme plus this package name, for example
        // details?id=com.ralletra.game.etalien.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
            .parse("market://details?id="
                + gameOver.getPackageName()));
        try
        {
            gameOver.startActivity(intent);
        }
        catch (Exception e)
        {
            // nothing installed to open the market link with
        }
    }
}
