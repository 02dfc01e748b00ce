package com.altano.appresource.color;

import android.graphics.Color;

/**
 * The colours of the app's title bars: the head's background and its icons' colour.
 */
public class BaseColorManager {

    /**
     * These are process-wide statics and are not persisted. Values set through the setters last
     * only until the process restarts.
     */
    private static int headColor = Color.WHITE;
    private static int iconTextColor = Color.parseColor("#333333");

    public static int getHeadColor() {
        return headColor;
    }

    public static int getIconTextColor() {
        return iconTextColor;
    }

    public static void setHeadColor(int color) {
        headColor = color;
    }

    public static void setIconTextColor(int color) {
        iconTextColor = color;
    }
}
