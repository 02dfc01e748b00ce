package com.altano.coreflow.workflow.view;

import android.widget.LinearLayout;
import com.altano.coreflow.workflow.inter.NextNodeUpdateCallback;
import com.altano.coreflow.workflow.models.FlowNode;

public class FLowNodeView extends android.widget.LinearLayout {
    private boolean displaySlaves;
    private NextNodeUpdateCallback nextNodeUpdateCallback;
    private String nodeVersion;
    public FLowNodeView(T p0) {
        super(p0);
    }

    public void setNodeVersion(String p0) {
        this.nodeVersion = p0;
    }

    public void setNextNodeUpdateCallback(NextNodeUpdateCallback p0) {
        this.nextNodeUpdateCallback = p0;
    }

    public void setDisplaySlaves(boolean p0) {
        this.displaySlaves = p0;
    }

    public void build(FlowNode p0, Object p1, Object p2) {
    }

}
