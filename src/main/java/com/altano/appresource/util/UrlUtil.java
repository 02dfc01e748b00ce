/*
 * Static string and Uri helpers with no shared state. replaceUrl is the normaliser the other two
 * rely on. getPreViewUrl builds both the file url and the preview endpoint on BaseInfo.URL and
 * cleans them with it. toFileFromURI resolves a picked Uri to a local path, copying content into
 * the cache directory when needed.
 */
package com.altano.appresource.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.altano.appresource.config.BaseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * URL helpers: joining server paths, preview links and turning a picked content Uri into a file.
 */
public class UrlUtil {

    /**
     * Collapses the doubled slashes that joining a base URL ending in "/" with a path starting with
     * "/" leaves, keeping the scheme's "//".
     */
    public static String replaceUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int start = url.indexOf("://");
        String head = start >= 0 ? url.substring(0, start + 3) : "";
        String rest = start >= 0 ? url.substring(start + 3) : url;
        // The loop repeats because one replace pass turns "///" into "//"; for example, "a///b"
        // becomes "a//b" and then "a/b".
        while (rest.contains("//")) {
            rest = rest.replace("//", "/");
        }
        return head + rest;
    }

    /**
     * The server's preview page for a stored file: a relative file url is put under the server first.
     */
    public static String getPreViewUrl(String fileUrl, String fileName) {
        if (TextUtils.isEmpty(fileUrl)) {
            return fileUrl;
        }
        // Any url starting with "http", including https, is taken as absolute. Any other url is
        // appended to BaseInfo.URL and cleaned.
        String full = fileUrl.startsWith("http") ? fileUrl : replaceUrl(BaseInfo.URL + fileUrl);
        try {
            // Both values are URL-encoded as UTF-8 query parameters, and a null name is sent as
            // empty. The catch falls back to the full file url, which only matters if encoding
            // throws.
            return replaceUrl(BaseInfo.URL + "api/file/preview") + "?url=" + URLEncoder.encode(full, "UTF-8")
                    + "&name=" + URLEncoder.encode(fileName == null ? "" : fileName, "UTF-8");
        } catch (Exception e) {
            return full;
        }
    }

    /**
     * The path of a file for the Uri: a file Uri's own path, else a copy of the content in the
     * app's cache directory. Null when the content cannot be read.
     */
    public static String toFileFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        // The display name is queried only to name the copy. The try-with-resources block closes
        // the cursor, and any query failure simply leaves the name null.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    String shown = cursor.getString(index);
                    // Only the last path segment is kept, so a shown name like a/b.pdf yields
                    // b.pdf and the copy lands directly in the cache directory.
                    name = shown == null ? null : new File(shown).getName();
                }
            }
        } catch (Exception ignored) {
            // no name: one is made up below
        }
        // "." and ".." would name the directory itself or its parent. Those, and a missing name,
        // are replaced with a timestamped name.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = "picked_" + System.currentTimeMillis();
        }
        // A later copy with the same name overwrites the earlier file.
        File file = new File(context.getCacheDir(), name);
        // Both streams close on every path. A null input stream, or any read or write error,
        // returns null instead of a path.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
