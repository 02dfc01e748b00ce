/*
 * Owns one Sonic session for one URL and hands page loading to it. configSonic must run first: it
 * stores the URL, builds a session config, asks the engine to pre-create and then create the
 * session, and binds a new SonicSessionClientImpl when a session comes back. The loadUrl overloads
 * then bind the given view to that client and signal clientReady, or load the stored URL directly
 * when there is no client. destroy releases the session and the client.
 */
package com.galveza.component.webview.sonic;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.galveza.component.webview.ay.AYWebLayout;
import com.galveza.component.webview.ay.AYWebView;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

public class SonicUtil {
    private static final String TAG = "SonicUtil";

    private SonicSession sonicSession;
    private SonicSessionClientImpl sonicSessionClient;
    private final Context context;

    private String url;

    public SonicSession getSonicSession() {
        return sonicSession;
    }

    public SonicSessionClientImpl getSonicSessionClient() {
        return sonicSessionClient;
    }

    public void setSonicSessionClient(SonicSessionClientImpl sonicSessionClient) {
        this.sonicSessionClient = sonicSessionClient;
    }

    public void setSonicSession(SonicSession sonicSession) {
        this.sonicSession = sonicSession;
    }

    public SonicUtil(Context context) {
        this.context = context;
    }

    /**
     * When context is non-null it must be an Activity, because it is cast without a check to add
     * the hardware acceleration flag to its window.
     */
    public void configSonic(final String url) {
        this.url = url;
        if (context != null) {
            if (((Activity) context).getWindow() != null)
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        SonicSessionConfig.Builder builder = new SonicSessionConfig.Builder();
        builder.setSupportCacheControl(true);
        builder.setSessionMode(0);
        builder.setSupportLocalServer(true);

        SonicSessionConfig config = builder.build();
        // The same URL and config go to preCreateSession and then createSession. A null session
        // leaves the client null, so later loadUrl calls fall back to loading the URL straight
        // into the view.
        SonicEngine.getInstance().preCreateSession(url, config);
        sonicSession = SonicEngine.getInstance().createSession(url, config);
        if (null != sonicSession) {
            sonicSessionClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicSessionClient);
        }
    }

    /**
     * Both fields are null after the first call, so a second call does nothing, and any later
     * loadUrl takes the direct-load branch.
     */
    public void destroy() {
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        if (sonicSessionClient != null) {
            sonicSessionClient = null;
        }
    }

    /**
     * Without an earlier configSonic the stored url is still null, and that null is what reaches
     * view.loadUrl.
     */
    public void loadUrl(AYWebLayout view) {
        if (sonicSessionClient != null) {
            sonicSessionClient.bindAYWebLayout(view);
            sonicSessionClient.clientReady();
        } else {
            view.loadUrl(url);
        }
    }

    public void loadUrl(AYWebView view) {
        if (sonicSessionClient != null) {
            sonicSessionClient.bindAYWebView(view);
            sonicSessionClient.clientReady();
        } else {
            view.loadUrl(url);
        }
    }
}
