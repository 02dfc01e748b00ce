/*
 * Strips the object replacement character U+FFFC from rich text; null or empty input becomes an
 * empty string.
 */
package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

public class RichTextUtil {

    /**
     * 去除富文本中的对象占位字符
     */
    public static String filterValue(String value) {

        if (TextUtils.isEmpty(value)) {
            return "";
        }

        return value.replace("\uFFFC", "");
    }

}
