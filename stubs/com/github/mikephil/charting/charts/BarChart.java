// Stand-in for MPAndroidChart 3.0.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls. The charts keep the data they are given and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Draws each entry as a bar of the data's bar width centred on its x, from 0 to its y. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return data;
    }

    /**
     * Only stored: this stub never draws bar shadows, unlike MPAndroidChart, which draws a shadow
     * behind each bar when this is on.
     */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Groups the bars of the data sets by x (see BarData.groupBars) and redraws. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    /** The rectangle, in view pixels, that a bar covers. */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        if (data == null || e == null) {
            outputRect.set(Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
            return;
        }
        float x0 = xMin(), x1 = xMax(), y0 = yMin(YAxis.AxisDependency.LEFT), y1 = yMax(YAxis.AxisDependency.LEFT);
        float sx = getWidth() / (x1 > x0 ? x1 - x0 : 1f), sy = getHeight() / (y1 > y0 ? y1 - y0 : 1f);
        float half = data.getBarWidth() / 2f;
        float top = getHeight() - (Math.max(e.getY(), 0f) - y0) * sy;
        float bottom = getHeight() - (Math.min(e.getY(), 0f) - y0) * sy;
        outputRect.set((e.getX() - half - x0) * sx, top, (e.getX() + half - x0) * sx, bottom);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF r = new RectF();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                getBarBounds(e, r);
                paint.setColor(set.getColor(i));
                canvas.drawRect(r, paint);
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(formatValue(set, s, e.getY(), e), r.left, drawValueAboveBar ? r.top - 2 : r.top + 12, paint);
                }
            }
        }
    }
}
