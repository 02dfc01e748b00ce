// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), which no registry serves and which
// needs native code: only the members the app calls. It runs on the platform WebView.
package com.tencent.smtt.sdk;

/** X5's cookie store: the platform CookieManager underneath. */
public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private android.webkit.CookieManager platform() {
        return android.webkit.CookieManager.getInstance();
    }

    public String getCookie(String url) {
        return platform().getCookie(url);
    }

    public void setCookie(String url, String value) {
        platform().setCookie(url, value);
    }

    public void setAcceptCookie(boolean accept) {
        platform().setAcceptCookie(accept);
    }

    public void removeAllCookie() {
        platform().removeAllCookies(null);
    }

    public void flush() {
        platform().flush();
    }
}
