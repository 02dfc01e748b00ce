package com.altano.coreflow.info.view;

import android.app.Activity;

import com.altano.coreflow.detail.listener.AppDetailListener;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.view.SlaveView;

/**
 * A sub-table of an information record.
 */
public class InfoSlaveView extends SlaveView {
    private AppDetailListener appDetailListener;

    public InfoSlaveView(Activity activity) {
        super(activity);
    }

    public void setAppDetailListener(AppDetailListener listener) {
        this.appDetailListener = listener;
    }

    public void bindData(Node node, Slave slave, Activity activity) {
        bind(node, slave, activity);
    }

}
