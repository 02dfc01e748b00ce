package com.galveza.web;

import android.app.Activity;
import android.os.Bundle;

import com.galveza.view.AYWebLayout;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionClient;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.util.HashMap;

/**
 * One web page's Sonic session for a screen that shows it in an AYWebLayout: createSession(url)
 * before the layout exists, bindWebLayout(layout) once it does (the session then loads the page,
 * or the layout loads it itself when no session could be made), destroy() with the screen.
 */
public class WebSessionHelper {
    private final Activity activity;
    private String url;
    private SonicSession session;
    private LayoutClient client;

    public WebSessionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * When the engine returns no session, no client is made, and bindWebLayout loads the url into
     * the layout itself.
     */
    public void createSession(String url) {
        this.url = url;
        SonicSessionConfig config = new SonicSessionConfig.Builder().setSupportCacheControl(true).build();
        session = SonicEngine.getInstance().createSession(url, config);
        if (session != null) {
            client = new LayoutClient();
            session.bindClient(client);
        }
    }

    /**
     * The layout must be set before clientReady(), because the client drops every load while it
     * has no layout.
     */
    public void bindWebLayout(AYWebLayout layout) {
        if (client != null) {
            client.layout = layout;
            client.clientReady();
        } else if (layout != null && url != null) {
            layout.loadUrl(url);
        }
    }

    public SonicSession getSession() {
        return session;
    }

    /**
     * Unhooking the layout makes any load the session hands over after this a no-op.
     */
    public void destroy() {
        if (session != null) {
            session.destroy();
            session = null;
        }
        if (client != null) {
            client.layout = null;
            client = null;
        }
    }

    /** Loads what the session hands over into the bound layout's web view. */
    static class LayoutClient extends SonicSessionClient {
        AYWebLayout layout;

        @Override
        public void loadUrl(String url, Bundle extraData) {
            if (layout != null) {
                layout.loadUrl(url);
            }
        }

        @Override
        public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            if (layout != null) {
                layout.getJsBridgeWebView().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            }
        }

        @Override
        public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
            loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }
}
