package com.altano.coreflow.workflow.view;

import com.altano.appresource.BaseActivity;
import com.altano.coreflow.workflow.core.view.SlaveView;

public class FlowSlaveView extends com.altano.coreflow.workflow.core.view.SlaveView {
    public FlowSlaveView(BaseActivity p0) {
        super(p0);
    }

}
