package com.altano.coreflow.info.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InfoOperateBatchView extends android.widget.LinearLayout {
    public InfoOperateBatchView(android.content.Context p0) {
        super(p0);
    }

    public InfoOperateBatchView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }

}
