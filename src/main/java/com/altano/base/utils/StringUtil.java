/*
 * Delegates to ParseUtils.parseInt, so def covers null and non-numeric values.
 */
package com.altano.base.utils;

public class StringUtil {

    public static int toInt(Object value, int def) {
        return ParseUtils.parseInt(value, def);
    }
}
