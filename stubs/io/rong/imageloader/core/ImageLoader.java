/*
 * Stand-in for the image loader bundled in the RongCloud IMKit SDK (io.rong.imageloader.core.ImageLoader):
 * no registry serves it. Written from the project's callers; it reads local files only.
 */
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() { return INSTANCE; }

    public Bitmap loadImageSync(String uri) {
        if (uri == null) return null;
        Uri u = Uri.parse(uri);
        String path = "file".equals(u.getScheme()) ? u.getPath() : uri;
        return BitmapFactory.decodeFile(path);
    }
}
