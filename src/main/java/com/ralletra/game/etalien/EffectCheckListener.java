package com.ralletra.game.etalien;

import android.widget.CompoundButton;

/**
 * Writes the sound effects flag as soon as the box changes, using the same key MenuActivity reads.
 */
final class EffectCheckListener implements CompoundButton.OnCheckedChangeListener {
	private Prefs prefs;

	EffectCheckListener(Prefs prefs) {
		this.prefs = prefs;
	}

	/**
	 * The key matches MenuTest's KEYS + ".effect". Each click flips the box, and the stored value
	 * follows at once.
	 */
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    if (isChecked)  {
            // commit() writes synchronously, so MenuActivity reads the new value when it resumes.
            prefs.prefs.edit().putBoolean("com.monkeytouch.game.zombiesboss.effect", true).commit();
        } else {
            prefs.prefs.edit().putBoolean("com.monkeytouch.game.zombiesboss.effect", false).commit();
        }
	}
}
