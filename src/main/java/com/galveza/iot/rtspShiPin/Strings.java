/*
 * Static text helpers for a media player: path trimming, prefix matching, formatting of durations
 * and rates, file-size text, and null-safe string comparison. Each method works alone and keeps no
 * state.
 */
package com.galveza.iot.rtspShiPin;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Strings {

    public static final String TAG = "VLC/Util/Strings";

    /**
     * Strips any trailing slash from a path. Should be called for a path
     * before using in MRLs to avoid hierarchy problems.
     * @param path
     * @return the path with any trailing slash stripped
     */

    public static String stripTrailingSlash(String path) {
        // Removes at most one slash and keeps a lone "/": "a/b/" gives "a/b", and "a//" gives
        // "a/".
        if (path.endsWith("/") && path.length() > 1) {
            return path.substring(0, path.length() - 1);
        } else {
            return path;
        }
    }

    /**
     * Returns true when mrl begins with any of the prefixes; an empty array gives false.
     */
    static boolean StartsWith(String[] stringArray, String mrl) {
        for (String item : stringArray) {
            if (mrl.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    public static String millisToString(long millis) {
        return millisToString(millis, false);
    }


    public static String millisToText(long millis) {
        return millisToString(millis, true);
    }


    /**
     * Splits the absolute time into whole seconds, minutes and hours, dropping anything under a
     * second. For example, 3,725,000 ms gives "1:02:05", or "1h02min" in text mode, and -65,000 ms
     * gives "-1:05".
     */
    static String millisToString(long millis, boolean text) {
        boolean negative = millis < 0;

        millis = java.lang.Math.abs(millis);
        millis /= 1000;
        int sec = (int) (millis % 60);

        millis /= 60;
        int min = (int) (millis % 60);

        millis /= 60;
        int hours = (int) millis;

        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("00");

        StringBuilder sb = new StringBuilder(9);
        // Text mode shows only the largest units, so seconds appear only when the time is under a
        // minute, as in "59s".
        if (text) {
            if (hours > 0) {
                sb.append(negative ? "-" : "").append(hours).append("h").append(format.format(min)).append("min");
            } else if (min > 0) {
                sb.append(negative ? "-" : "").append(min).append("min");
            } else {
                sb.append(negative ? "-" : "").append(sec).append("s");
            }
        } else {
            if (hours > 0) {
                sb.append(negative ? "-" : "").append(hours).append(":").append(format.format(min));
            } else {
                // Without hours the minutes are not padded, so 125 s reads "2:05".
                sb.append(negative ? "-" : "").append(min);
            }
            sb.append(":").append(format.format(sec));
        }
        return sb.toString();
    }


    public static boolean nullEquals(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        } else {
            return str1.equals(str2);
        }
    }

    public static String formatRateString(float rate) {
        return String.format(Locale.US, "%.2fx", rate);
    }

    public static String readableFileSize(long size) {
        // A zero or negative size gives "0" with no unit.
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The unit is the number of times 1024 divides into the size: 1536 gives a ratio of about
        // 1.06, which selects group 1 and prints "1.5 kB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Strips off any leading directories, returning just the last component
     * of the path
     * @param path
     * @return just the file or directory name of a path
     */
    public static String getName(String path) {
        if (path == null) {
            return "";
        }

        // Keeps only the text after the last slash, so "a/b/" gives an empty string.
        int slash = path.lastIndexOf('/');
        if (slash > -1) {
            path = path.substring(slash + 1);
        }
        return path;
    }
}
