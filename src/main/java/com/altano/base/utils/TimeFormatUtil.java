/*
 * Formats and parses dates with SimpleDateFormat in the default locale, and turns a past time into
 * a short Chinese relative label. parseAny first accepts epoch numbers, then tries each layout in
 * PATTERNS in order and stops at the first that parses.
 */
package com.altano.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {

    /**
     * Longer layouts come first because parse ignores trailing text, so "yyyy-MM-dd" would also
     * accept a full timestamp and drop its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    public static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        // Creates a new formatter on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The text read with pattern, or null when it does not match. */
    public static Date parse(String pattern, String text) {
        if (pattern == null || text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** Milliseconds, or any of the usual date layouts; null when none fits. */
    static Date parseAny(String text) {
        // text must not be null, or trim() throws.
        String t = text.trim();
        if (t.matches("\\d{10,13}")) {
            long v = Long.parseLong(t);
            // Ten digits are read as seconds and 11 to 13 as milliseconds, so "1234567890" becomes
            // 1234567890000 ms.
            return new Date(t.length() == 10 ? v * 1000 : v);
        }
        for (String p : PATTERNS) {
            Date d = parse(p, t);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /** "刚刚", "N分钟前", "N小时前", "N天前", else the date "yyyy-MM-dd". */
    public static String formatRelativeTime(Date time, Date now) {
        if (time == null || now == null) {
            return "";
        }
        long diff = now.getTime() - time.getTime();
        long minute = 60 * 1000L;
        // A future time gives a negative diff and also reads as just now.
        if (diff < minute) {
            return "刚刚";
        }
        if (diff < 60 * minute) {
            // Integer division rounds down: 119 seconds gives 1 minute.
            return diff / minute + "分钟前";
        }
        if (diff < 24 * 60 * minute) {
            return diff / (60 * minute) + "小时前";
        }
        if (diff < 30L * 24 * 60 * minute) {
            // Covers up to 29 days; a diff of 36 hours gives "1天前".
            return diff / (24 * 60 * minute) + "天前";
        }
        return format("yyyy-MM-dd", time);
    }
}
