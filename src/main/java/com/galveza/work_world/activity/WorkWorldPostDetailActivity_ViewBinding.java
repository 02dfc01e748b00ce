/*
 * Binds the post detail screen's list, input box and face input view from one view tree, and
 * unbind clears those three fields; unbind throws if called again after the target was cleared.
 */
package com.galveza.work_world.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.work_world.R;
import com.galveza.work_world.view.InputBoxView;
import com.galveza.work_world.view.InputFaceView;

public class WorkWorldPostDetailActivity_ViewBinding implements Unbinder {
    private WorkWorldPostDetailActivity target;

    public WorkWorldPostDetailActivity_ViewBinding(WorkWorldPostDetailActivity target) {
        // Searches the decor view, so the activity must have its layout in place before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public WorkWorldPostDetailActivity_ViewBinding(WorkWorldPostDetailActivity target, View source) {
        this.target = target;

        // A missing id or a wrong type here throws, leaving inputBox and inputFace unassigned.
        target.xlv = Utils.findRequiredViewAsType(source, R.id.activity_workworld_xlv, "field 'xlv'", ListView.class);
        target.inputBox = Utils.findRequiredViewAsType(source, R.id.activity_postdetail_inputbox, "field 'inputBox'", InputBoxView.class);
        target.inputFace = Utils.findRequiredViewAsType(source, R.id.activity_postdetail_inputface, "field 'inputFace'", InputFaceView.class);
    }

    @Override
    public void unbind() {
        WorkWorldPostDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping the target reference also means the binding no longer holds the activity.
            this.target = null;
            target.xlv = null;
            target.inputBox = null;
            target.inputFace = null;
        }
    }
}
