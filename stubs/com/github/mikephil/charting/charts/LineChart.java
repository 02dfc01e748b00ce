// Stand-in for MPAndroidChart 3.0.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls. The charts keep the data they are given and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a polyline over the view's box. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Spaces points by index, ignoring entry x and the axes; MPAndroidChart places them by x.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        int n = 0;
        for (ILineDataSet set : data.getDataSets()) {
            n = Math.max(n, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getY());
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        float range = max > min ? max - min : 1f;
        float w = getWidth(), h = getHeight();
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 1; i < set.getEntryCount(); i++) {
                float x0 = w * (i - 1) / Math.max(1, n - 1), x1 = w * i / Math.max(1, n - 1);
                float y0 = h - h * (set.getEntryForIndex(i - 1).getY() - min) / range;
                float y1 = h - h * (set.getEntryForIndex(i).getY() - min) / range;
                canvas.drawLine(x0, y0, x1, y1, paint);
            }
        }
    }
}
