package com.altano.base.utils;

public class FastClickUtil {

    private static final long INTERVAL = 500;
    /**
     * A separate window from ClickUtils, which uses 800 ms and its own timestamp.
     */
    private static long lastClickTime;

    /** True when called again within 500 ms of the last accepted click. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        // Only accepted clicks restart the window.
        lastClickTime = now;
        return false;
    }
}
