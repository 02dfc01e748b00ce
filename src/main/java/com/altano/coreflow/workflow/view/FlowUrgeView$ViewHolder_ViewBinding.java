/*
 * Fills the three TextView fields of a FlowUrgeView.ViewHolder from the row view by id, and clears
 * them again on unbind. It throws an exception naming the field if a view is missing or has
 * another type.
 */
package com.altano.coreflow.workflow.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowUrgeView$ViewHolder_ViewBinding implements Unbinder {
    private FlowUrgeView.ViewHolder holder;

    public FlowUrgeView$ViewHolder_ViewBinding(FlowUrgeView.ViewHolder viewHolder, View source) {
        this.holder = viewHolder;
        viewHolder.tv_urge_name = Utils.findRequiredViewAsType(source, R.id.tv_urge_name, "field 'tv_urge_name'", TextView.class);
        viewHolder.tv_urge_msg = Utils.findRequiredViewAsType(source, R.id.tv_urge_msg, "field 'tv_urge_msg'", TextView.class);
        viewHolder.tv_urge_time = Utils.findRequiredViewAsType(source, R.id.tv_urge_time, "field 'tv_urge_time'", TextView.class);
    }

    @Override
    public void unbind() {
        FlowUrgeView.ViewHolder viewHolder = this.holder;
        // A second unbind throws, because the first one sets holder to null.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        viewHolder.tv_urge_name = null;
        viewHolder.tv_urge_msg = null;
        viewHolder.tv_urge_time = null;
    }
}
