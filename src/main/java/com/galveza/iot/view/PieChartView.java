/*
 * Renders a dashboard card that holds an MPAndroidChart pie chart with a title and a close button.
 * The constructor inflates the layout, then initViews finds the children and fixes the chart's
 * style, then setListeners wires the close button. setChartData makes one slice per data row from
 * the first value under key "0", sums those values into a total passed to PieValueFormatter, and
 * toggles the no-data overlay by row count. Close clicks go to the CloseListener along with the
 * entity last shown.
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;

import java.util.ArrayList;

/**
 * 描述: 饼状图卡片View
 */
public class PieChartView extends RelativeLayout {

    private TextView title;
    private ImageView closeButton;//关闭或者彻底删除操作按钮
    private ImageView headlineIcon;//headline图标
    private TextView noDataView;//无数据view
    private PieChart pieChart;//饼状图组件

    private boolean folded;//是否可以折叠
    private DashBoardChartDetailsEntity chartData;//图数据对象
    private CloseListener closeListener;//刷新界面接口

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.item_dashboard_wulian_on_piechart, this);
        initViews();
        this.setListeners();
    }

    @SuppressWarnings("deprecation")
    public void initViews() {
        pieChart = (PieChart) findViewById(R.id.dashboard_piechart);
        title = (TextView) findViewById(R.id.dashboard_piechart_title);
        closeButton = (ImageView) findViewById(R.id.dashboard_piechart_close);
        headlineIcon = (ImageView) findViewById(R.id.dashboard_piechart_headline);
        noDataView = (TextView) findViewById(R.id.dashboard_piechart_nodatatext);

        // The library turns each slice value into a percentage of the sum before any value
        // formatter sees it.
        pieChart.setUsePercentValues(true);
        pieChart.setExtraOffsets(5f, 0f, 5f, 0f);

        // A coefficient close to 1 makes a flung rotation slow down gradually rather than stop at
        // once.
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(false);
        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.getDescription().setText("");
        pieChart.setNoDataText("");
        pieChart.setNoDataText("");

        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(5f);
        legend.setTextSize(10f);
        legend.setXEntrySpace(4f);
        legend.setWordWrapEnabled(true);

        pieChart.setEntryLabelColor(Color.parseColor("#808080"));
        pieChart.setEntryLabelTextSize(12f);
    }

    public void setListeners() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs setCloseBarChartInterface to have been called before the first click,
                // because closeListener is read without a null check.
                closeListener.onCloseClick(chartData, v);
            }
        });
    }

    public void setChartData(DashBoardChartDetailsEntity data) {
        this.chartData = data;
        title.setText(data.getTitle());

        ArrayList<PieEntry> values = new ArrayList<PieEntry>();
        float mcount;
        float total = 0;

        for (int i = 0; i < data.getData().size(); i++) {
            // Each row must hold a non-empty list under key "0": a missing key throws
            // NullPointerException, and a non-numeric string throws NumberFormatException. Only
            // the first value of the list is used.
            mcount = Float.valueOf(data.getData().get(i).getLegendAndValus().get("0").get(0));
            // The slice label is the row's xAxis, and an empty one is shown as "其他".
            values.add(new PieEntry(mcount, data.getData().get(i).getxAxis().equals("") ? "其他" : data.getData().get(i).getxAxis()));
            // Repeats the same parse, so total equals the sum of the slice values; for example,
            // rows of 2, 3 and 5 give a total of 10.
            total += Float.valueOf(data.getData().get(i).getLegendAndValus().get("0").get(0));
        }

        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // One colour per palette entry; when there are more slices than colours, the library
        // cycles through the list again.
        for (int i = 0; i < ColorPalette.colors.length; i++) {
            colors.add(Color.parseColor(ColorPalette.getColor(i)));
        }

        dataSet.setColors(colors);

        // Value labels sit outside the slices and are joined to them by a two-part line that
        // starts at 80% of the radius.
        dataSet.setValueLinePart1OffsetPercentage(80);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.8f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData datas = new PieData(dataSet);
        // 按总和格式化每块的数值
        datas.setValueFormatter(new PieValueFormatter(total));
        datas.setValueTextSize(11f);
        datas.setValueTextColor(Color.parseColor("#808080"));
        pieChart.setData(datas);
        // Clears any slice highlighted under the previous data.
        pieChart.highlightValues((Highlight[]) null);

        // Decided by row count, not by values, so rows that are all zero still hide the overlay.
        if(data.getData().size()==0){
            noDataView.setVisibility(VISIBLE);
        }else{
            noDataView.setVisibility(GONE);
        }
        pieChart.invalidate();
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
    public void setCloseBarChartInterface(CloseListener closeListener) {
        // Replaces any earlier listener; the close button uses whichever listener is set at the
        // moment of the click.
        this.closeListener = closeListener;
    }

    /**
     * 描述:刷新界面接口
     *
     */
    public interface CloseListener {
        /**
         * 刷新界面关闭按钮回调
         */
        public void onCloseClick(DashBoardChartDetailsEntity chartData, View view);

    }


}
