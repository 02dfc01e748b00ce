/*
 * Connects the thumbnail view of a small image row to ImageSmallAdapter.Holder's fileIcon field
 * and nulls it on unbind.
 */
package com.wk.fileselectorlibrary.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wk.fileselectorlibrary.R;

public class ImageSmallAdapter$Holder_ViewBinding implements Unbinder {
    private ImageSmallAdapter.Holder target;

    public ImageSmallAdapter$Holder_ViewBinding(ImageSmallAdapter.Holder target, View view) {
        this.target = target;
        // Throws, naming the field, if the row has no such id or the view is not a
        // SimpleDraweeView.
        target.fileIcon = Utils.findRequiredViewAsType(view, R.id.item_image_choose_icon, "field 'fileIcon'", SimpleDraweeView.class);

    }

    @Override
    public void unbind() {
        ImageSmallAdapter.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // A second unbind fails the null check above.
        this.target = null;
        target.fileIcon = null;

    }

}
