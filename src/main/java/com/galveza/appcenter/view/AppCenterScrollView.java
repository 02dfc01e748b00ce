/*
 * ScrollView that forwards each scroll position change to one optional listener set through
 * setScrollChangeImpl.
 */
package com.galveza.appcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AppCenterScrollView extends ScrollView {
    public AppCenterScrollView(Context context) {
        super(context);
    }

    public AppCenterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCenterScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppCenterScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private ScrollChangeInterface scrollChangeImpl;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first; the listener then gets the new offsets l and t and the
        // previous ones, oldl and oldt.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollChangeImpl != null) {
            scrollChangeImpl.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null stops
     * forwarding.
     */
    public void setScrollChangeImpl(ScrollChangeInterface scrollChangeImpl) {
        this.scrollChangeImpl = scrollChangeImpl;
    }

    public interface ScrollChangeInterface {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
