/*
 * Connects a "more" custom filter fragment to its layout. The constructor finds the back and OK
 * buttons, a title, a swipe recycler view and a search view, and stores them in the fragment's
 * fields. Clicks on back and OK both go to the fragment's one onClick method, which has to tell
 * them apart by the view it receives. unbind clears the fields and those two listeners, and throws
 * if it is called twice.
 */
package com.altano.coreflow.customfilter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.appresource.view.SearchSuperView;
import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class CustomFilterMoreFragment_ViewBinding implements Unbinder {

    private CustomFilterMoreFragment target;

    private View backView;

    private View okView;

    public CustomFilterMoreFragment_ViewBinding(final CustomFilterMoreFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the inflated layout.
        view = Utils.findRequiredView(source, R.id.fragment_custom_filter_more_back, "field 'backTv' and method 'onClick'");
        target.backTv = Utils.castView(view, R.id.fragment_custom_filter_more_back, "field 'backTv'", IconTextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title, content list and search view are only bound to fields and get no click
        // handling.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.fragment_custom_filter_more_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_custom_filter_more_ok, "field 'okTv' and method 'onClick'");
        target.okTv = Utils.castView(view, R.id.fragment_custom_filter_more_ok, "field 'okTv'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.contentRv = Utils.findRequiredViewAsType(source, R.id.fragment_custom_filter_more_content, "field 'contentRv'", AYSwipeRecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.custom_filter_more_list_search, "field 'searchView'", SearchSuperView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and nulled first, so a repeated call is caught by the
        // null check.
        CustomFilterMoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backTv = null;
        target.titleTv = null;
        target.okTv = null;
        target.contentRv = null;
        target.searchView = null;

        // Only back and OK had listeners attached, so these are the only two views stored and
        // cleared.
        backView.setOnClickListener(null);
        backView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
