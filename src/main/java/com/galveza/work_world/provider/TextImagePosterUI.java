/*
 * Stacks the post text above its picture grid in a vertical LinearLayout, each part at full width
 * with wrapped height.
 */
package com.galveza.work_world.provider;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galveza.db.provider.IProvider;

/**
 * 图片+内容 Poster 渲染
 */
public class TextImagePosterUI implements IPosterUI {
    @Override
    public <T extends View> T buildUI(Activity activity, View userDetailTextInfo, IProvider provider) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Each part uses a fresh renderer instance, so no TextPosterUI field is shared between
        // builds.
        View textPart = new TextPosterUI().buildUI(activity, userDetailTextInfo, provider);
        LinearLayout.LayoutParams layoutParamsTextPosterUI = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textPart, layoutParamsTextPosterUI);

        View imagePart = new ImagePosterUI().buildUI(activity, userDetailTextInfo, provider);
        // ImagePosterUI returns null when the post has no pictures, and the layout then holds only
        // the text part.
        if (imagePart != null) {
            LinearLayout.LayoutParams layoutParamsImagePosterUI = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(imagePart, layoutParamsImagePosterUI);
        }
        return (T) linearLayout;
    }
}
