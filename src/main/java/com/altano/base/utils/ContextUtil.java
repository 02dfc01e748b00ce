/*
 * Keeps one application-wide Context in a static field. init fills it; otherwise every call asks
 * the platform's ActivityThread through reflection. getPackageName and getCurrentProcessName build
 * on that lookup, and activityAvaliable tells whether a context may still be used for UI.
 */
package com.altano.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.FileInputStream;

/**
 * The application context for helpers that take none, and activity and process checks.
 */
public class ContextUtil {

    private static Context sContext;

    /** Called by the application at start; before that the running Application is looked up. */
    public static void init(Context context) {
        // Stores the application context rather than the one passed, so an activity given here is
        // not kept alive; null clears the field.
        sContext = context == null ? null : context.getApplicationContext();
    }

    /** The context given to init, else the running Application (looked up each time), else null. */
    public static Context getContext() {
        if (sContext != null) {
            return sContext;
        }
        try {
            // Reflection on a hidden platform method; any exception, or a result that is not an
            // Application, gives null.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageName() {
        Context context = getContext();
        return context == null ? "" : context.getPackageName();
    }

    /** False for a null context or an activity that is finishing or destroyed. */
    public static boolean activityAvaliable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        // The file holds the name followed by a NUL byte. Up to 256 bytes are read and cut at the
        // first NUL; a read that returns -1 gives an empty string.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            while (end < len && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end).trim();
        } catch (Exception e) {
            return getPackageName();
        }
    }
}
