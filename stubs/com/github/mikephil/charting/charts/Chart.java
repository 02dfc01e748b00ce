// Stand-in for MPAndroidChart 3.0.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls. The charts keep the data they are given and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** A chart that keeps its data and draws it plainly (subclasses draw the values). */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private float[] extraOffsets = new float[4];
    private Highlight[] highlighted;
    private IMarker marker;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean highlightPerTap = true;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        // Highlights survive clear() here; the library's clear() drops them as well.
        data = null;
        invalidate();
    }

    public boolean isEmpty() {
        // Empty here means no data sets, so data sets without entries still reach drawData; the
        // library checks for zero entries instead.
        return data == null || data.getDataSetCount() == 0;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    /**
     * Ignored here; the library stops drawing values once more entries than this are visible.
     */
    public void setMaxVisibleValueCount(int count) {
    }

    /**
     * Only redraws; the library animates the chart over the duration.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Unlike the library, this stub never draws the description, legend, axes, highlight or
        // marker, and puts the no-data text at the left, not centred.
        if (isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText(noDataText, 10, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    /** Kept from the 3.0 betas under its old name. */
    @Deprecated
    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    public IMarker getMarker() {
        return marker;
    }

    /** Highlights these values (null clears the highlight) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /**
     * Highlights one value as a tap would: the marker is filled with its entry and the listener is
     * told (null, or a value that is not in the data, clears the highlight).
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && data != null && high.getDataSetIndex() < data.getDataSetCount()) {
            IDataSet<? extends Entry> set = data.getDataSets().get(high.getDataSetIndex());
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i).getX() == high.getX()) {
                    e = set.getEntryForIndex(i);
                    break;
                }
            }
        }
        highlightValues(e == null ? null : new Highlight[]{high});
        if (e != null && marker != null) {
            marker.refreshContent(e, high);
        }
        if (callListener && selectionListener != null) {
            if (e == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, high);
            }
        }
    }

    /** The label drawn for a value of a data set: its formatter's, else the value. */
    protected String formatValue(IDataSet<? extends Entry> set, int dataSetIndex, float value, Entry e) {
        IValueFormatter f = set.getValueFormatter();
        // The library gives data sets a default formatter when the chart gets its data, so it
        // never falls back to the raw float text.
        return f == null ? String.valueOf(value) : f.getFormattedValue(value, e, dataSetIndex, viewPortHandler);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w, h);
    }
}
