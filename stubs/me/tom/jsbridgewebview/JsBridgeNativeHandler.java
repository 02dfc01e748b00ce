// Stand-in for the JsBridge WebView library (me.tom.jsbridgewebview), which no registry serves:
// only the members the app calls, written from its callers.
package me.tom.jsbridgewebview;

/** A native handler the page can call by name. */
public interface JsBridgeNativeHandler {
    void handler(Object data, JsBridgeNativeCallBack callBack);
}
