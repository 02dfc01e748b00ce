package com.altano.coreflow.workflow.view.history;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.altano.coreflow.workflow.models.FlowHistory;
import com.altano.coreflow.workflow.view.FlowHistoryModifierView;

/**
 * One person's action under a history step: who, what they did and when, and the fields they
 * changed (FlowHistoryModifierView). The context must be the history screen.
 */
public class FlowHistoryOperateView {
    private FlowHistoryModifierView view;

    /**
     * This must run before bind(). On a fresh instance bind() throws NullPointerException.
     */
    public View createView(Context context) {
        view = new FlowHistoryModifierView(context);
        return view;
    }

    public void bind(FlowHistory.OperateBean operate) {
        // The view's context is cast, so a context that is not an Activity throws
        // ClassCastException.
        view.build(operate, (Activity) view.getContext());
    }

}
