// Stand-in for MPAndroidChart 3.0.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls. The charts keep the data they are given and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/** Draws a web of one spoke per entry index and each data set as a polygon over it. */
public class RadarChart extends PieRadarChartBase<RadarData> {
    private final YAxis yAxis = new YAxis();
    private float webLineWidth = 2.5f;
    private float innerWebLineWidth = 1.5f;
    private int webColor = 0xFF7A7A7A;
    private int webColorInner = 0xFF7A7A7A;
    private int webAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setWebLineWidth(float width) {
        this.webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        this.innerWebLineWidth = width;
    }

    public void setWebColor(int color) {
        this.webColor = color;
    }

    public void setWebColorInner(int color) {
        this.webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        this.webAlpha = alpha;
    }

    /** The number of spokes: the largest data set. */
    public int getSpokeCount() {
        int n = 0;
        for (IRadarDataSet set : data.getDataSets()) {
            n = Math.max(n, set.getEntryCount());
        }
        return n;
    }

    @Override
    protected void drawData(Canvas canvas) {
        int n = getSpokeCount();
        if (n == 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        float max = yAxis.getAxisMaximum(data.getYMax());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(webLineWidth);
        // Only spokes are drawn; the library also draws the inner web rings, so the inner width
        // and colour have no effect here.
        for (int i = 0; i < n; i++) {
            double a = Math.toRadians(getRotationAngle() + 360f * i / n);
            canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * r, cy + (float) Math.sin(a) * r, paint);
        }
        for (IRadarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                int j = (i + 1) % set.getEntryCount();
                // Radii run from 0 to the axis maximum here, whereas the library measures them
                // from the axis minimum.
                float ri = max <= 0 ? 0 : r * set.getEntryForIndex(i).getY() / max;
                float rj = max <= 0 ? 0 : r * set.getEntryForIndex(j).getY() / max;
                double ai = Math.toRadians(getRotationAngle() + 360f * i / n), aj = Math.toRadians(getRotationAngle() + 360f * j / n);
                canvas.drawLine(cx + (float) Math.cos(ai) * ri, cy + (float) Math.sin(ai) * ri,
                        cx + (float) Math.cos(aj) * rj, cy + (float) Math.sin(aj) * rj, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);
    }
}
