package com.galveza.iot.view.jensentableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that moves another view to the same x when it scrolls (the table's
 * head row and its body).
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    /**
     * Optional: with none set, this view scrolls alone.
     */
    private View anotherView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For two-way sync, pair both views with each other. The x check in onScrollChanged stops the
     * echo.
     */
    public void setAnotherView(View anotherView) {
        this.anotherView = anotherView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The other view is moved only when it is elsewhere, so the two do not call each other back without end.
        if (anotherView != null && anotherView.getScrollX() != l) {
            // Only x is copied; the other view keeps its own y.
            anotherView.scrollTo(l, anotherView.getScrollY());
        }
    }
}
