/*
 * Wraps a LeftGroupView that draws one cell per sort group down the left side of the table.
 * setData keeps the chart data and the cumulative group offsets. Each setter stores its value and
 * calls refresh, which passes the chart data and offsets on to the inner view.
 */
package com.galveza.iot.view.jensentableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;

import java.util.ArrayList;
import java.util.List;

public class JensenLeftGroupView extends LinearLayout {
    private LeftGroupView leftGroupView;
    private List<String> rowNames;
    private DashBoardChartDetailsEntity chartData;
    /**
     * Holds the cumulative group offsets from setData, not per-row heights.
     */
    private List<Float>rowHeights;
    private int cellWidth=100;
    private int cellHeight=30;
    private String cellColor="#ffffff";
    private float cellTextSize=15;
    private String cellTextColor="#000000";

    public JensenLeftGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.jensen_tableview_wulian_left_groupview,this);
        initViews();
    }

    public void initViews(){
        leftGroupView=(LeftGroupView)findViewById(R.id.jensen_wulian_tableview_left_group_layout);
    }

    /**
     * groupOffsets must be cumulative group bottom offsets, one for each sort key that has form rows, as
     * built by JensenTableView.
     */
    public void setData(DashBoardChartDetailsEntity chartdata ,List<Float>groupOffsets) {
        chartData=chartdata;
        rowHeights=groupOffsets;
        // rowNames is a fresh copy of the sort keys and stays empty when the sort list is null;
        // chartdata itself must not be null.
        rowNames = new ArrayList<>();
        if(chartData.getSort() != null)
            rowNames.addAll(chartData.getSort());
        refresh();
    }

    public void setCellWidth(int cellWidth) {
        this.cellWidth=cellWidth;
        refresh();
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight=cellHeight;
        refresh();
    }

    public void setCellColor(String cellColor) {
        this.cellColor=cellColor;
        refresh();
    }

    public void setCellTextSize(float cellTextSize) {
        this.cellTextSize=cellTextSize;
        refresh();
    }

    public void setCellTextColor(String cellTextColor) {
        this.cellTextColor=cellTextColor;
        refresh();
    }

    /**
     * Before setData the inner view receives nulls and keeps its default measurement.
     */
    public void refresh() {
        leftGroupView.setData(chartData,rowHeights);
    }
}
