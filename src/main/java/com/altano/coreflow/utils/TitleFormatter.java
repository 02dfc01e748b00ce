package com.altano.coreflow.utils;

public class TitleFormatter {
    public static String format(String p0) {
        return null;
    }

}
