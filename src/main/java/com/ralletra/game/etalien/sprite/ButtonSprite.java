package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;

/**
 * Base class for button sprites.
 */

public class ButtonSprite extends Sprite {

	/** Shared button bitmap. **/
	public static Bitmap bitmap = null;

	/** Button index. **/
	public int buttonType;

	/**
	 * Called when the button is pressed. Does nothing by default.
	 **/

	public void activate() {}
}
