/*
 * Connects the result list activity to its layout: it finds the recycler view for mListView and
 * sends taps on the submit button, through a debouncing listener, to the activity's onClick.
 * unbind drops both references and may run only once.
 */
package com.altano.coreflow.customfilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

/**
 * 筛选结果页面 view 绑定关系
 */

public class CustomFilterResultListActivity_ViewBinding implements Unbinder {
    private CustomFilterResultListActivity target;

    /**
     * Kept so unbind can detach the submit button's listener.
     */
    private View view2131493061;

    @UiThread
    public CustomFilterResultListActivity_ViewBinding(CustomFilterResultListActivity target) {
        // The window's decor view is the root searched for both views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomFilterResultListActivity_ViewBinding(final CustomFilterResultListActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.custom_filter_result_list_recycleView, "field 'mListView'", AYSwipeRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.custom_filter_result_list_submitBtn, "method 'onClick'");
        view2131493061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomFilterResultListActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        view2131493061.setOnClickListener(null);
        view2131493061 = null;
    }
}
