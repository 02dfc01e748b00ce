// Stand-in for the JsBridge WebView library (me.tom.jsbridgewebview), which no registry serves:
// only the members the app calls, written from its callers.
package me.tom.jsbridgewebview;

/** Receives the page's answer to a call of one of its handlers. */
public interface JsBridgeJsCallbackHandler {
    void handler(Object data);
}
