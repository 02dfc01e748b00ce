// Stand-in for the JsBridge WebView library (me.tom.jsbridgewebview), which no registry serves:
// only the members the app calls, written from its callers.
package me.tom.jsbridgewebview;

import android.webkit.WebChromeClient;

/** The bridge's chrome client; the app overrides the usual WebChromeClient callbacks. */
public class JsBridgeWeChromeClient extends WebChromeClient {
}
