/*
 * Wraps a HeadTitleView and supplies it with header labels built from the chart's axes. Each
 * setter stores its value and calls refresh, which passes the current title list on to the inner
 * view.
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

public class JensenHeadTitleView extends LinearLayout {
    private HeadTitleView headTitleView;
    private List<String> titles;
    private int cellWidth=100;
    private int cellHeight=40;
    private String cellColor="#4680ff";
    private float cellTextSize=15;
    private String cellTextColor="#000000";

    public JensenHeadTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.jensen_tableview_wulian_head_titleview,this);
        initViews();
    }

    public void initViews(){
       headTitleView=(HeadTitleView)findViewById(R.id.jensen_tableview_wulian_head_title_layout);
    }

    /**
     * Titles are the x-axis labels followed by the y-axis labels, minus the first entry, which
     * JensenTableView shows in its own first header cell; x-axis [Name] and y-axis [A, B] give [A,
     * B]. With no x-axis labels, the entry dropped is the first y-axis label. chartData must not
     * be null.
     */
    public void setData(DashBoardChartDetailsEntity chartData) {
        titles = new ArrayList<>();
        if(chartData.getXaxis() != null)
            titles.addAll(chartData.getXaxis());
        if(chartData.getYaxis() != null)
            titles.addAll(chartData.getYaxis());
        if(titles.size() > 0)
            titles.remove(0);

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
     * Before setData, titles is null and the inner view keeps its default size.
     */
    public void refresh() {
        headTitleView.setData(titles);
    }
}
