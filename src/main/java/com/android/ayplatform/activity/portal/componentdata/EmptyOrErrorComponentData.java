/*
 * Placeholder data whose loadFromUI sends no request. It posts a task that marks the component
 * complete and redraws its position.
 */
package com.android.ayplatform.activity.portal.componentdata;

import android.content.Context;
import android.os.Handler;

import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.basecomponent.ComponentStatus;

/**
 * 用于模拟请求数据的空组件
 *
 */
public class EmptyOrErrorComponentData extends BaseComponentData {

    @Override
    public void loadFromUI(Context context, ComponentAdapter adapter, int position) {
        // new Handler() binds to the calling thread's Looper, so loadFromUI must run on a thread
        // that has one. Posting defers the state change until the current message has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setState(ComponentStatus.STATE_COMPLETE);
                adapter.notifyItemChanged(position);
            }
        });
    }
}
