// Stand-in for the ad library's banner: a plain grey box of the banner's size; loadAd fetches
// nothing.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView
{
    public AdView(Activity activity, AdSize size, String adUnitId)
    {
        super(activity);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        // TextView widths are in pixels, so this box is 320x50 pixels at any density, while the ad
        // library scales its banner with the screen density.
        setWidth(size.width);
        setHeight(size.height);
    }

    public void loadAd(AdRequest request)
    {
    }
}
