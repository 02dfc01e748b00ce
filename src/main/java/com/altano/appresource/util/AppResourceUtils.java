/*
 * Looks up string resources by id and returns an empty string for id -1, a null context, or any
 * exception thrown during the lookup.
 */
package com.altano.appresource.util;

import android.content.Context;

import com.altano.appresource.AppManager;

/**
 * Description：APP 工具类，用于获取一些资源
 */
public class AppResourceUtils {

    public static String getResourceString(int resourceId){
        String value = "";
        if (resourceId == -1){
            return value;
        }
        try {
            // Prefers the current activity's resources and falls back to AppManager's global
            // context when no activity is current.
            Context activity = AppManager.getAppManager().currentActivity();
            Context context = activity==null ? AppManager.getAppManager().getGlobalContext() : activity;
            value = context.getResources().getString(resourceId);
        } catch (Exception ignored) {}
        return value;
    }

    public static String getResourceString(Context context, int resourceId){
        String value = "";
        if (context == null || resourceId == -1){
            return value;
        }
        try {
            value = context.getResources().getString(resourceId);
        } catch (Exception ignored) {}
        return value;
    }
}
