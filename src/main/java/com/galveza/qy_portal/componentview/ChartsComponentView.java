/*
 * Displays one chart card on the portal. bindData resets the card and starts loading through
 * ChartsComponentData with this view as the listener, and onLoadSuccess passes the finished data
 * to showData, which hands the chart string to loadImage. loadImage loads that string with Glide,
 * decoding data-URI base64 first. On success it shows the bitmap and the share icon; on failure it
 * picks a fallback image and size from the chart's status code. componentData and chartsData are
 * shared by these steps and by the two click handlers: tapping the image opens the dashboard
 * detail page, and tapping the share icon sends the chart image into a chat.
 */
package com.galveza.qy_portal.componentview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.BitmapUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galveza.export.chat.ChatServiceUtil;
import com.galveza.export.dashboard.DashboardServiceUtil;
import com.galveza.qy_portal.DrawableRes;
import com.galveza.qy_portal.IdRes;
import com.galveza.qy_portal.LayoutRes;
import com.galveza.qy_portal.basecomponent.BaseComponentData;
import com.galveza.qy_portal.basecomponent.BaseComponentView;
import com.galveza.qy_portal.componentdata.ChartsComponentData;
import com.galveza.qy_portal.data.ChartDataSource;
import com.galveza.qy_portal.data.ChartsData;

public class ChartsComponentView extends BaseComponentView<ChartsComponentData> {

    /**
     * The current binding; onLoadSuccess compares against it, and openDashboardDetail reads the
     * entity id from it.
     */
    public ChartsComponentData componentData;
    /**
     * The result of the current binding, null until showData finds data; both click handlers do
     * nothing while it is null or has an empty id.
     */
    public ChartsData chartsData;
    public ImageView chartImage;
    public TextView errorText;

    @Override
    public void onLoadError(ApiException exception) {
        setViewState(3);
    }

    @Override
    public void onLoadSuccess(Object data) {
        // A view can be rebound while an earlier load is still pending, and the old data object
        // still has this view as its listener. Results whose object isn't the current
        // componentData are dropped, so a stale chart never replaces the new one.
        if (data != componentData) {
            return;
        }
        showData((ChartsComponentData) data);

    }

    @Override
    public int getLayoutId() {
        return LayoutRes.charts_component;
    }

    @Override
    public void initViews() {
        setTitleAndColor("图表组件2", "#9589ea");
        chartImage = findViewById(IdRes.chart_image);
        errorText = findViewById(IdRes.chart_error_text);
        chartImage.setOnClickListener(v -> openDashboardDetail(v));
        final TextView chartShareIconView = getShareIconTextView();
        chartShareIconView.setOnClickListener(v -> shareChart(v));
    }

    private void shareChart(View v) {
        if (chartsData == null || TextUtils.isEmpty(chartsData.getId())) {
            return;
        }
        String base64 = chartsData.getChart();
        String imagePath = BitmapUtils.base64ToFile(getContext(), base64);
        ShareMsgEntity shareMsgEntity = new ShareMsgEntity();
        shareMsgEntity.setmImageUri(Uri.parse("file://" + imagePath));
        shareMsgEntity.setmType(0);
        ChatServiceUtil.navigateChatAddress(null, shareMsgEntity, null, null, null, null, null, null, true, null, true, null);
    }

    private void openDashboardDetail(View v) {
        if(chartsData == null || TextUtils.isEmpty(chartsData.getId())) {
            return;
        }
        ChartDataSource chartDataSource = chartsData.getChartDataSource();
        // Uses the same entity-id fallback as ChartsComponentData.loadData: the component's id
        // unless it is empty, otherwise the cached user entity id.
        String entId = TextUtils.isEmpty(componentData.getEntId())?(String) Cache.get("CacheKey_USER_ENT_ID"):componentData.getEntId();
        DashboardServiceUtil.navigateDashboardDetailPage(chartsData.getTitle(),
                chartDataSource.getId(),
                chartDataSource.getMode(),
                "portal",
                chartDataSource.getFromField(),
                chartDataSource.getApp(),
                chartDataSource.getModule(),
                "",entId);
    }

