package com.altano.coreflow.workflow.view.history;

import android.content.Context;

public class FlowHistoryOperateView {
    public Object createView(Context p0) {
        return null;
    }

    public void bind(OperateBean p0) {
    }

    public static class OperateBean {
    }

}
