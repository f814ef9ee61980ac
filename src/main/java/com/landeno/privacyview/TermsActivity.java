/*
 * A full-screen WebView loads the address returned by url(); a subclass overrides url() to show
 * another page on the same screen.
 */
package com.landeno.privacyview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the user agreement in a WebView.
 */
public class TermsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(url());
    }

    protected String url() {
        return Consts.agreeUrl;
    }
}
