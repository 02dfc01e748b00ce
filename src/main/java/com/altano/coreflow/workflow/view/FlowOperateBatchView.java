package com.altano.coreflow.workflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlowOperateBatchView extends android.widget.LinearLayout {
    public FlowOperateBatchView(android.content.Context p0) {
        super(p0);
    }

    public FlowOperateBatchView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }

}
