/*
 * A ListView that measures its height as if unbounded, so it reports the full height of all its
 * rows instead of limiting them to a scrolling viewport.
 */
package com.android.altano.activity.workbench.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WorkBenchRemiderListView extends ListView {
    public WorkBenchRemiderListView(Context context) {
        super(context);
    }

    public WorkBenchRemiderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkBenchRemiderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WorkBenchRemiderListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an effectively unbounded height so every row is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting MAX_VALUE right by two keeps the size inside the bits below MeasureSpec's mode
        // field. AT_MOST lets the list pick the height its rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
