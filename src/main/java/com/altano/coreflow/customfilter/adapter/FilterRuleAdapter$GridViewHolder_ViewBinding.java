/*
 * Connects the TextView with id item_filter_rule_symbol in a FilterRuleAdapter grid cell to
 * GridViewHolder.filter_rule_symbol. It fails at construction if that view is missing or is not a
 * TextView, and it disconnects the field on unbind.
 */
package com.altano.coreflow.customfilter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FilterRuleAdapter$GridViewHolder_ViewBinding implements Unbinder {
    private FilterRuleAdapter.GridViewHolder target;
    @UiThread
    public FilterRuleAdapter$GridViewHolder_ViewBinding(FilterRuleAdapter.GridViewHolder target, View source) {
        this.target = target;
        
        target.filter_rule_symbol = Utils.findRequiredViewAsType(source, R.id.item_filter_rule_symbol, "field 'filter_rule_symbol'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterRuleAdapter.GridViewHolder target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.filter_rule_symbol = null;
    }
}
