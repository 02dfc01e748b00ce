package com.altano.coreflow.workflow.core.view;

import android.app.Activity;
import android.widget.LinearLayout;
import com.altano.appresource.BaseActivity;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;

public class SlaveView extends android.widget.LinearLayout {
    private int visibility;
    private NodeView slaveItemChangeListener;
    public SlaveView(Activity p0) {
        super(p0);
    }

    public void setSlaveItemChangeListener(NodeView p0) {
        this.slaveItemChangeListener = p0;
    }

    public void setVisibility(int p0) {
        this.visibility = p0;
    }

    public void bind(Node p0, Slave p1, BaseActivity p2) {
    }

}
