/*
 * Assembles the whole table from several parts: a title bar with a close button, a fixed first
 * header cell, a horizontally scrolling header, a vertically scrolling left group column and a
 * body. setChartData is the entry point. It fills the title bar and computes a height for each
 * body row and a cumulative bottom offset for each group. It then passes the chart data to the
 * three wrappers, the row heights to the body and the offsets to the left column, so the left
 * column and body line up. The appearance setters forward their values to the matching wrappers,
 * and the close button reports to a listener set from outside.
 */
package com.galveza.iot.view.jensentableview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altano.appresource.util.ColorPalette;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;

import java.util.ArrayList;
import java.util.List;

public class JensenTableView extends RelativeLayout {
    private ImageView headlineIcon;
    private TextView titleText;
    private ImageView closeButton;

    private RelativeLayout detailsContainer;
    private SyncHorizontalScrollView headScrollView;

    private SyncHorizontalScrollView detailsHorizontalScrollView;
    private SyncScrollView leftScrollView;
    private SyncScrollForDetailsView detailsScrollView;
    private JensenLeftGroupView jensenLeftGroupView;
    private JensenDetailsView jensenDetailsView;
    private JensenHeadTitleView jensenHeadTitleView;
    private TextView firstTitleView;
    private LeftGroupView leftGroupView;

    private DashBoardChartDetailsEntity chartData;
    private boolean closeHidden;
    private CloseTableChartListener closeListener;


    private List<Float> groupOffsets;
    private List<Float>rowHeights;

    public JensenTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before initViews looks up its children, and initViews must
        // run before bindListeners uses closeButton.
        View.inflate(getContext(), R.layout.item_dashboard_wulian_jensen_tableview, this);
        initViews();

