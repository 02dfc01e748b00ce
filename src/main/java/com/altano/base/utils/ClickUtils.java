package com.altano.base.utils;

public class ClickUtils {

    private static final long INTERVAL = 800;
    /**
     * Shared by every caller in the process, so a click on one view can block a click on another.
     */
    private static long lastClickTime;

    /** True when called again within 800 ms of the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        // Only accepted clicks move the window; rejected clicks do not extend it.
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
