package com.altano.coreflow.util;

public class TextFormatter {
    public static String format(String p0) {
        return null;
    }

}
