package com.galveza.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoLoadUtil {

    /**
     * Shows an image given as a URL, "asset:///name" or "res://drawableName" in the view; nothing
     * for an empty value.
     */
    public static void loadDecodedImage(SimpleDraweeView view, String image, Context context) {
        if (view == null || TextUtils.isEmpty(image)) {
            return;
        }
        Uri uri;
        if (image.startsWith("res://")) {
            int id = com.altano.base.utils.ResUtil.getDrawableId(context, image.substring(6));
            // Id 0 means there is no such drawable; the view is left as it was.
            if (id == 0) {
                return;
            }
            // Fresco reads a res URI's path as the numeric resource id.
            uri = new Uri.Builder().scheme("res").path(String.valueOf(id)).build();
        } else {
            uri = Uri.parse(image);
        }
        view.setImageURI(uri);
    }
}
