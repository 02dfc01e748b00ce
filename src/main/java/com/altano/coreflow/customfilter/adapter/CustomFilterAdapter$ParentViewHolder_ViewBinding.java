/*
 * Connects a ParentViewHolder to its group header row for ButterKnife: ButterKnife.bind in the
 * holder's constructor creates this object, which fills title and arrow from the view by id, and
 * unbind() clears them.
 */
package com.altano.coreflow.customfilter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class CustomFilterAdapter$ParentViewHolder_ViewBinding implements Unbinder {
    private CustomFilterAdapter.ParentViewHolder target;

    @UiThread
    public CustomFilterAdapter$ParentViewHolder_ViewBinding(CustomFilterAdapter.ParentViewHolder parentViewHolder, View view) {
        this.target = parentViewHolder;
        parentViewHolder.title = Utils.findRequiredViewAsType(view, R.id.item_field_title, "field 'title'", TextView.class);
        // Throws IllegalStateException if the header layout lacks this id or the view is not an
        // IconTextView.
        parentViewHolder.arrow = Utils.findRequiredViewAsType(view, R.id.item_arrow, "field 'arrow'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomFilterAdapter.ParentViewHolder parentViewHolder = this.target;
        if (parentViewHolder != null) {
            this.target = null;
            parentViewHolder.title = null;
            parentViewHolder.arrow = null;
            return;
        }
        // Reached only on a second unbind(), once target has been set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
