/*
 * Connects a ChildMoreViewHolder to its row for ButterKnife: ButterKnife.bind in the holder's
 * constructor creates this object, which fills the holder's listView, and unbind() later releases
 * it.
 */
package com.altano.coreflow.customfilter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.altano.coreflow.view.NoScrollListView;

public class CustomFilterAdapter$ChildMoreViewHolder_ViewBinding implements Unbinder {
    private CustomFilterAdapter.ChildMoreViewHolder target;

    @UiThread
    public CustomFilterAdapter$ChildMoreViewHolder_ViewBinding(CustomFilterAdapter.ChildMoreViewHolder childMoreViewHolder, View view) {
        this.target = childMoreViewHolder;
        // Throws IllegalStateException if the row has no view with this id or that view is not a
        // NoScrollListView, so the layout must contain it.
        childMoreViewHolder.listView = Utils.findRequiredViewAsType(view, R.id.item_filter_listview, "field 'listView'", NoScrollListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomFilterAdapter.ChildMoreViewHolder childMoreViewHolder = this.target;
        if (childMoreViewHolder != null) {
            // Clearing target first makes any later unbind() reach the throw below.
            this.target = null;
            childMoreViewHolder.listView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
