/*
 * Every request the WebView makes is first offered to OfflineWebManager's shared instance, and the
 * platform's default handling runs only when it has no response. The view and the optional refresh
 * layout are fixed at construction and exposed to subclasses.
 */
package com.galveza.view;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galveza.hybrid.offline.OfflineWebManager;

/**
 * The web container's client: pages covered by an offline H5 package come from its files, and the
 * pull-to-refresh spinner (when given) stops once a page has loaded.
 */
public class AYWebViewClient extends WebViewClient {

    protected final WebView webView;
    /**
     * This is null when built with the one-argument constructor, and onPageFinished then leaves
     * the spinner alone.
     */
    protected final SwipeRefreshLayout swipeRefreshLayout;

    public AYWebViewClient(WebView webView) {
        this(webView, null);
    }

    public AYWebViewClient(WebView webView, SwipeRefreshLayout swipeRefreshLayout) {
        this.webView = webView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null request or URL skips the offline lookup; otherwise the full URL text is the key
        // passed to getResource.
        WebResourceResponse offline = request == null || request.getUrl() == null ? null
                : OfflineWebManager.getInstance().getResource(request.getUrl().toString());
        // The superclass returns null, which lets the WebView fetch the resource over the network
        // as usual.
        return offline != null ? offline : super.shouldInterceptRequest(view, request);
    }
}
