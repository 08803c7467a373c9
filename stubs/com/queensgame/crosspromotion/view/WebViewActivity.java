// Stand-in for the vendor's web page screen (com.queensgame.crosspromotion.view.WebViewActivity):
// keeps the "url" extra and loads it in a WebView.
package com.queensgame.crosspromotion.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        WebView web = new WebView(this);
        setContentView(web);
        if (url != null) {
            web.loadUrl(url);
        }
    }
}
