/*
 * Shows a dashboard card with a title, a fixed image and a close button, but no chart. The
 * constructor inflates the layout, looks up the children and wires the close button, in that
 * order. setChartData only sets the title and keeps the entity, so the close click can pass it to
 * the CloseListener.
 */
package com.galveza.iot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;

/**
 * 描述:暂不支持view
 */
public class NonsupportView extends RelativeLayout {

    private TextView title;
    private ImageView closeButton;//关闭或者彻底删除操作按钮
    private ImageView headlineIcon;//headline图标
    private ImageView image;//暂不支持的图片
    /**
     * Only written, by updateCloseVisibility.
     */
    private boolean folded;//是否可以折叠

    /**
     * Null until setChartData runs, and handed back as-is by the close callback.
     */
    private DashBoardChartDetailsEntity chartData;//图数据对象
    private CloseListener closeListener;//刷新界面接口

    public NonsupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.item_dashboard_wulian_nonsupport, this);
        initViews();
        this.setListeners();
    }

    public void initViews() {
        title = (TextView) findViewById(R.id.dashboard_nonsupport_title);
        closeButton = (ImageView) findViewById(R.id.dashboard_nonsupport_close);
        image = (ImageView) findViewById(R.id.dashboard_nonsupport_img);
        headlineIcon = (ImageView) findViewById(R.id.dashboard_nonsupport_headline);
    }

    public void setListeners() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs setCloseNonsupportInterface to have been called before the first click,
                // because closeListener is used here without a null check.
                closeListener.onCloseClick(chartData, v);
            }
        });
    }

    public void setChartData(DashBoardChartDetailsEntity data) {
        this.chartData = data;
        title.setText(data.getTitle());
    }

    /**
     * 是否折叠关闭按钮
     *
     * @param folded 是否折叠
     */
    public void updateCloseVisibility(boolean folded) {
        this.folded = folded;
        if (folded) {
            // INVISIBLE keeps the button's space in the layout, so the other children do not move
            // when it is hidden.
            closeButton.setVisibility(INVISIBLE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置刷新界面接口
     *
     * @param closeListener 刷新界面接口
     */
    public void setCloseNonsupportInterface(CloseListener closeListener) {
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
