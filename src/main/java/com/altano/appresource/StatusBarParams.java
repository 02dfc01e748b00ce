package com.altano.appresource;

import android.content.Context;

/**
 * The status bar's height in pixels, read once at start-up (WelcomeActivity) so that screens drawn
 * under the status bar can pad their heads by it.
 */
public class StatusBarParams {

    public static int statusBarHeight;

    public static void init(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the dimen is not found, the height keeps its previous value, which is 0 if it was
        // never set.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
    }
}
