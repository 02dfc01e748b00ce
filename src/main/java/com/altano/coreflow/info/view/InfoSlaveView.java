package com.altano.coreflow.info.view;

import android.app.Activity;
import com.altano.coreflow.detail.listener.AppDetailListener;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.view.RecordView;
import com.altano.coreflow.workflow.core.view.SlaveView;

public class InfoSlaveView extends com.altano.coreflow.workflow.core.view.SlaveView {
    private int visibility;
    private AppDetailListener appDetailListener;
    private RecordView slaveItemChangeListener;
    public InfoSlaveView(Activity p0) {
        super(p0);
    }

    public void setSlaveItemChangeListener(RecordView p0) {
        this.slaveItemChangeListener = p0;
    }

    public void setAppDetailListener(AppDetailListener p0) {
        this.appDetailListener = p0;
    }

    public void setVisibility(int p0) {
        this.visibility = p0;
    }

    public void bindData(Node p0, Slave p1, Activity p2) {
    }

}
