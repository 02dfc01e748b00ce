/*
 * Connects the image and check views of a grid cell to ImageAdapter.Holder's public fields, and
 * nulls them on unbind.
 */
package com.wk.fileselectorlibrary.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wk.fileselectorlibrary.R;

public class ImageAdapter$Holder_ViewBinding implements Unbinder {
    private ImageAdapter.Holder target;

    public ImageAdapter$Holder_ViewBinding(ImageAdapter.Holder target, View view) {
        this.target = target;
        // The image must be a SimpleDraweeView, since the holder loads pictures through its
        // controller; a missing id or another view type throws, naming the field.
        target.fileIcon = Utils.findRequiredViewAsType(view, R.id.item_image_choose_icon, "field 'fileIcon'", SimpleDraweeView.class);
        target.fileCheck = Utils.findRequiredViewAsType(view, R.id.item_image_choose_check, "field 'fileCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImageAdapter.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target makes a second unbind throw.
        this.target = null;
        target.fileIcon = null;
        target.fileCheck = null;
    }

}
