package com.galveza.iot.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;
import com.galveza.iot.R;

import java.text.DecimalFormat;

/**
 * 描述: 蜘蛛图点击之后的弹出框
 */
public class RadarMarkerView extends MarkerView {

    /**
     * Popup shown over a tapped point of the radar chart.
     */
    private TextView contentView;
    /**
     * The "##0" pattern prints whole numbers only, so 12.6 shows as 13.
     */
    private DecimalFormat formatter = new DecimalFormat("##0");

    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        contentView.setText(formatter.format(e.getY()));
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the popup left by half its width so it is centred on the point.
        // Places the popup fully above the point, with a further 10 px gap.
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }

}
