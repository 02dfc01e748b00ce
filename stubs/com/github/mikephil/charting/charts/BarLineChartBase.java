// Stand-in for MPAndroidChart 3.0.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls. The charts keep the data they are given and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Ignored here, like the three setters below; MPAndroidChart uses these flags to draw a grid
     * background and to allow dragging, scaling and pinch zoom.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Resets zoom and drag; the stand-in neither zooms nor drags, so it only redraws. */
    public void fitScreen() {
        invalidate();
    }

    /** The lowest x drawn: the x axis minimum, else the smallest entry x. */
    protected float xMin() {
        float min = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            for (int i = 0; i < data.getDataSets().get(s).getEntryCount(); i++) {
                min = Math.min(min, data.getDataSets().get(s).getEntryForIndex(i).getX());
            }
        }
        return getXAxis().getAxisMinimum(min == Float.MAX_VALUE ? 0f : min);
    }

    protected float xMax() {
        float max = -Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            for (int i = 0; i < data.getDataSets().get(s).getEntryCount(); i++) {
                max = Math.max(max, data.getDataSets().get(s).getEntryForIndex(i).getX());
            }
        }
        return getXAxis().getAxisMaximum(max == -Float.MAX_VALUE ? 1f : max);
    }

    /** The lowest y drawn on the given axis: its minimum, else the data minimum (0 at most). */
    protected float yMin(YAxis.AxisDependency axis) {
        YAxis y = axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        return y.getAxisMinimum(data == null || data.getEntryCount() == 0 ? 0f : Math.min(0f, data.getYMin()));
    }

    protected float yMax(YAxis.AxisDependency axis) {
        YAxis y = axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        float max = data == null || data.getEntryCount() == 0 ? 1f : data.getYMax();
        float min = yMin(axis);
        return y.getAxisMaximum(max + (max - min) * y.getSpaceTop() / 100f);
    }

    /** Where an entry is drawn, in view pixels. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null || data == null) {
            return null;
        }
        float x0 = xMin(), x1 = xMax(), y0 = yMin(axis), y1 = yMax(axis);
        float px = getWidth() * (e.getX() - x0) / (x1 > x0 ? x1 - x0 : 1f);
        float py = getHeight() - getHeight() * (e.getY() - y0) / (y1 > y0 ? y1 - y0 : 1f);
        return MPPointF.getInstance(px, py);
    }
}
