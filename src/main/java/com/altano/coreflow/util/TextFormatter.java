package com.altano.coreflow.util;

/**
 * A server text as a label shows it: missing values (null, "null") show as empty text.
 */
public class TextFormatter {
    public static String format(String text) {
        // "null" with surrounding spaces, such as " null ", also counts as missing. Any other text
        // is returned trimmed.
        if (text == null || "null".equals(text.trim())) {
            return "";
        }
        return text.trim();
    }
}
