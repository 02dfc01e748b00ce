/*
 * Looks up the holder's title TextView by id in a row view and assigns it to the holder, failing
 * if the view is absent. unbind clears the field again and may run only once.
 */
package com.galveza.component_chat.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_chat.R;

public class VoteOperateVerAdapter$OperateHolder_ViewBinding implements Unbinder {
    private VoteOperateVerAdapter.OperateHolder target;

    public VoteOperateVerAdapter$OperateHolder_ViewBinding(VoteOperateVerAdapter.OperateHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        VoteOperateVerAdapter.OperateHolder target = this.target;
        // Target is nulled right after this check, so a second unbind call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
    }
}
