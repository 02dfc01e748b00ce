/*
 * The workflow list's batch bar. It adds no behaviour of its own and only passes both standard
 * view constructors through to InfoOperateBatchView.
 */
package com.altano.coreflow.workflow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.altano.coreflow.info.view.InfoOperateBatchView;

/** The workflow list's batch bar (see InfoOperateBatchView). */
public class FlowOperateBatchView extends InfoOperateBatchView {
    public FlowOperateBatchView(android.content.Context context) {
        super(context);
    }

    public FlowOperateBatchView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
