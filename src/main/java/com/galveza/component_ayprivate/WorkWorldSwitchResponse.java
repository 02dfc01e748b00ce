/*
 * Applies a Boolean reply to MoreInformationActivity's workWorldItem switch through
 * setCheckedImmediatelyNoEvent. When the request completes, it posts a sticky WatchWorkWorldEvent
 * that carries the opposite of the switch's state at that moment.
 */
package com.galveza.component_ayprivate;

import android.content.Context;

import com.altano.network.HttpResponse;
import com.galveza.component_ayprivate.bean.WatchWorkWorldEvent;

import org.greenrobot.eventbus.EventBus;

public class WorkWorldSwitchResponse extends HttpResponse {
    public final MoreInformationActivity activity;

    public WorkWorldSwitchResponse(MoreInformationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNextHandler(Object t) {
        Boolean checked = (Boolean) t;
        super.onNextHandler(checked);
        // The switch is set before onCompletedHandler runs, so the event posted there reflects
        // this reply.
        activity.binding.workWorldItem.getRightSwitchButton().setCheckedImmediatelyNoEvent(checked);
    }

    @Override
    public void onCompletedHandler() {
        super.onCompletedHandler();
        // EventBus keeps the last sticky event and delivers it to subscribers that register later.
        // A checked switch, for example, posts an event carrying false.
        EventBus.getDefault().postSticky(new WatchWorkWorldEvent(!activity.binding.workWorldItem.getRightSwitchButton().isChecked()));
    }
}
