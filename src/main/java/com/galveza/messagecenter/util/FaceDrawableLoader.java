package com.galveza.messagecenter.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读表情图：名字是 assets 里 face/png 下的文件名，也可以已带上 "face/png/" 前缀。
 * 按文字大小（20dp 见方）给出可画的 Drawable；读不到时抛出 IOException。
 */
public class FaceDrawableLoader {

    private static final String FACE_DIR = "face/png/";

    private FaceDrawableLoader() {
    }

    public static Drawable loadDrawable(Context context, String faceName) throws IOException {
        // Avoids a doubled prefix: "a.png" and "face/png/a.png" both open "face/png/a.png".
        String path = faceName.startsWith(FACE_DIR) ? faceName : FACE_DIR + faceName;
        InputStream in = context.getAssets().open(path);
        try {
            Drawable drawable = Drawable.createFromStream(in, path);
            // createFromStream gives null for undecodable data; this turns that into the
            // IOException that callers handle.
            if (drawable == null) {
                throw new IOException("not an image: " + path);
            }
            // 20dp square: a density of 3 gives 60 px.
            int size = (int) (20 * context.getResources().getDisplayMetrics().density);
            drawable.setBounds(0, 0, size, size);
            return drawable;
        } finally {
            // Closed even when decoding fails.
            in.close();
        }
    }
}
