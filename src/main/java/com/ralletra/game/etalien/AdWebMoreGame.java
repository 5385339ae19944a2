package com.ralletra.game.etalien;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the more-games page whose address MenuActivity hands over in "gamead.webview.url".
 */
public class AdWebMoreGame extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        // The url is loaded as given. In the test it already ends in "?p=" and the package name.
        web.loadUrl(getIntent().getStringExtra("gamead.webview.url"));
    }
}
