package com.altano.base.utils;

import java.net.URLEncoder;

public class ParseUtils {

    /** The value as an int, or def when it is null or not a number. */
    public static int parseInt(Object value, int def) {
        if (value == null) {
            return def;
        }
        if (value instanceof Number) {
            // Numbers are truncated: 3.9 gives 3, and a long beyond int range wraps.
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            try {
                // Text such as "3.9" gives 3 and "1e3" gives 1000; "3000000000" is clamped to
                // Integer.MAX_VALUE.
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    /** The value as a double, or def when it is null or not a number. */
    public static double parseDouble(Object value, double def) {
        if (value == null) {
            return def;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // "NaN" and "Infinity" are accepted as numbers.
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** URL-encodes each path segment, keeping the slashes. */
    public static String encode(String path) {
        if (path == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Limit -1 keeps empty segments, so "a//b/" keeps both slashes and the trailing one.
        String[] parts = path.split("/", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            try {
                // URLEncoder writes a space as "+", which a path would keep as a plus: "a b+c"
                // gives "a%20b%2Bc".
                sb.append(URLEncoder.encode(parts[i], "UTF-8").replace("+", "%20"));
            } catch (Exception e) {
                sb.append(parts[i]);
            }
        }
        return sb.toString();
    }

    /** A path joined to a host: without a leading slash, and with spaces encoded. */
    public static String formatPath(String path) {
        if (path == null) {
            return "";
        }
        String p = path.trim();
        // Removes every leading slash, so "//img/a b.png" becomes "img/a%20b.png".
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        // Only spaces are encoded; every other character is kept as it is.
        return p.replace(" ", "%20");
    }
}
