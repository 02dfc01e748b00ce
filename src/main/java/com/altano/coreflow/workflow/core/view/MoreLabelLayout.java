package com.altano.coreflow.workflow.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MoreLabelLayout extends android.widget.LinearLayout {
    private MoreLabelLayoutListener onItemSelectListener;
    private MoreLabelAdapter adapter;
    private boolean limit;
    public MoreLabelLayout(android.content.Context p0) {
        super(p0);
    }

    public MoreLabelLayout(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }

    public void setLimit(boolean p0) {
        this.limit = p0;
    }

    public void setAdapter(MoreLabelAdapter p0) {
        this.adapter = p0;
    }

    public Object setOnItemSelectListener(MoreLabelLayoutListener p0) {
        this.onItemSelectListener = p0;
        return null;
    }

    public interface MoreLabelAdapter {
        public int getCount();
        public View getView(int p0, View p1, ViewGroup p2);
        void notifyDataSetChanged();
    }

    public interface MoreLabelLayoutListener {
        public void onItemSelected(View p0, int p1, int p2);
    }

}
