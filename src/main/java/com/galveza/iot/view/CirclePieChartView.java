/*
 * Wraps an MPAndroidChart PieChart with a title, a close button and a no-data label inflated from
 * one layout. setChartData turns each data item into a slice. The slice value is the first string
 * under key "0", and the label is the item's xAxis, or "其他" when that is empty. It also sums the
 * values for the percent formatter, applies the palette colors and shows the no-data label when
 * there are no items. A tap on the close button passes the current chartData to the listener set
 * through setCloseBarChartInterface. That listener has to be set before any tap, because onClick
 * calls it without a null check.
 */
package com.galveza.iot.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altano.appresource.util.ColorPalette;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;

import java.util.ArrayList;

/**
 * 饼状图表
 */

public class CirclePieChartView extends RelativeLayout {
    private PieChart chart;
    private TextView titleView;
    private ImageView closeButton;
    private ImageView headlineIcon;
    private TextView noDataView;
    private boolean closeHidden;
    private DashBoardChartDetailsEntity chartData;
    private OnPieCloseListener closeListener;

    public CirclePieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.item_dashboard_wulian_on_piechart, this);

        initViews();
        bindListeners();
    }

    public void initViews() {
        chart = (PieChart) findViewById(R.id.dashboard_piechart);
        titleView = (TextView) findViewById(R.id.dashboard_piechart_title);
        closeButton = (ImageView) findViewById(R.id.dashboard_piechart_close);
        headlineIcon = (ImageView) findViewById(R.id.dashboard_piechart_headline);
        noDataView = (TextView) findViewById(R.id.dashboard_piechart_nodatatext);

        // Percent mode makes the chart pass slice values to the formatter as percentages of the
        // whole pie.
        chart.setUsePercentValues(true);
        chart.setExtraOffsets(5, 0, 5, 0);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterText("");

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // The hole and transparent circle radii are percentages of the pie radius. This leaves a
        // ring between 58% and 61%, drawn in white at alpha 110.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);


        chart.getDescription().setText("");

        //为空的时候不显示
        chart.setNoDataText("");
        chart.setNoDataText("");

        // The legend sits under the chart and wraps onto more lines when there are many slice
        // labels.
        Legend legend = chart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(5f);
        legend.setTextSize(10f);
        legend.setXEntrySpace(4f);
        legend.setWordWrapEnabled(true);

        chart.setEntryLabelColor(Color.parseColor("#808080"));
        chart.setEntryLabelTextSize(12f);
    }

    public void bindListeners() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.onClose(chartData, v);
            }
        });
    }

    public void setChartData(DashBoardChartDetailsEntity chartData) {
        this.chartData = chartData;
        titleView.setText(chartData.getTitle());

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        float totalYValue = 0f;
        for (int i = 0; i < chartData.getData().size(); i++) {
            // Each data item must have a list under key "0" whose first element parses as a float.
            // A missing key gives a NullPointerException, and a non-numeric string makes
            // Float.valueOf throw NumberFormatException.
            entries.add(new PieEntry(Float.valueOf(chartData.getData().get(i).getLegendAndValus().get("0").get(0)), (chartData.getData().get(i).getxAxis().equals("") ? "其他" : chartData.getData().get(i).getxAxis())));
            // The same value is added to the total. For example, values "30" and "70" give a total
            // of 100, which is passed to PercentValueFormatter.
            totalYValue += Float.valueOf(chartData.getData().get(i).getLegendAndValus().get("0").get(0));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // One color is added per palette entry. MPAndroidChart reuses the colors in order when
        // there are more slices than colors.
        for (int i = 0; i < ColorPalette.COLORS.length; i++){
            colors.add(Color.parseColor(ColorPalette.getColor(i)));
        }

        dataSet.setColors(colors);
        // Values are drawn outside their slices on a leader line. The line starts at 80% of the
        // slice radius, with a first part of 0.2 and a second part of 0.4.
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);



        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentValueFormatter(totalYValue));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.parseColor("#808080"));

        chart.setData(data);

        // undo all highlights
        chart.highlightValues((Highlight[]) null);

        // With no items the chart still receives an empty data set. Its own no-data text is empty,
        // so this label is the only hint shown.
        if (chartData.getData().size() == 0) {
            noDataView.setVisibility(VISIBLE);
        } else {
            noDataView.setVisibility(GONE);
        }
        chart.invalidate();
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so the title does not shift when the
     * button is hidden.
     */
    public void setCloseHidden(boolean closeHidden) {
        this.closeHidden = closeHidden;

        if (closeHidden) {
            closeButton.setVisibility(View.INVISIBLE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    private SpannableString buildDescriptionSpan() {
        SpannableString s = new SpannableString("MPAndroidChart\nTest by Harlow");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 7, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 7, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 7, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 7, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 7, s.length(), 0);
        return s;
    }

    public void setCloseBarChartInterface(OnPieCloseListener listener) {
        closeListener = listener;
    }

    public interface OnPieCloseListener {
        public void onClose(DashBoardChartDetailsEntity chart, View view);
    }
}
