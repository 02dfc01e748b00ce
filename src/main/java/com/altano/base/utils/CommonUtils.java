package com.altano.base.utils;

import android.content.Context;

public class CommonUtils {

    /** A server time text shown as in message lists (see Utils.resetTime). */
    public static String formatTime(String time) {
        return Utils.resetTime(time);
    }

    public static String formatTime(long millis) {
        return Utils.resetTime(millis);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * Milliseconds since the epoch, written as decimal text.
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** True for null, "" or only white space. */
    public static boolean isEmpty(String text) {
        // trim removes only characters up to the space, so other Unicode spaces count as content.
        return text == null || text.trim().isEmpty();
    }
}
