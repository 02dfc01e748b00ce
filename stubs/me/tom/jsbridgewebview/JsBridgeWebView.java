// Stand-in for the JsBridge WebView library (me.tom.jsbridgewebview), which no registry serves:
// only the members the app calls, written from its callers.
package me.tom.jsbridgewebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a two-way bridge: the page calls native handlers registered by name (through the
 * "JsBridge" JavaScript interface), and native code calls the page's handlers, whose answers come
 * back to the given callback.
 */
public class JsBridgeWebView extends WebView {

    private final Map<String, JsBridgeNativeHandler> nativeHandlers = new HashMap<>();
    private final Map<String, JsBridgeJsCallbackHandler> pendingCalls = new HashMap<>();
    private int callId;

    public JsBridgeWebView(Context context) {
        super(context);
        init();
    }

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addJavascriptInterface(this, "JsBridge");
    }

    public void registerHandler(String name, JsBridgeNativeHandler handler) {
        nativeHandlers.put(name, handler);
    }

    public JsBridgeNativeHandler getNativeHandler(String name) {
        return nativeHandlers.get(name);
    }

    /**
     * Calls the page's handler; its answer reaches the callback through {@link #onJsAnswer}.
     */
    public void callHandler(String name, JSONObject data, JsBridgeJsCallbackHandler callback) {
        String id = "cb_" + (++callId);
        if (callback != null) {
            pendingCalls.put(id, callback);
        }
        String payload = data == null ? "{}" : data.toString();
        evaluateJavascript("window.JsBridgeHandlers && window.JsBridgeHandlers['" + name + "'] && "
                + "JsBridge.onJsAnswer('" + id + "', JSON.stringify(window.JsBridgeHandlers['" + name + "'](" + payload + ")))", null);
    }

    /** The page's answer to a native call. */
    @JavascriptInterface
    public void onJsAnswer(String id, String data) {
        JsBridgeJsCallbackHandler callback = pendingCalls.remove(id);
        if (callback != null) {
            callback.handler(parse(data));
        }
    }

    /** A call from the page to a native handler; the answer goes back to the page's callback. */
    @JavascriptInterface
    public void callNative(String name, String data, final String callbackName) {
        JsBridgeNativeHandler handler = nativeHandlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handler(parse(data), new JsBridgeNativeCallBack() {
            @Override
            public void onCallback(Object answer) {
                if (callbackName != null) {
                    evaluateJavascript(callbackName + "(" + (answer == null ? "null" : answer.toString()) + ")", null);
                }
            }
        });
    }

    private static Object parse(String data) {
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return data;
        }
    }
}
