/*
 * Card that shows one number for a dashboard chart, next to its title. The number is the first
 * value under key "0" of the data item whose xAxis equals the first sort key. It stays "0" when
 * there is no sort key, no matching item or no value. updateCloseButton switches the corner button
 * between an expand icon and a delete icon and can hide it. Taps on the button pass chartData to
 * the listener, which must be set beforehand.
 */
package com.galveza.iot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.dashboard.models.DashBoardYAxisValueEntity;
import com.galveza.iot.R;

import java.util.List;

/**
 * 毛总数
 */

public class GrossChartView extends RelativeLayout {
    private RelativeLayout layout;
    private TextView titleView;
    private TextView countView;
    private ImageView closeButton;
    private ImageView headlineIcon;
    private boolean closeHidden;
    private DashBoardChartDetailsEntity chartData;
    private OnGrossCloseListener closeListener;

    public GrossChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.item_dashboard_wulian_grosschart, this);

        initViews();
        bindListeners();
    }

    public void initViews() {
        layout = (RelativeLayout) findViewById(R.id.dashboard_grosschart_layout);
        countView = (TextView) findViewById(R.id.dashboard_grosschart_count);
        titleView = (TextView) findViewById(R.id.dashboard_grosschart_title);
        closeButton = (ImageView) findViewById(R.id.dashboard_grosschart_close);
        headlineIcon = (ImageView) findViewById(R.id.dashboard_grosschart_headline);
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


        List<String> sorts = chartData.getSort();
        // y 轴的 值
        String count = "0";
        // A null or empty sort list leaves the count at "0".
        if (sorts != null && chartData.getSort().size() > 0){
            String sort = chartData.getSort().get(0);
            // The loop does not stop at the first match, so the last matching item wins. For
            // example, with sort key "total" and items "a" and "total", the count becomes the
            // first value of the "total" item.
            for (DashBoardYAxisValueEntity valueEntity : chartData.getData()){
                if (valueEntity.getxAxis().equals(sort)){
                    // A matching item without a non-empty "0" list is skipped, and any earlier
                    // count stays.
                    if (valueEntity.getLegendAndValus().get("0") != null && valueEntity.getLegendAndValus().get("0").size() > 0) {
                        count =  valueEntity.getLegendAndValus().get("0").get(0);
                    }
                }
            }
        }

        countView.setText(count);
    }

    /**
     * The icon and the visibility are set separately, so a hidden button keeps whichever icon was
     * chosen. INVISIBLE also keeps its space in the layout.
     */
    public void updateCloseButton(boolean hidden, boolean expandButton) {
        closeHidden = hidden;

        if (expandButton) {
            closeButton.setImageResource(R.drawable.item_down);
        } else {
            closeButton.setImageResource(R.drawable.dashboard_delete);
        }

        if (hidden) {
            closeButton.setVisibility(View.INVISIBLE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public void setCloseBarChartInterface(OnGrossCloseListener listener) {
        closeListener = listener;
    }

    public interface OnGrossCloseListener {
        public void onClose(DashBoardChartDetailsEntity chart, View view);
    }
}
