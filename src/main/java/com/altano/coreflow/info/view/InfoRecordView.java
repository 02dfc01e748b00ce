package com.altano.coreflow.info.view;

import android.app.Activity;
import android.widget.LinearLayout;
import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.coreflow.workflow.core.models.Node;

public class InfoRecordView extends android.widget.LinearLayout {
    public InfoRecordView(Activity p0) {
        super(p0);
    }

    public void build(Node p0, Activity p1, IActivityObservable p2) {
    }

}
