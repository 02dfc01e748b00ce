/*
 * Binds the TextView with id item_filter_more_field inside a FilterMoreFieldsAdapter row to
 * ListViewHolder.filter_more_field, and clears that link on unbind. ButterKnife.bind in the
 * holder's constructor finds this class by its name.
 */
package com.altano.coreflow.customfilter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FilterMoreFieldsAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private FilterMoreFieldsAdapter.ListViewHolder target;
    @UiThread
    public FilterMoreFieldsAdapter$ListViewHolder_ViewBinding(FilterMoreFieldsAdapter.ListViewHolder target, View source) {
        this.target = target;
        
        target.filter_more_field = Utils.findRequiredViewAsType(source, R.id.item_filter_more_field, "field 'filter_more_field'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterMoreFieldsAdapter.ListViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.filter_more_field = null;
    }
}
