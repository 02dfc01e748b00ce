package com.galveza.iot.view.jensentableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The vertical scroll view of the table's body cells: it moves another view (the left group
 * column) to the same y when it scrolls.
 */
public class SyncScrollForDetailsView extends ScrollView {
    /**
     * Optional: with none set, this view scrolls alone.
     */
    private View anotherView;

    public SyncScrollForDetailsView(Context context) {
        super(context);
    }

    public SyncScrollForDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnotherView(View anotherView) {
        this.anotherView = anotherView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Moving the other view only when its y differs stops the echo when both views point at
        // each other.
        if (anotherView != null && anotherView.getScrollY() != t) {
            // Only y is copied. The other view keeps its own x, so horizontal scrolling stays
            // separate.
            anotherView.scrollTo(anotherView.getScrollX(), t);
        }
    }
}
