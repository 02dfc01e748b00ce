package com.altano.coreflow.workflow.core.utils;

public class HtmlFormatter {
    public static String format(String p0) {
        return null;
    }

}
