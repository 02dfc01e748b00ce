// Stand-in for MPAndroidChart 3.0.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls. The charts keep the data they are given and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/** Draws one arc per slice, in proportion to its value, with its label and formatted value. */
public class PieChart extends PieRadarChartBase<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int holeColor = 0xFFFFFFFF;
    private int transparentCircleColor = 0xFFFFFFFF;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int entryLabelColor = 0xFFFFFFFF;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When on, the values handed to the formatters are percentages of the sum. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    /** The text drawn for a slice: its label and its value as the data set's formatter gives it. */
    public String getSliceText(int index) {
        IPieDataSet set = data.getDataSet();
        PieEntry e = set.getEntryForIndex(index);
        float sum = data.getYValueSum();
        float value = usePercentValues ? (sum == 0f ? 0f : e.getY() / sum * 100f) : e.getY();
        return e.getLabel() + " " + formatValue(set, 0, value, e);
    }

    @Override
    protected void drawData(Canvas canvas) {
        IPieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        float size = Math.min(getWidth(), getHeight());
        RectF box = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        float angle = getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sum == 0f ? 0f : 360f * set.getEntryForIndex(i).getY() / sum;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, paint);
            paint.setColor(entryLabelColor);
            paint.setTextSize(entryLabelTextSize);
            double mid = Math.toRadians(angle + sweep / 2f);
            // Label and value share the entry label colour and size here; the library draws values
            // in the data set's value text colour and size.
            canvas.drawText(getSliceText(i), box.centerX() + (float) Math.cos(mid) * size / 3f, box.centerY() + (float) Math.sin(mid) * size / 3f, paint);
            angle += sweep;
        }
        // Only the hole is drawn; the library also draws the translucent circle around it, whose
        // colour, alpha and radius are stored here without effect.
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(box.centerX(), box.centerY(), size / 2f * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(0xFF000000);
            // Drawn starting at the centre, not centred in the hole as in the library.
            canvas.drawText(centerText.toString(), box.centerX(), box.centerY(), paint);
        }
    }
}
