package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

/**
 * Prepares a value for Html.fromHtml in list cards: null becomes "", line breaks become <br>.
 */
public class HtmlFormatter {
    public static String format(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // \r\n is replaced first so it yields one <br> and no stray \r.
        return value.replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
