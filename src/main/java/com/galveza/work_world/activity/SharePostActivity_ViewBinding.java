/*
 * Looks up eleven views of the share screen by id in one view tree and assigns them to the
 * activity's fields, and unbind sets every one of those fields back to null. Construction must
 * come before unbind, and unbind works only once: the target reference is the only state and
 * serves as the bound flag.
 */
package com.galveza.work_world.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;
import com.galveza.work_world.view.AYWordTalkEditText;
import com.galveza.work_world.view.InputFaceView;

public class SharePostActivity_ViewBinding implements Unbinder {
    private SharePostActivity target;

    public SharePostActivity_ViewBinding(SharePostActivity target) {
        // Defaults the search root to the window's decor view, so every id below must be in the
        // activity's current layout.
        this(target, target.getWindow().getDecorView());
    }

    public SharePostActivity_ViewBinding(SharePostActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type, so binding stops at the first absent view and the fields after it stay
        // unset.
        target.inputText = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_et, "field 'inputText'", AYWordTalkEditText.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_gridview, "field 'gridview'", GridView.class);
        // This is the only view taken as a plain View, with no type check.
        target.shareDescLayout = Utils.findRequiredView(source, R.id.shareDescLayout, "field 'shareDescLayout'");
        target.typeIcon = Utils.findRequiredViewAsType(source, R.id.typeIcon, "field 'typeIcon'", FbImageView.class);
        target.shareTitle = Utils.findRequiredViewAsType(source, R.id.shareTitle, "field 'shareTitle'", TextView.class);
        target.shareDesc = Utils.findRequiredViewAsType(source, R.id.shareDesc, "field 'shareDesc'", TextView.class);
        target.altSelect = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_alt, "field 'altSelect'", ImageView.class);
        target.faceSelect = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_face, "field 'faceSelect'", ImageView.class);
        target.faceView = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_ifv, "field 'faceView'", InputFaceView.class);
        target.locationView = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_location_tv, "field 'locationView'", TextView.class);
        target.locationImageView = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_location_iv, "field 'locationImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SharePostActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target before the fields makes a repeated unbind hit the exception
            // above rather than touching the activity again.
            this.target = null;
            target.inputText = null;
            target.gridview = null;
            target.shareDescLayout = null;
            target.typeIcon = null;
            target.shareTitle = null;
            target.shareDesc = null;
            target.altSelect = null;
            target.faceSelect = null;
            target.faceView = null;
            target.locationView = null;
            target.locationImageView = null;
        }
    }
}
