/*
 * Renders a dashboard card that holds a titled MPAndroidChart line chart and a close button. The
 * constructor inflates the card layout, then initViews looks up the children and applies the
 * chart's fixed style, then setListeners wires the close button; each step uses what the one
 * before it produced, so the order matters. setChartData fills the title, turns the entity's rows
 * into one line per callout, and shows a no-data overlay when no line results. The host learns of
 * close clicks through CloseListener, which receives the entity last passed to setChartData.
 */
package com.galveza.iot.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altano.appresource.util.ColorPalette;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 折线图卡片View
 */
public class LineChartView extends RelativeLayout {

    private TextView title;
    private ImageView closeButton;//关闭或者彻底删除操作按钮
    private ImageView headlineIcon;//headline图标
    private TextView noDataView;//无数据view

    /**
     * Only written, by updateCloseIcon, which stores its intoHead flag here.
     */
    private boolean folded;//是否可以折叠
    /**
     * Kept so the close callback can hand back the entity last shown; it stays null until
     * setChartData runs.
     */
    private DashBoardChartDetailsEntity chartData;//图数据对象
    private CloseListener closeListener;//监听刷新界面接口
    private LineChart lineChart;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.item_dashboard_wulian_linechart, this);
        initViews();
        setListeners();
    }

    /**
     * 初始化部分组件和数据
     */
    public void initViews() {
        lineChart = (LineChart) findViewById(R.id.dashboard_linechart);
        title = (TextView) findViewById(R.id.dashboard_linechart_title);
        closeButton = (ImageView) findViewById(R.id.dashboard_linechart_close);
        headlineIcon = (ImageView) findViewById(R.id.dashboard_linechart_headline);
        noDataView = (TextView) findViewById(R.id.dashboard_linechart_nodatatext);

        lineChart.setDrawGridBackground(false);
        lineChart.setExtraOffsets(0f, 0f, 10f, 0f);
        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(true);
        // The empty description and no-data text stop the library from drawing its own captions;
        // noDataView covers the empty case instead.
        lineChart.getDescription().setText("");
        lineChart.setNoDataText("");
        lineChart.setNoDataText("");

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(true);

        YAxis rightAxis = lineChart.getAxisRight();
        // Only the left axis carries value labels; the right axis is switched off entirely.
        rightAxis.setEnabled(false);

        Legend legend = lineChart.getLegend();
        legend.setTextSize(10f);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setWordWrapEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
    }

    /**
     * 设置点击事件监听,包含折线图的点击事件监听,点击关闭按钮的监听
     */
    public void setListeners() {
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes setCloseBarChartInterface was called before the first click, because
                // closeListener is read here without a null check; chartData is still null if
                // setChartData never ran.
                closeListener.onCloseClick(chartData, v);
            }
        });
    }

    /**
     * 设置具体的卡片数据
     *
     * @param data 卡片的原始数据
     */
    public void setChartData(DashBoardChartDetailsEntity data) {
        this.chartData = data;
        title.setText(data.getTitle());

        // Resets any pinch zoom or drag left from earlier data, so the new lines start fully in
        // view.
        lineChart.fitScreen();

        lineChart.getXAxis().setGranularityEnabled(true);
        // Labels sit at indexes 0..n-1 of getSort(), so the axis ends 0.2 past the last label;
        // with 5 labels the maximum is 4.2.
        lineChart.getXAxis().setAxisMaximum(data.getSort().size() - 0.8f);
        // The library draws per-point value text only while the visible entry count stays under
        // this limit, so values appear once the user zooms in far enough.
        lineChart.setMaxVisibleValueCount(5);
        lineChart.getXAxis().setLabelRotationAngle(15f);

        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an x position back to its sort label only when it equals an index exactly;
                // in-between positions such as 1.5, and positions past the list, get an empty
                // label.
                for (int i = 0; i < data.getSort().size(); i++) {
                    if (value == i) {
                        return data.getSort().get(i);
                    }
                }
                return "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // getData() comes in two forms: in the non-array form each row maps callout ids to value
        // lists, and in the array form every row holds one list under key "0" whose i-th value
        // belongs to callout i.
        if (!data.isArray()) {
            ArrayList<Entry> values;

            for (int i = 0; i < data.getCallout().size(); i++) {
                values = new ArrayList<Entry>();
                List<String> list;

                String calloutId = data.getCallout().get(i);
                float mcount;

                for (int j = 0; j < data.getData().size(); j++) {

                    // A row without this callout adds no point, so the line skips that x position.
                    list = data.getData().get(j).getLegendAndValus().get(calloutId);
                    if (list != null) {
                        // Every value in the list becomes a point at x = j, so a row with two
                        // values for one callout puts two points on the same x; a non-numeric
                        // string makes Float.valueOf throw NumberFormatException and aborts the
                        // whole call.
                        for (int k = 0; k < list.size(); k++) {
                            mcount = Float.valueOf(list.get(k));
                            values.add(new Entry(j, mcount));
                        }
                    }
                }

                LineDataSet set1;
                // A sole callout "0" gets the fixed label "数值"; otherwise the callout id is the
                // label, and an empty id is shown as "其他". For example, callouts ["0"] give "数值",
                // and ["a", ""] give "a" and "其他".
                if ((data.getCallout().size() != 1) || !data.getCallout().get(0).equals("0")) {
                    set1 = new LineDataSet(values, data.getCallout().get(i).equals("") ? "其他" : data.getCallout().get(i));
                } else {
                    set1 = new LineDataSet(values, "数值");
                }
                // The colour is picked from ColorPalette by series index, so a series in the same
                // position keeps its colour across refreshes.
                set1.setColor(Color.parseColor(ColorPalette.getColor(i)));
                set1.setCircleColor(Color.parseColor(ColorPalette.getColor(i)));
                set1.setLineWidth(1f);
                set1.setCircleRadius(3f);
                // Circles are off, so the circle colour and radius set above take effect only if
                // circles are turned back on.
                set1.setDrawCircles(false);
                set1.setValueTextSize(9f);
                dataSets.add(set1);
            }
        } else if (data.isArray()) {
            ArrayList<Entry> values1;

            for (int i = 0; i < data.getCallout().size(); i++) {
                values1 = new ArrayList<Entry>();
                List<String> list;
                float mcount;
                for (int j = 0; j < data.getData().size(); j++) {
                    // In this form every value sits under key "0", whatever the callout id.
                    list = data.getData().get(j).getLegendAndValus().get("0");
                    if (list != null) {
                        // A row whose list is shorter than i+1 adds no point for callout i, which
                        // leaves a gap at that x.
                        if (i < list.size()) {
                            mcount = Float.valueOf(list.get(i));
                            values1.add(new Entry(j, mcount));
                        }
                    }
                }
                LineDataSet set2;
                if ((data.getCallout().size() != 1) || !data.getCallout().get(0).equals("0")) {
                    set2 = new LineDataSet(values1, data.getCallout().get(i).equals("") ? "其他" : data.getCallout().get(i));
                } else {
                    set2 = new LineDataSet(values1, "数值");
                }
                set2.setColor(Color.parseColor(ColorPalette.getColor(i)));
                set2.setCircleColor(Color.parseColor(ColorPalette.getColor(i)));
                set2.setLineWidth(1f);
                set2.setCircleRadius(3f);
                set2.setDrawCircles(false);
                set2.setValueTextSize(9f);
                dataSets.add(set2);
            }
        }
        // With no callouts no set is built; the chart then keeps any data from an earlier call,
        // and the overlay is shown over it.
        if (dataSets.size() > 0) {
            LineData datas = new LineData(dataSets);
            lineChart.setData(datas);
            lineChart.invalidate();
            noDataView.setVisibility(GONE);
        } else {
            noDataView.setVisibility(VISIBLE);
        }
    }

    /**
     * 更新关闭按钮的图标
     *
     * @param intoHead true为进入Headline模式，false为不进入HeadLine模式
     * @param isHead   true为当前是Headline的区域True
     */
    public void updateCloseIcon(boolean intoHead, boolean isHead) {
        // isHead picks the icon and intoHead picks the visibility; INVISIBLE rather than GONE
        // keeps the button's space in the layout. For example, (false, true) shows the item_down
        // icon, and (true, anything) hides the button.
        folded = intoHead;
        if (isHead) {
            closeButton.setImageResource(R.drawable.item_down);
        } else {
            closeButton.setImageResource(R.drawable.dashboard_delete);
        }
        if (intoHead) {
            closeButton.setVisibility(INVISIBLE);//设置关闭图标不可见
        } else {
            closeButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置刷新界面接口
     *
     * @param closeListener 刷新界面接口
     */
    public void setCloseBarChartInterface(CloseListener closeListener) {
        // Replaces any earlier listener; the close button uses whichever listener is set at the
        // moment of the click.
        this.closeListener = closeListener;
    }

    /**
     * 描述: 刷新界面接口
     */
    public interface CloseListener {
        /**
         * 刷新界面关闭按钮回调
         *
         * @param chartData 图数据类
         * @param view      当前数据图View
         */
        public void onCloseClick(DashBoardChartDetailsEntity chartData, View view);

    }


}
