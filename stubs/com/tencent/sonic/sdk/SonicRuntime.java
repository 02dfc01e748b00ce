// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), the fast-load web session library, which no
// registry serves: only the members the app calls. It keeps no cache: a session just loads its url.
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** What the app gives the engine: cookies, cache folders, threads, responses. */
public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    public abstract void showToast(CharSequence text, int duration);

    public abstract void postTaskToThread(Runnable task, long delayMillis);

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);

    public abstract void log(String tag, int level, String message);

    public abstract String getCurrentUserAccount();

    public abstract boolean isNetworkValid();

    public abstract String getCookie(String url);

    public abstract boolean setCookie(String url, List<String> cookies);

    public abstract String getUserAgent();

    public abstract boolean isSonicUrl(String url);

    public abstract String getHostDirectAddress(String host);

    public File getSonicCacheDir() {
        File dir = new File(context.getCacheDir(), "sonic");
        dir.mkdirs();
        return dir;
    }

    public File getSonicResourceCacheDir() {
        File dir = new File(getSonicCacheDir(), "res");
        dir.mkdirs();
        return dir;
    }
}
