/*
 * Mutable holder that bundles an Android Context with a path string and a params string; the
 * constructor sets all three, and each has a plain getter and setter with no checks.
 */
package com.altano.appresource.entity.event;

import android.content.Context;

public class FlutterChatPageEvent {
    private Context context;
    private String path;
    private String params;

    public FlutterChatPageEvent(Context context, String path, String params) {
        this.context = context;
        this.path = path;
        this.params = params;
    }

    public Context getContext() {
        return context;
    }

    public String getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
