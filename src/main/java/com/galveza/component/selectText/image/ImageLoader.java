package com.galveza.component.selectText.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The image loader under the name the views use: Glide (load, placeholder, circleCrop, into...).
 */
public class ImageLoader {

    /**
     * As Glide does, the requests follow the lifecycle of the given context.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }
}
