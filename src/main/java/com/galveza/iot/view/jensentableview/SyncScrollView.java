package com.galveza.iot.view.jensentableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A vertical scroll view that moves another view to the same y when it scrolls (the table's
 * left group column and its body).
 */
public class SyncScrollView extends ScrollView {
    /**
     * Optional: with none set, this view scrolls alone.
     */
    private View anotherView;

    public SyncScrollView(Context context) {
        super(context);
    }

    public SyncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnotherView(View anotherView) {
        this.anotherView = anotherView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The y check ends the echo: when the other view scrolls back to the same y, nothing more
        // happens.
        if (anotherView != null && anotherView.getScrollY() != t) {
            // The other view's x is kept as it is.
            anotherView.scrollTo(anotherView.getScrollX(), t);
        }
    }
}
