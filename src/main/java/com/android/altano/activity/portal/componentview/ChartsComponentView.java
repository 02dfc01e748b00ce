/*
 * A dashboard card that shows one chart image, loaded with Fresco from the chart path in
 * ChartsComponentData. renderData stores the data and starts the load. The controller listener
 * then resizes the view: full width and square when an image arrives, or a fixed 150dp placeholder
 * picked by status code when the load fails. Tapping the image opens the chart detail screen with
 * the chart's data source fields. The share icon saves the chart image and opens the chat contact
 * list with it.
 */
package com.android.altano.activity.portal.componentview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.android.altano.R;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentView;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.componentdata.ChartsComponentData;
import com.galveza.qy_portal.data.ChartDataSource;
import com.android.altano.activity.portal.data.ChartsData;
import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.base.cache.CacheManager;
import com.altano.base.utils.ImageUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galveza.component_chat.ChatAddressListActivity;
import com.galveza.dashboard.DashboardChartDetailActivity;
import com.galveza.view.ScaleImageView.FbImageView;

public class ChartsComponentView extends BaseComponentView<ChartsComponentData> {
    /**
     * The last non-null chart data. Both click listeners read it and do nothing while it is null
     * or has no id.
     */
    private ChartsData chartsData;
    /**
     * The component data from the latest renderData call, even when that call passed null. It
     * supplies the enterprise id and the hidden-title flag.
     */
    private ChartsComponentData componentData;

    private FbImageView chartImage;

    public ChartsComponentView(Context context) {
        super(context);
    }

    public ChartsComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartsComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.charts_component_layout;
    }

    @Override
    protected void initContent() {
        setIconWithBackground("图表组件2", "#9589ea");
        chartImage = findViewById(R.id.charts_component_pic);
        chartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id check keeps a tap from opening the detail screen for chart data that has
                // no id.
                if (chartsData != null && !TextUtils.isEmpty(chartsData.getId())) {
                    ChartDataSource chartInfo = chartsData.getChartDataSource();
                    Intent intent = new Intent(getContext(), DashboardChartDetailActivity.class);
                    intent.putExtra("title", chartsData.getTitle());
                    intent.putExtra("chart_id", chartInfo.getId());
                    intent.putExtra("chart_mode", chartInfo.getMode());
                    intent.putExtra("from", "portal");
                    intent.putExtra("chart_from_field", chartInfo.getFromField());
                    intent.putExtra("chart_app_id", chartInfo.getApp());
                    intent.putExtra("chart_module", chartInfo.getModule());
                    // Falls back to the enterprise id cached under "CacheKey_USER_ENT_ID" when the
                    // component gives none.
                    intent.putExtra("entId", TextUtils.isEmpty(componentData.getEntId()) ? (String) CacheManager.get("CacheKey_USER_ENT_ID") : componentData.getEntId());
                    getContext().startActivity(intent);
                }
            }
        });

        getShareIconTextView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing depends on the same id check as the image tap. The share icon is shown
                // only after an image has loaded.
                if (chartsData != null && !TextUtils.isEmpty(chartsData.getId())) {
                    String path = ImageUtils.saveImage(getContext(), chartsData.getChart());
                    ShareMsgEntity shareMsgEntity = new ShareMsgEntity();
                    shareMsgEntity.setmImageUri(Uri.parse("file://" + path));
                    shareMsgEntity.setmType(0);
                    Intent intent = new Intent(getContext(), ChatAddressListActivity.class);
                    intent.putExtra("entity", shareMsgEntity);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void renderData(ComponentAdapter adapter, ChartsComponentData data) {
        // Stored before the null check, so onFailure and the click handlers see the latest
        // component data.
        componentData = data;
        if (data != null) {
            // The new chart data replaces the old one only when it is non-null. With no chart
            // data, an empty path is loaded and the old field is left as it was.
            ChartsData chartsData = data.getChartsData();
            if (chartsData != null) {
                this.chartsData = chartsData;
                loadChartImage(chartsData.getChart() != null ? chartsData.getChart() : "");
            } else {
                loadChartImage("");
            }
        }
    }

    @Override
    protected void bindHeader(ComponentAdapter adapter, BaseComponentData data) {

    }


    private void loadChartImage(String path) {
        // Any callback that carries image info counts as loaded, so the share icon and full-size
        // layout can appear as soon as an intermediate image arrives.
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (imageInfo != null) {
                    onChartImageLoaded();
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
                if (imageInfo != null) {
                    onChartImageLoaded();
                }

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // The title shows only when the component's hidden flag is 0, and sharing is
                // turned off because there is no image to share.
                setTitleShow(componentData.getIsHidden() == 0 ? true : false);
                setShareIconShow(false);
                // Replaces the ratio of 1 that onChartImageLoaded sets, since the placeholder
                // below uses a fixed size.
                chartImage.setAspectRatio(0.00f);
                // chartsData may be null here, since this path is reached through an empty path
                // even when the data has no chart; then the empty-data image is shown.
                if (chartsData != null && (chartsData.getStatusCode() == 2180101 || chartsData.getStatusCode() == 2180104)) {
                    // Status codes 2180101 and 2180104 pick the error image, and 2180105 and
                    // 2180106 pick the deleted image. Every placeholder is set to 150 by 150 dp.
                    chartImage.setImageUriWithRes(R.drawable.charts_component_error);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chartImage.getLayoutParams();
                    params.width = dpToPx(getContext(), 150);
                    params.height = dpToPx(getContext(), 150);
                    chartImage.setLayoutParams(params);
                } else if (chartsData != null && (chartsData.getStatusCode() == 2180105 || chartsData.getStatusCode() == 2180106)) {
                    chartImage.setImageUriWithRes(R.drawable.charts_component_deleted);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chartImage.getLayoutParams();
                    params.width = dpToPx(getContext(), 150);
                    params.height = dpToPx(getContext(), 150);
                    chartImage.setLayoutParams(params);
                } else {
                    chartImage.setImageUriWithRes(R.drawable.dashboard_empty_data);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chartImage.getLayoutParams();
                    params.width = dpToPx(getContext(), 150);
                    params.height = dpToPx(getContext(), 150);
                    chartImage.setLayoutParams(params);
                }
            }
        };

        // The listener is attached to a new controller for each load, so its callbacks always
        // react to the path passed in this call.
        Uri uri = Uri.parse(path);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(controllerListener)
                .build();

        chartImage.setController(controller);
    }

    /**
     * Undoes the 150dp placeholder size that an earlier failure may have set, so the image can
     * take the full width again. It then shows the image square and fit-centred.
     */
    private void onChartImageLoaded() {
        setShareIconShow(true);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chartImage.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        chartImage.setLayoutParams(params);
        chartImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        chartImage.setAspectRatio(1);
    }

}
