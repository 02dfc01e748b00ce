/*
 * Formats a date with a pattern by forwarding to TimeFormatUtil.
 */
package com.altano.base.utils;

import java.util.Date;

public class DateUtil {

    public static String format(String pattern, Date date) {
        return TimeFormatUtil.format(pattern, date);
    }
}
