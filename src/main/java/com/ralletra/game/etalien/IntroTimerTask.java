/*
 * Timer task that opens AdSplash from the intro with Dialog_is_exit false, then cancels the
 * intro's timer so it fires no more tasks.
 */
package com.ralletra.game.etalien;

import android.content.Intent;

import java.util.TimerTask;

final class IntroTimerTask extends TimerTask  
{
    private GameIntro intro;
    IntroTimerTask(GameIntro intro)
    {
        this.intro = intro;
    }

	@Override
	public final void run() {
	    Intent ads = new Intent();
        ads.setClass(intro, AdSplash.class);
        ads.putExtra("Dialog_is_exit", false);
        intro.startActivity(ads);
		this.intro.timer.cancel();
	}
}
