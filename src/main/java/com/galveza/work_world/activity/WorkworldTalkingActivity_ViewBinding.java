/*
 * Looks up eleven views of the activity by id in a single view tree and stores each on the
 * activity, and unbind nulls the same eleven fields. The target field doubles as the bound state:
 * it is set on construction and cleared by the first unbind, after which any further unbind
 * throws.
 */
package com.galveza.work_world.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.work_world.R;
import com.galveza.work_world.view.AYWordTalkEditText;
import com.galveza.work_world.view.InputFaceView;

public class WorkworldTalkingActivity_ViewBinding implements Unbinder {
    private WorkworldTalkingActivity target;

    public WorkworldTalkingActivity_ViewBinding(WorkworldTalkingActivity target) {
        // Without an explicit source, the window's decor view is the search root, so the
        // activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WorkworldTalkingActivity_ViewBinding(WorkworldTalkingActivity target, View source) {
        this.target = target;

        // Lookups run in order and throw on the first missing or mistyped view, naming the field
        // in the message; any fields after it are left unassigned.
        target.inputText = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_et, "field 'inputText'", AYWordTalkEditText.class);
        // Taken as a LinearLayout, so changing that element's class in the layout makes this cast
        // fail.
        target.linkContain = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_contain, "field 'linkContain'", LinearLayout.class);
        target.linkTitleView = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_link_title, "field 'linkTitleView'", TextView.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_gridview, "field 'gridview'", GridView.class);
        target.picSelect = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_pic, "field 'picSelect'", ImageView.class);
        // The field name is used as it stands in the error message.
        target.cameralSelect = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_cameral, "field 'cameralSelect'", ImageView.class);
        target.altSelect = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_alt, "field 'altSelect'", ImageView.class);
        target.faceSelect = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_face, "field 'faceSelect'", ImageView.class);
        target.faceView = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_ifv, "field 'faceView'", InputFaceView.class);
        target.locationView = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_location_tv, "field 'locationView'", TextView.class);
        target.locationImageView = Utils.findRequiredViewAsType(source, R.id.activity_published_talking_location_iv, "field 'locationImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        WorkworldTalkingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the fields, so a second call sees null and throws
            // instead of clearing again.
            this.target = null;
            target.inputText = null;
            target.linkContain = null;
            target.linkTitleView = null;
            target.gridview = null;
            target.picSelect = null;
            target.cameralSelect = null;
            target.altSelect = null;
            target.faceSelect = null;
            target.faceView = null;
            target.locationView = null;
            target.locationImageView = null;
        }
    }
}
