/*
 * Routes the web view's page-finished events and resource requests into the session object that
 * the owning version-update activity exposes through sonicUtil. The page URL is reported only when
 * sonicUtil, its session and that session's client are all non-null. Resource requests are first
 * offered to that session client. The request-object overload forwards to the URL overload, so
 * both paths share one lookup. A null link in that chain, or any return value that is not a
 * WebResourceResponse, yields null, and the web view then loads the resource itself.
 */
package com.galveza.component_ayprivate.aboutqycloud;

import android.annotation.TargetApi;
import android.os.Build;

import com.galveza.component.webview.JsBridgeWebView;
import com.galveza.component.webview.ay.AYWebLayoutClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public class AboutGalveZaWebViewClient extends AYWebLayoutClient {
    public final AboutGalveZaVersionUpdateActivity activity;
    public AboutGalveZaWebViewClient(AboutGalveZaVersionUpdateActivity activity, JsBridgeWebView webview){
        super(webview);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Each link is null-checked in turn; without this, a missing sonicUtil or session would
        // throw inside the web view callback.
        if (activity.sonicUtil != null && activity.sonicUtil.getSonicSession() != null && activity.sonicUtil.getSonicSession().getSessionClient() != null)
            activity.sonicUtil.getSonicSession().getSessionClient().pageFinish(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Object requestResource = null;
        if (activity.sonicUtil != null && activity.sonicUtil.getSonicSession() != null && activity.sonicUtil.getSonicSession().getSessionClient() != null)
            requestResource = activity.sonicUtil.getSonicSession().getSessionClient().requestResource(url);
        // requestResource is declared as Object, so this test filters out both null and
        // non-response values before the cast.
        if(requestResource instanceof WebResourceResponse){
            return (WebResourceResponse)requestResource;
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Turns the request's Uri into a string so that both overloads go through one lookup.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
