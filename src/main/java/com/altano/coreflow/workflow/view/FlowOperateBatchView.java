package com.altano.coreflow.workflow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.altano.coreflow.info.view.InfoOperateBatchView;

/** The workflow list's batch bar (see InfoOperateBatchView). */
public class FlowOperateBatchView extends InfoOperateBatchView {
    /**
     * Both constructors only pass their arguments to InfoOperateBatchView and add nothing.
     */
    public FlowOperateBatchView(android.content.Context p0) {
        super(p0);
    }

    public FlowOperateBatchView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }

}
