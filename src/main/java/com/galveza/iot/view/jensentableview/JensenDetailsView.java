/*
 * Wraps a DetailsView inflated from its layout and forwards chart data and per-row heights to it.
 * Each setter stores its value and then calls refresh. refresh hands the stored chart data and row
 * heights to the inner view again, which triggers a new layout.
 */
package com.galveza.iot.view.jensentableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;

import java.util.List;

public class JensenDetailsView extends LinearLayout {

    private DetailsView detailsView;
    private List<List<String>> cellRows;
    private DashBoardChartDetailsEntity chartData;
    private List<Float>rowHeights;
    /**
     * These defaults match the 100 by 30 dp cell that DetailsView measures with.
     */
    private int cellWidth=100;
    private int cellHeight=30;
    private String cellColor="#ffffff";
    private float cellTextSize=15;
    private String cellTextColor="#808080";
    public JensenDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before initViews, because the DetailsView is looked up among the
        // inflated children.
        View.inflate(getContext(), R.layout.jensen_tableview_wulian_detailsview,this);
        initViews();
        setup();
    }

    public void initViews(){
        detailsView=(DetailsView)findViewById(R.id.jensen_tableview_details_layout);
    }

    /**
     * rowHeights must be the per-row heights, not running totals. DetailsView adds them up itself.
     */
    public void setData(DashBoardChartDetailsEntity chartData,List<Float>rowHeights) {
        this.chartData=chartData;
        this.rowHeights=rowHeights;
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
     * Before setData both values are null, so the inner view measures with the default behaviour
     * and draws nothing.
     */
    public void refresh() {
        detailsView.setDetails(chartData,rowHeights);
    }

    public void setup() {
    }
}