    @Override
    public void bindData(BaseComponentData data) {
        // Every field and visible state from an earlier binding is cleared first, so a reused view
        // shows no old chart, error text or share icon while the new load runs.
        componentData = null;
        chartsData = null;
        chartImage.setImageResource(android.R.color.transparent);
        errorText.setVisibility(View.GONE);
        setShareIconShow(false);
        // State 1 is set on the data and mirrored to the view before loading; the data's callbacks
        // later move it to 2 or 3.
        data.setState(1);
        setViewState(data.getState());
        if (data instanceof ChartsComponentData) {
            componentData = (ChartsComponentData) data;
            data.setOnComponentDataLoadListener(this);
            ((ChartsComponentData) data).loadData();
        } else {
            // Data of any other type can't be loaded here, so the card goes straight to state 3
            // without a request.
            data.setState(3);
            setViewState(data.getState());
        }
    }

    @Override
    public void showData(ChartsComponentData data) {
        setViewState(2);
        data.setOnComponentDataLoadListener(this);
        componentData = data;
        // Without a result, an empty string goes to loadImage and chartsData stays null, so a
        // failed load here can only show the plain placeholder.
        if (data == null || data.getChartsData() == null) {
            loadImage(chartImage, "");
            return;
        }
        chartsData = data.getChartsData();
        // A null chart is replaced with an empty string so loadImage never receives null.
        loadImage(chartImage, chartsData.getChart() != null?chartsData.getChart():"");
    }

    public final void loadImage(ImageView imageView, String base64) {
        // Loading only goes ahead when the view's context is an Activity that isn't finishing; in
        // any other case the method returns and the image is left unchanged.
        if(imageView == null
                || imageView.getContext() == null
                || !(imageView.getContext() instanceof Activity)) {
            return;
        }
        if(((Activity)imageView.getContext()).isFinishing()) {
            return;
        }
        Object url = base64;
        // Data URIs are loaded from their decoded bytes
        if (!TextUtils.isEmpty(base64) && (base64.startsWith("data:image/png;base64,") || base64.startsWith("data:image/*;base64,") || base64.startsWith("data:image/jpg;base64,"))) {
            // For example, "data:image/png;base64,<payload>" splits at the first comma into
            // "<payload>", which Base64.decode turns into the byte array Glide loads. A string
            // with any other prefix, or none, reaches Glide unchanged.
            url = base64.split(",")[1];
            url = Base64.decode((String) url, Base64.DEFAULT);
        }
        Glide.with(imageView).asBitmap().load(url)
                .placeholder(DrawableRes.chart_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The share icon is hidden on every failure, since no chart bitmap was loaded to
                // share.
                setShareIconShow(false);
                // The fallback image depends on the chart's status code; without chart data the
                // placeholder is shown.
                if (chartsData != null && (chartsData.getStatusCode() == 2180101 || chartsData.getStatusCode() == 2180104)) {
                    // Status codes 2180101 and 2180104 show the unavailable image in a 150dp
                    // square with the error text hidden.
                    chartImage.setImageResource(DrawableRes.chart_unavailable);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) chartImage.getLayoutParams();
                    params.width = dp2px(getContext(), 150);
                    params.height = dp2px(getContext(), 150);
                    chartImage.setLayoutParams(params);

                    errorText.setVisibility(View.GONE);
                } else if (chartsData != null && (chartsData.getStatusCode() == 2180105
                        || chartsData.getStatusCode() == 2180106)) {
                    // Codes 2180105 and 2180106 use a smaller 100dp hint image, and this is the
                    // only branch that makes errorText visible.
                    chartImage.setImageResource(DrawableRes.chart_error_hint);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) chartImage.getLayoutParams();
                    params.width = dp2px(getContext(), 100);
                    params.height = dp2px(getContext(), 100);
                    chartImage.setLayoutParams(params);
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    // Any other code, or a null chartsData, falls back to the placeholder at
                    // 150dp.
                    chartImage.setImageResource(DrawableRes.chart_placeholder);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) chartImage.getLayoutParams();
                    params.width = dp2px(getContext(), 150);
                    params.height = dp2px(getContext(), 150);
                    chartImage.setLayoutParams(params);
                    errorText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setShareIconShow(true);
                chartImage.setImageBitmap(resource);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) chartImage.getLayoutParams();
                // In ConstraintLayout, -1 is MATCH_PARENT and 0 is MATCH_CONSTRAINT. A loaded
                // chart therefore fills the width and takes its height from the layout
                // constraints, undoing any fixed dp size set by an earlier failure.
                params.width = -1;
                params.height = 0;
                chartImage.setLayoutParams(params);
            }
        });
    }

    public ChartsComponentView(Context context) {
        super(context);
    }

    public ChartsComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartsComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
