// Stand-in for the JsBridge WebView library (me.tom.jsbridgewebview), which no registry serves:
// only the members the app calls, written from its callers.
package me.tom.jsbridgewebview;

/** Answers a call the page made to a native handler. */
public interface JsBridgeNativeCallBack {
    void onCallback(Object data);
}
