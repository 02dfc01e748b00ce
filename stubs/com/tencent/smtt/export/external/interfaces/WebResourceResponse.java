// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), which no registry serves and which
// needs native code: only the members the app calls. It runs on the platform WebView.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** X5's web response: the platform's, so the stand-in WebView can hand it on as it is. */
public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
