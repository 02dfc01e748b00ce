/*
 * Connects a custom filter fragment to its inflated layout. The constructor looks up the save,
 * reset and OK text views and the content recycler view in the source view, and stores them in the
 * fragment's fields. It routes clicks on the three text views to the fragment's single onClick
 * handler. unbind undoes all of this and may run only once per binding.
 */
package com.altano.coreflow.customfilter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class CustomFilterFragment_ViewBinding implements Unbinder {

    private CustomFilterFragment target;

    private View saveView;

    private View resetView;

    private View okView;

    public CustomFilterFragment_ViewBinding(final CustomFilterFragment target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredView throws if the layout lacks this id, so a renamed or
        // removed view fails here at bind time.
        view = Utils.findRequiredView(source, R.id.fragment_custom_filter_save, "field 'saveTv' and method 'onClick'");
        target.saveTv = Utils.castView(view, R.id.fragment_custom_filter_save, "field 'saveTv'", TextView.class);
        // The clickable view is kept so unbind can detach its listener later.
        saveView = view;
        // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
        // still pending, so double taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The recycler view takes no click listener, so no View field is kept for it.
        target.contentRv = Utils.findRequiredViewAsType(source, R.id.fragment_custom_filter_content, "field 'contentRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fragment_custom_filter_reset, "field 'resetTv' and method 'onClick'");
        target.resetTv = Utils.castView(view, R.id.fragment_custom_filter_reset, "field 'resetTv'", TextView.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_custom_filter_ok, "field 'okTv' and method 'onClick'");
        target.okTv = Utils.castView(view, R.id.fragment_custom_filter_ok, "field 'okTv'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CustomFilterFragment target = this.target;
        // A second unbind call fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveTv = null;
        target.contentRv = null;
        target.resetTv = null;
        target.okTv = null;

        // Removing the anonymous listeners drops their captured reference to the fragment.
        saveView.setOnClickListener(null);
        saveView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
