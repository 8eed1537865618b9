/*
 * Creates its single WebView in code, not from a layout, and loads the "link" extra once in
 * onCreate; no later lifecycle call reloads it.
 */
package com.synera;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** The main screen: a WebView showing the page in the "link" extra. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
