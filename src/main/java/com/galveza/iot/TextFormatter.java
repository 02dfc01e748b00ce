package com.galveza.iot;

/**
 * Text for a view from a server value that may be missing.
 */
public class TextFormatter {

    /**
     * Null becomes the empty string; any other value, even a blank one, is returned unchanged.
     */
    public static String format(String s) {
        return s == null ? "" : s;
    }
}
