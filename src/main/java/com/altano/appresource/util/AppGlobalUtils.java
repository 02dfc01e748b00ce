/*
 * Keeps one process-wide AppGlobalCallback in a static field; getAppGlobalCallback returns null
 * until setAppGlobalCallback has been called.
 */
package com.altano.appresource.util;

import com.altano.appresource.callback.AppGlobalCallback;

/**
 * Description：APP 全局用处
 */
public class AppGlobalUtils {

    //app全局回调
    private static AppGlobalCallback appGlobalCallback;

    public static AppGlobalCallback getAppGlobalCallback() {
        return appGlobalCallback;
    }

    public static void setAppGlobalCallback(AppGlobalCallback appGlobalCallback) {
        AppGlobalUtils.appGlobalCallback = appGlobalCallback;
    }
}