        bindListeners();
    }


    public void initViews() {
        titleText = (TextView) findViewById(R.id.dashboard_tablechart_title);
        closeButton = (ImageView) findViewById(R.id.dashboard_tablechart_close);
        headlineIcon = (ImageView) findViewById(R.id.dashboard_tablechart_headline);


        detailsContainer = (RelativeLayout) findViewById(R.id.jensen_tableview_left_group_and_details_layout);
        headScrollView = (SyncHorizontalScrollView) findViewById(R.id.jensen_tableview_head_title_sync_horizontal_scrollview);
        detailsHorizontalScrollView=(SyncHorizontalScrollView)findViewById(R.id.jensen_tableview_details_sync_horizontal_scrollview);
        leftScrollView = (SyncScrollView) findViewById(R.id.jensen_wulian_tableview_left_group_sync_scrollview);
        detailsScrollView = (SyncScrollForDetailsView) findViewById(R.id.jensen_tableview_details_sync_scrollview);
        jensenLeftGroupView=(JensenLeftGroupView)findViewById(R.id.jensen_tableview_left_group);
        jensenDetailsView=(JensenDetailsView)findViewById(R.id.jensen_tableview_details);
        jensenHeadTitleView=(JensenHeadTitleView)findViewById(R.id.jensen_tableview_head_title);



        firstTitleView = (TextView) findViewById(R.id.jensen_tableview_head_title_first);
        // The cast below assumes the border drawable is a GradientDrawable. The 100 by 40 dp size
        // matches a HeadTitleView cell.
        firstTitleView.setBackgroundResource(R.drawable.jensen_tableview_cell_border);
        ((GradientDrawable)firstTitleView.getBackground()).setColor(Color.parseColor("#4680ff"));
        firstTitleView.setWidth(ColorPalette.dp2px(getContext(), 100));
        firstTitleView.setHeight(ColorPalette.dp2px(getContext(), 40));

        // The header and body horizontal scroll views are paired with each other in both
        // directions, and so are the left and body vertical ones.
        headScrollView.setAnotherView(detailsHorizontalScrollView);
        detailsHorizontalScrollView.setAnotherView(headScrollView);
        leftScrollView.setAnotherView(detailsScrollView);
        detailsScrollView.setAnotherView(leftScrollView);

    }

    public void bindListeners() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set with setCloseTableChartInterface before the button is
                // clicked; it receives the chart data from the last setChartData call.
                closeListener.onClose(chartData, v);
            }
        });
    }


    public void setLeftGroupAndDetailsHeight(int height) {
        jensenLeftGroupView.setCellHeight(height);
        jensenDetailsView.setCellHeight(height);
    }

    public void setTitleAndDetailWidth(int width) {
        jensenHeadTitleView.setCellWidth(width);
        jensenDetailsView.setCellWidth(width);
    }

    public void setTitleFirstAndLeftGroupWidth(int width) {
        // width is in dp: the first header cell converts it to pixels, while the left group
        // wrapper receives the value as given.
        firstTitleView.setWidth(ColorPalette.dp2px(getContext(), width));
        jensenLeftGroupView.setCellWidth(width);
    }

    public void setTitleHeight(int height) {
        jensenHeadTitleView.setCellHeight(height);
        firstTitleView.setHeight(ColorPalette.dp2px(getContext(), height));
    }

    public void setTitleColor(String color) {
        ((GradientDrawable) firstTitleView.getBackground()).setColor(Color.parseColor(color));
        jensenHeadTitleView.setCellColor(color);
    }

    public void setTitleTextSize(float textSize) {
        firstTitleView.setTextSize(textSize);
        jensenHeadTitleView.setCellTextSize(textSize);
    }

    public void setTitleTextSize(String color) {
        // This overload takes a colour string and applies it as the text colour of the first
        // header cell and of the header wrapper.
        firstTitleView.setTextColor(Color.parseColor(color));
        jensenHeadTitleView.setCellTextColor(color);
    }

    public void setLeftGroupColor(String colorStr) {
        jensenLeftGroupView.setCellColor(colorStr);
    }

    public void setLeftGroupTextSize(float textSize) {
        jensenLeftGroupView.setCellTextSize(textSize);
    }

    public void setLeftGroupTextColor(String colorStr) {
        jensenLeftGroupView.setCellTextColor(colorStr);
    }



    public void setDetailsColor(String colorStr) {
        jensenDetailsView.setCellColor(colorStr);
    }

    public void setDetailsTextSize(float textSize) {
        jensenDetailsView.setCellTextSize(textSize);
    }

    public void setDetailsTextColor(String colorStr) {
        jensenDetailsView.setCellTextColor(colorStr);
    }




    public void setChartData(final DashBoardChartDetailsEntity chartData) {
        this.chartData = chartData;
        titleText.setText(chartData.getTitle());
        // The first x-axis label goes in the fixed first header cell, or an underscore when there
        // are none; JensenHeadTitleView drops that label from its own list.
        firstTitleView.setText(chartData.getXaxis() != null && chartData.getXaxis().size() > 0 ? chartData.getXaxis().get(0) : "_");

        float titleWidth = ColorPalette.getTextWidth(((chartData.getXaxis() != null && chartData.getXaxis().size() > 0 ? chartData.getXaxis().get(0) : "_")), ColorPalette.dp2px(getContext(), 15));
        // A label measuring more than twice the cell's current width becomes clickable and shows
        // in full in a toast. getWidth is 0 before the first layout, so any label with a nonzero
        // measured width then qualifies.
        if(titleWidth > firstTitleView.getWidth()*2){
            firstTitleView.setClickable(true);
            firstTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), (chartData.getXaxis() != null && chartData.getXaxis().size() > 0 ? chartData.getXaxis().get(0) : "_"), Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            firstTitleView.setClickable(false);
        }

        jensenHeadTitleView.setData(chartData);
        // Must run before the two setData calls below, since it fills groupOffsets and rowHeights.
        getLeftGroupAndDetailsCellHeightList();
        jensenLeftGroupView.setData(chartData,groupOffsets);
        jensenDetailsView.setData(chartData,rowHeights);

        // Scrolls the left column and the header back to their start for each new chart.
        leftScrollView.scrollTo(0, 0);
        headScrollView.scrollTo(0,0);
    }


    /**
     * Derives the body row heights and group offsets that DetailsView and LeftGroupView draw with.
     * Rows are flattened in the same sort-key order DetailsView uses, so index i here is row i
     * there.
     */
    public void getLeftGroupAndDetailsCellHeightList(){

        List<List<String>> cellRows;
        cellRows=new ArrayList<>();
        for (int i=0;chartData.getSort()!=null&&i<chartData.getSort().size();i++){
            String key=chartData.getSort().get(i);
            if (chartData.getFormMap().get(key)!=null){
                List<List<String>> rows_temp=chartData.getFormMap().get(key);
                for (int j=0;j<rows_temp.size();j++){
                    List<String> one_row=rows_temp.get(j);
                    cellRows.add(one_row);
                }
            }
        }                                                                                           //获取全部明细

        int cellWidth=ColorPalette.dp2px(getContext(),100);
        int cellHeight=ColorPalette.dp2px(getContext(),30);
        int totalWidth=cellWidth*(cellRows.size()>0?cellRows.get(0).size():0);
        float textSize=ColorPalette.dp2px(getContext(),15);
        int padding=ColorPalette.dp2px(getContext(),2);                                                 //margin值

        rowHeights=new ArrayList<>();
        for (int i=0;i<cellRows.size();i++){                                       //获取一行
            List<String> one_temp_row=cellRows.get(i);
            // Each row starts at the 30dp floor and grows to its tallest cell as measured by
            // measureCellHeight: with a floor of 90px and cells measuring 60, 120 and 80, the row
            // gets 120.
            float lineHeight=cellHeight;
            float height_temp=lineHeight;
            for (int n=0;n<one_temp_row.size();n++){                      //一行的一个单元格
                String oneTextString=one_temp_row.get(n);                            //取到这个单元格字符串
                float cellTextHeight=ColorPalette.measureCellHeight(lineHeight,oneTextString,textSize,cellWidth,cellHeight,ColorPalette.measureText(oneTextString,textSize),padding,0,0);
                if (cellTextHeight>height_temp){
                    height_temp=cellTextHeight;
                }
            }
            rowHeights.add(height_temp);
        }

        groupOffsets=new ArrayList<>();
        // rowCount counts the rows seen so far. With groups of 2 and 1 rows and heights 30, 45 and 30,
        // the offsets are 75 and 105.
        int rowCount=0;
        for (int h=0;chartData.getSort()!=null&&h<chartData.getSort().size();h++){
            // Sort keys with no form rows add no offset, so groupOffsets has one entry per key
            // that has rows, each the sum of the heights of all rows up to the end of that group.
            if (chartData.getFormMap().get(chartData.getSort().get(h))!=null){
                rowCount=rowCount+chartData.getFormMap().get(chartData.getSort().get(h)).size();
                float offset=0;
                for (int y=0;y<rowCount;y++){
                    offset=offset+rowHeights.get(y);
                }
                groupOffsets.add(offset);
            }
        }
    }


    public void setCloseHidden(boolean hidden) {
        closeHidden = hidden;
        if (closeHidden == true) {
            // INVISIBLE hides the button but keeps its space in the layout.
            closeButton.setVisibility(INVISIBLE);
        } else {
            closeButton.setVisibility(VISIBLE);
        }
    }


    public void setCloseTableChartInterface(CloseTableChartListener listener) {
        closeListener = listener;
    }


    public interface CloseTableChartListener {
        void onClose(DashBoardChartDetailsEntity chartData, View view);
    }

}
