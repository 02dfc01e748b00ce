/*
 * Adapts Sonic session load callbacks to whichever view is bound: either an AYWebView directly or
 * the JS-bridge WebView inside an AYWebLayout. The two bind methods keep at most one target set at
 * a time. Each load call prefers the bound web view, falls back to the layout, and does nothing
 * when neither is bound.
 */
package com.galveza.component.webview.sonic;

import android.os.Bundle;

import com.galveza.component.webview.ay.AYWebLayout;
import com.galveza.component.webview.ay.AYWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

public class SonicSessionClientImpl extends SonicSessionClient {

    private AYWebView ayWebView;
    private AYWebLayout ayWebLayout;


    /**
     * Binding one target clears the other, so a later load can never reach a previously bound
     * view.
     */
    public void bindAYWebView(AYWebView ayWebView) {
        this.ayWebLayout = null;
        this.ayWebView = ayWebView;
    }


    public void bindAYWebLayout(AYWebLayout ayWebLayout) {
        this.ayWebLayout = ayWebLayout;
        this.ayWebView = null;
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        WebView webView = this.ayWebView;
        if (webView != null) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } else if (ayWebLayout != null) {
            ayWebLayout.getJsBridgeWebView().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * Delegates to loadDataWithBaseUrl, so the headers map does not take part in the load.
     */
    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        WebView webView = this.ayWebView;
        if (webView != null) {
            webView.loadUrl(url);
        } else if (ayWebLayout != null) {
            // The layout branch goes through AYWebLayout.loadUrl itself rather than its inner
            // JS-bridge web view.
            ayWebLayout.loadUrl(url);
        }
    }

}
