// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), the fast-load web session library, which no
// registry serves: only the members the app calls. It keeps no cache: a session just loads its url.
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

/** The web view side of a session: how the session makes the page load. */
public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding,
                                                      String historyUrl, HashMap<String, String> headers);

    /** The web view is ready: the session loads its url now. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    public void pageFinish(String url) {
    }

    /** A cached response for the url; the stand-in keeps none. */
    public Object requestResource(String url) {
        return null;
    }
}
