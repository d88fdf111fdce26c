/*
 * Shows the privacy policy page in a full-screen WebView that keeps the screen on. The page
 * address comes from the policy string resource. Built-in zoom and JavaScript are enabled. A
 * custom WebViewClient is set so that links open inside this view.
 */
package com.solronor.acremotecontrolforhaier;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MLKLNDGHTHIAND_Priv_policy extends Activity {
    WebView wv;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlklndghthiand_priv_policy);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        wv = findViewById(R.id.wv);
        WebSettings webSettings = wv.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        // Once a client is set, navigation stays in this WebView instead of going to an external
        // browser.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(getResources().getString(R.string.policy));
    }
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Deferring to the default returns false, which lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
