package com.altano.coreflow.workflow.core.utils;

public class ColorUtils {
    public static int toColorInt(String p0) {
        return 0;
    }

    public static int toColor(String p0) {
        return 0;
    }

    public static int toBackgroundColor(String p0) {
        return 0;
    }

}
