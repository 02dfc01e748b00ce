/*
 * Connects a ChildViewHolder to its filter-rule row for ButterKnife: ButterKnife.bind in the
 * holder's constructor creates this object, which looks up the grid, the two EditTexts and the two
 * TextViews by id and stores them in the holder. unbind() nulls all five fields and the target,
 * and it may be called only once.
 */
package com.altano.coreflow.customfilter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.altano.coreflow.workflow.core.view.MyGridView;

public class CustomFilterAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    private CustomFilterAdapter.ChildViewHolder target;

    @UiThread
    public CustomFilterAdapter$ChildViewHolder_ViewBinding(CustomFilterAdapter.ChildViewHolder childViewHolder, View view) {
        this.target = childViewHolder;
        // Each lookup throws IllegalStateException if the id is absent or the view has another
        // type, so the row layout must provide all five views.
        childViewHolder.gridView = Utils.findRequiredViewAsType(view, R.id.item_filter_gridView, "field 'gridView'", MyGridView.class);
        childViewHolder.editText = Utils.findRequiredViewAsType(view, R.id.item_filter_editText, "field 'editText'", EditText.class);
        childViewHolder.editTextMax = Utils.findRequiredViewAsType(view, R.id.item_filter_editTextMax, "field 'editTextMax'", EditText.class);
        childViewHolder.textView = Utils.findRequiredViewAsType(view, R.id.item_filter_textView, "field 'textView'", TextView.class);
        childViewHolder.textViewMax = Utils.findRequiredViewAsType(view, R.id.item_filter_textViewMax, "field 'textViewMax'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomFilterAdapter.ChildViewHolder childViewHolder = this.target;
        if (childViewHolder != null) {
            // Nulling target before the fields means a repeated call fails at the throw below
            // instead of clearing twice.
            this.target = null;
            childViewHolder.gridView = null;
            childViewHolder.editText = null;
            childViewHolder.editTextMax = null;
            childViewHolder.textView = null;
            childViewHolder.textViewMax = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
