/*
 * Supplies the host-side hooks the Sonic engine calls at runtime. It wraps cached data as web
 * resource responses and routes cookie reads and writes through the SDK's CookieManager singleton.
 * It runs posted tasks on new threads and picks a resource cache directory under external cache
 * storage when one exists. Several hooks return fixed values, so every URL counts as a Sonic URL
 * and the network is always reported valid.
 */
package com.galveza.component.webview.sonic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        // Response headers are attached only on API 21 and above; on older levels the response
        // carries just the MIME type, encoding and body.
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            response.setResponseHeaders(headers);
        }
        return response;
    }

    @Override
    public void showToast(CharSequence text, int duration) {

    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        new Thread(task, "SonicThread").start();
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {

    }

    @Override
    public File getSonicCacheDir() {
        return super.getSonicCacheDir();
    }

    @Override
    public File getSonicResourceCacheDir() {
        // Uses a SonicResource subdirectory of the external cache when both the context and the
        // external cache directory are present; otherwise the base runtime's directory is
        // returned.
        if (context != null && context.getExternalCacheDir() != null) {
            File file = new File(context.getExternalCacheDir(), "/SonicResource/");
            // A failed mkdir is reported through notifyError with code -1003, but the File is
            // still returned, so callers can receive a path that does not exist on disk.
            if (!file.exists() && !file.mkdir()) {
                notifyError(null, file.getAbsolutePath(), -1003);
            }

            return file;
        }
        return super.getSonicResourceCacheDir();
    }

    @Override
    public void log(String tag, int level, String message) {

    }

    @Override
    public String getCurrentUserAccount() {
        return "sonic-ay-master";
    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // Returns false without touching any cookie for an empty URL or a null or empty list.
        // Otherwise each string is stored separately against the same URL, so a list of two
        // cookies makes two setCookie calls and returns true.
        if (TextUtils.isEmpty(url) || cookies == null || cookies.size() <= 0) {
            return false;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        return true;
    }

    @Override
    public String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 6 Build/LYZ28E) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Mobile Safari/537.36";
    }

    @Override
    public boolean isSonicUrl(String url) {
        return true;
    }

    @Override
    public String getHostDirectAddress(String host) {
        return null;
    }

}
