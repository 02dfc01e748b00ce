package com.altano.appresource.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

/**
 * Link helpers: whether a text is a link, a link's host, the server's file preview page, and the
 * tidy form of a file link.
 */
public class ContentUtils {

    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /** The host of the link ("" when it has none). */
    public static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The link with doubled slashes (after the scheme) collapsed. */
    public static String formatUrl(String url) {
        return UrlUtil.replaceUrl(url);
    }

    /** The link to download: the tidy form, with spaces escaped. */
    public static String getRealUrl(String url) {
        String formatted = formatUrl(url);
        return formatted == null ? null : formatted.replace(" ", "%20");
    }

    /** The server's preview page for a stored file. */
    public static String buildPreviewUrl(String fileUrl, String fileName) {
        return UrlUtil.getPreViewUrl(fileUrl, fileName);
    }
}
