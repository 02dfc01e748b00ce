/*
 * Renders a dashboard card that holds an MPAndroidChart radar chart, with a title, a close button
 * and a popup marker that shows a tapped point's value. The constructor inflates the layout, then
 * initViews finds the children and styles the web, then setListeners wires the close button.
 * setChartData builds one filled set per callout with exactly one point per data row, so every set
 * has the same number of spokes, and it labels spoke n with entry n of getSort(). Close clicks
 * reach the CloseListener along with the entity last passed in.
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
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 蜘蛛图卡片View
 */
public class RadarChartView extends RelativeLayout {
    private TextView title;
    private ImageView closeButton;//关闭或者彻底删除操作按钮
    private ImageView headlineIcon;//headline图标
    private TextView noDataView;//无数据view

    /**
     * Only written, by updateCloseIcon, which stores its intoHead flag here.
     */
    private boolean folded;//是否可以折叠
    private DashBoardChartDetailsEntity chartData;//图数据对象
    private CloseListener closeListener;//刷新界面接口
    private RadarChart radarChart;

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.item_dashboard_radar, this);
        initViews();
        this.setListeners();
    }

    public void initViews() {
        radarChart = (RadarChart) findViewById(R.id.dashboard_radar);
        title = (TextView) findViewById(R.id.dashboard_radar_title);
        closeButton = (ImageView) findViewById(R.id.dashboard_radar_close);
        headlineIcon = (ImageView) findViewById(R.id.dashboard_radar_headline);
        noDataView = (TextView) findViewById(R.id.dashboard_radar_nodatatext);
        radarChart.setBackgroundColor(Color.rgb(255, 255, 255));
        radarChart.getDescription().setText("");
        radarChart.setWebLineWidth(1f);
        radarChart.setWebColor(Color.LTGRAY);
        radarChart.setWebLineWidthInner(1f);
        radarChart.setWebColorInner(Color.LTGRAY);
        // A web alpha of 100 out of 255 leaves the grid lines partly transparent.
        radarChart.setWebAlpha(100);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        RadarMarkerView mv = new RadarMarkerView(getContext(), R.layout.radar_markerview);
        // set the marker to the chart
        radarChart.setMarkerView(mv);
    }

    public void setListeners() {
        radarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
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
                // Needs setCloseRadarChartInterface to have been called before the first click,
                // because closeListener is read without a null check.
                closeListener.onCloseClick(chartData, v);
            }
        });
    }

    public void setChartData(DashBoardChartDetailsEntity data) {
        this.chartData = data;
        title.setText(data.getTitle());

        ArrayList<IRadarDataSet> dataSets = new ArrayList<IRadarDataSet>();

        // getData() comes in two forms: in the non-array form each row maps callout ids to value
        // lists, and in the array form every row holds one list under key "0" whose i-th value
        // belongs to callout i.
        if (!data.isArray()) {
            ArrayList<RadarEntry> entries;
            List<String> list;
            String calloutId;

            for (int i = 0; i < data.getCallout().size(); i++) {
                entries = new ArrayList<RadarEntry>();
                calloutId = data.getCallout().get(i);
                for (int j = 0; j < data.getData().size(); j++) {
                    list = data.getData().get(j).getLegendAndValus().get(calloutId);

                    // Each row gives exactly one point per set so the spokes stay aligned: rows
                    // that lack this callout get a zero point, and only a row's first value is used.
                    float values = 0f;
                    if (list != null && !list.isEmpty()) {
                        // A non-numeric string makes Float.valueOf throw NumberFormatException,
                        // which aborts the whole call.
                        values = Float.valueOf(list.get(0));
                    }
                    // The row index j is passed as the entry's second argument.
                    entries.add(new RadarEntry(values, j));
                }

                RadarDataSet set1;
                // A sole callout "0" is labelled "数值"; otherwise the callout id is the label, and
                // an empty id is used as it is, with no fallback text.
                if ((data.getCallout().size() != 1) || !data.getCallout().get(0).equals("0")) {
                    set1 = new RadarDataSet(entries, data.getCallout().get(i));
                } else {
                    set1 = new RadarDataSet(entries, "数值");
                }
                // The outline colour comes from ColorPalette by callout index, while every set
                // shares a black fill at alpha 100 of 255, so areas where sets overlap come out
                // darker.
                set1.setColors(new int[]{Color.parseColor(ColorPalette.getColor(i))});
                set1.setDrawFilled(true);
                set1.setFillColor(Color.BLACK);
                set1.setHighLightColor(Color.BLACK);
                set1.setFillAlpha(100);
                set1.setLineWidth(2f);
                set1.setHighlightCircleStrokeWidth(2f);
                dataSets.add(set1);
            }
        } else if (data.isArray()) {
            ArrayList<RadarEntry> entries;
            List<String> list;

            for (int i = 0; i < data.getCallout().size(); i++) {
                entries = new ArrayList<RadarEntry>();
                for (int j = 0; j < data.getData().size(); j++) {
                    // In this form every value sits under key "0", whatever the callout id.
                    list = data.getData().get(j).getLegendAndValus().get("0");

                    // Value i of the row belongs to callout i; a row without it gets a zero point.
                    float values = 0f;
                    if (list != null && i < list.size()) {
                        values = Float.valueOf(list.get(i));
                    }
                    entries.add(new RadarEntry(values, j));
                }

                RadarDataSet set1;
                if ((data.getCallout().size() != 1) || !data.getCallout().get(0).equals("0")) {
                    set1 = new RadarDataSet(entries, data.getCallout().get(i));
                } else {
                    set1 = new RadarDataSet(entries, "数值");
                }
                set1.setColors(new int[]{Color.parseColor(ColorPalette.getColor(i))});
                set1.setDrawFilled(true);
                set1.setFillColor(Color.BLACK);
                set1.setHighLightColor(Color.BLACK);
                set1.setFillAlpha(100);
                set1.setLineWidth(2f);
                set1.setHighlightCircleStrokeWidth(2f);
                dataSets.add(set1);
            }
        }

        // With no callouts, dataSets is empty and the chart is given empty data; this method never
        // changes noDataView, so the overlay keeps whatever visibility it already had.
        RadarData datas = new RadarData(dataSets);
        datas.setValueTextSize(8f);
        // Per-point text is off, so the size and colour set around this line take effect only if
        // values are switched back on; the marker shows a value on tap instead.
        datas.setDrawValues(false);
        datas.setValueTextColor(Color.WHITE);

        radarChart.setData(datas);
        radarChart.invalidate();

        XAxis x = radarChart.getXAxis();
        x.setTextSize(9f);
        x.setYOffset(0f);
        x.setXOffset(0f);
        x.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Spoke positions arrive as floats, and the cast truncates them (2.0 becomes index
                // 2); indexes outside getSort() get an empty label, so getSort() needs one label
                // per data row, in row order.
                int position = (int) value;
                if (position >= 0 && position < data.getSort().size()) {
                    // An empty sort label is shown as "其他".
                    return data.getSort().get(position).equals("") ? "其他" : data.getSort().get(position);
                }
                return "";
            }
        });
        x.setTextColor(Color.BLACK);
        YAxis y = radarChart.getYAxis();
        y.setTextSize(9f);
        // Labels on the value rings are hidden, so only the spoke labels are drawn.
        y.setDrawLabels(false);

        Legend legend = radarChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setWordWrapEnabled(true);
        legend.setFormSize(5f);
        legend.setTextSize(10f);
        legend.setXEntrySpace(5f);
        legend.setTextColor(Color.BLACK);
    }

    /**
     * 更新关闭按钮的图标
     *
     * @param intoHead true为进入Headline模式，false为不进入HeadLine模式
     * @param isHead   true为当前是Headline的区域True
     */
    public void updateCloseIcon(boolean intoHead, boolean isHead) {
        // isHead picks the icon and intoHead picks the visibility; INVISIBLE keeps the button's
        // space in the layout.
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
    public void setCloseRadarChartInterface(CloseListener closeListener) {
        // Replaces any earlier listener; the close button uses whichever listener is set at the
        // moment of the click.
        this.closeListener = closeListener;
    }

    /**
     * 描述:刷新界面接口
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
