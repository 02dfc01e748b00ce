/*
 * Looks up the message list's swipe recycler view by id in a view tree and stores it on the
 * activity, and unbind clears it again; unbind can only succeed once per binding.
 */
package com.galveza.work_world.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.work_world.R;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    public MessageListActivity_ViewBinding(MessageListActivity target) {
        // With no source given, the window's decor view is searched, so the activity's layout must
        // already be set or the required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.activity_message_list_xlv, "field 'listview'", AYSwipeRecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.listview = null;
        }
    }
}
