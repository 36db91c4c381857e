/*
 * Shows the URL from the "Intent_URL" extra in a WebView and reports clicks, errors and its own
 * end as broadcast intents.
 */
package com.taltator.addapptr.fullscreens;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an RTB1 ad's page full screen and tells {@link RTB1Fullscreen} what happens to it.
 */
public class RTB1FullscreenActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Any navigation out of the page counts as a click: the activity broadcasts it,
                // opens the URL in a viewing app and closes.
                sendBroadcast(new Intent("RTB1_AD_CLICKED"));
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                finish();
                return true;
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description,
                                        final String failingUrl) {
                sendBroadcast(new Intent("RTB1_AD_FAILED"));
                finish();
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("Intent_URL"));
    }

    @Override
    protected void onDestroy() {
        // Sent on every end, including after the click or failure broadcast.
        sendBroadcast(new Intent("RTB1_ACTIVITY_FINISH"));
        super.onDestroy();
    }
}
