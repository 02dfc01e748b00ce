package com.galveza.view;

import android.webkit.WebView;

/**
 * The client for an AYWebLayout's page: AYWebViewClient's offline packages, with the page's own
 * links kept in the same view.
 */
public class AYWebLayoutClient extends AYWebViewClient {

    public AYWebLayoutClient(WebView webView) {
        super(webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Web links load in this same view instead of opening another app. Other schemes return
        // false and get the WebView's default handling.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
