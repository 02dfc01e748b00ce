/*
 * Assigns BaiduMapSearchActivity's searchEdt and mRecyclerView from views looked up by id, and
 * sets them back to null on unbind.
 */
package com.altano.coreflow.workflow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.appresource.view.WorkBenchSearchClearEditText;
import com.altano.coreflow.R;

public class BaiduMapSearchActivity_ViewBinding implements Unbinder {
    private BaiduMapSearchActivity target;

    public BaiduMapSearchActivity_ViewBinding(BaiduMapSearchActivity target) {
        // Uses the window's decor view as the root, so the ids are found anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public BaiduMapSearchActivity_ViewBinding(BaiduMapSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type.
        target.searchEdt = Utils.findRequiredViewAsType(source, R.id.activity_baidumap_search_edt, "field 'searchEdt'", WorkBenchSearchClearEditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_baidumap_search_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaiduMapSearchActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.searchEdt = null;
        target.mRecyclerView = null;
    }
}
