/*
 * A dashboard card that shows the latest record of a data source: its title, last-modified time
 * and content. It shows a centred placeholder text when there is no record or app key. renderData
 * keeps the data and switches the text style between the two states. Tapping the card reads ids
 * out of the record's app key and opens the record detail screen through ARouter.
 */
package com.android.altano.activity.portal.componentview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.R;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentView;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.componentdata.DataContentComponentData;
import com.altano.appresource.view.AYTextView;

@Deprecated
public class DataContentComponentView extends BaseComponentView<DataContentComponentData> {
    /**
     * The last non-null data passed to renderData. The click listener reads it.
     */
    private DataContentComponentData componentData;

    public DataContentComponentView(Context context) {
        super(context);
    }

    public DataContentComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataContentComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_data_content_component;
    }

    private TextView dataTitleView, timeView;
    private AYTextView dataContentView;

    @Override
    protected void initContent() {
        setIconWithBackground("数据内容2", "#fe8456");
        dataTitleView = findViewById(R.id.data_content_component_title);
        timeView = findViewById(R.id.data_content_component_time);
        dataContentView = findViewById(R.id.data_content_component_content);
        findViewById(R.id.data_content_component_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (componentData != null && componentData.getData() != null && !TextUtils.isEmpty(componentData.getData().getApp_key())) {
                    // The app key needs at least four "_"-separated parts
                    if(componentData.getData().getApp_key().split("_").length <= 3){
                        return;
                    }
                    String entId = componentData.getData().getApp_key().split("_")[1];
                    String instanceId = componentData.getData().getApp_key().split("_")[3];
                    ARouter.getInstance()
                            .build("/coreflow/info/detail")
                            .withString("appId", entId)
                            .withString("instanceId", instanceId).withInt("action",2)
                            .navigation();
                }
            }
        });
    }

    @Override
    protected void renderData(ComponentAdapter adapter, DataContentComponentData data) {
        // Null data changes nothing, so the card keeps showing whatever it showed last.
        if (data != null) {
            componentData = data;
            // Both branches set size, colour, gravity and visibility, so switching from one state
            // to the other fully resets the style the first state left behind.
            if (data.getData() == null || TextUtils.isEmpty(data.getData().getApp_key())) {
                dataTitleView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                dataContentView.setTextSize(18);
                dataContentView.setTextColor(0xffb5c5d4);
                dataContentView.setGravity(Gravity.CENTER);
                dataContentView.setmText("暂无新内容");
            } else {
                dataTitleView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                dataTitleView.setText(data.getData().getTitleValue());
                timeView.setText(data.getData().getLast_modified());
                dataContentView.setTextSize(13);
                dataContentView.setTextColor(Color.parseColor("#666666"));
                dataContentView.setGravity(Gravity.LEFT);
                dataContentView.setmText(data.getData().getContentValue());
            }
        }
    }

    @Override
    protected void bindHeader(ComponentAdapter adapter, BaseComponentData data) {

    }
}
