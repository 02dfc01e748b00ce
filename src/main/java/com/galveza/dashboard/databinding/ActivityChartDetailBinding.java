/*
 * Bundles the chart detail screen's views into one object, so the screen's code reaches each one
 * through a typed final field instead of repeated lookups. The constructor only stores the
 * references it is given and checks none of them. The @NonNull marks state that each must already
 * have been found. getRoot hands back the outer LinearLayout as the layout's root.
 */
package com.galveza.dashboard.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galveza.component.webview.ay.AYWebLayout;
import com.galveza.fontlib.IconTextView;

/**
 * The views of the chart detail screen (dashboard_activity_chart_detail.xml), looked up by
 * DashboardChartDetailActivity, which fails on the first one absent.
 */
public final class ActivityChartDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final IconTextView shareButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout headLayout;
    @NonNull
    public final AYWebLayout webLayout;
    @NonNull
    public final LinearLayout errorLayout;
    @NonNull
    public final Button reloadButton;

    /**
     * Arguments are assigned by position. rootView and errorLayout are both LinearLayout, so
     * swapping them still compiles but binds each field to the wrong view.
     */
    public ActivityChartDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull IconTextView shareButton,
                                      @NonNull TextView titleText, @NonNull RelativeLayout headLayout, @NonNull AYWebLayout webLayout,
                                      @NonNull LinearLayout errorLayout, @NonNull Button reloadButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.titleText = titleText;
        this.headLayout = headLayout;
        this.webLayout = webLayout;
        this.errorLayout = errorLayout;
        this.reloadButton = reloadButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root passed in, not a view found under it.
        return rootView;
    }
}
