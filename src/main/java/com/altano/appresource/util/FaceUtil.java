package com.altano.appresource.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * The emoji faces: each is a picture in the assets (face/&lt;name&gt;, or &lt;name&gt;).
 */
public class FaceUtil {

    /** The face's picture, or null when the app has none of that name. */
    public static Drawable getFaceDrawable(Context context, String name) {
        if (name == null) {
            return null;
        }
        String file = name.endsWith(".png") ? name : name + ".png";
        for (String path : new String[]{"face/" + file, file}) {
            try (InputStream in = context.getAssets().open(path)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    return new BitmapDrawable(context.getResources(), bitmap);
                }
            } catch (Exception ignored) {
                // not at this path
            }
        }
        return null;
    }
}
