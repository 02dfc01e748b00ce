// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), which no registry serves and which
// needs native code: only the members the app calls. It runs on the platform WebView.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

/** X5's view of a request a page makes. */
public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
