/*
 * Binds six views from a DashboardChartDetailActivity layout into the activity's fields, and later
 * clears them. The one-argument constructor takes the activity's window decor view as the root and
 * passes it to the two-argument constructor. That constructor looks up each view by id and casts
 * it to the field's type. unbind() then sets the same six fields and the stored target to null, so
 * each binding can be unbound only once.
 */
package com.galveza.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.fontlib.IconTextView;
import com.galveza.view.AYWebLayout;

public class DashboardChartDetailActivity_ViewBinding implements Unbinder {
  private DashboardChartDetailActivity target;

  public DashboardChartDetailActivity_ViewBinding(DashboardChartDetailActivity dashboardChartDetailActivity) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found beneath it.
    this(dashboardChartDetailActivity, dashboardChartDetailActivity.getWindow().getDecorView());
  }

  public DashboardChartDetailActivity_ViewBinding(DashboardChartDetailActivity dashboardChartDetailActivity, View view) {
    this.target = dashboardChartDetailActivity;
    // findRequiredViewAsType throws when an id is absent from the tree or has the wrong type, so a
    // layout missing any of these six views fails here rather than later.
    dashboardChartDetailActivity.errorLayout = Utils.findRequiredViewAsType(view, R.id.dashboard_error_layout, "field 'errorLayout'", LinearLayout.class);
    dashboardChartDetailActivity.errorLoadButton = Utils.findRequiredViewAsType(view, R.id.dashboard_error_load, "field 'errorLoadButton'", Button.class);
    dashboardChartDetailActivity.ayWebLayout = Utils.findRequiredViewAsType(view, R.id.dashboard_charts_bwv, "field 'ayWebLayout'", AYWebLayout.class);
    dashboardChartDetailActivity.backImageView = Utils.findRequiredViewAsType(view, R.id.dashboard_chart_detail_back, "field 'backImageView'", ImageView.class);
    dashboardChartDetailActivity.titleTextView = Utils.findRequiredViewAsType(view, R.id.dashboard_chart_detail_title, "field 'titleTextView'", TextView.class);
    dashboardChartDetailActivity.shareIconTextView = Utils.findRequiredViewAsType(view, R.id.dashboard_chart_detail_share, "field 'shareIconTextView'", IconTextView.class);
  }

  @Override
  public void unbind() {
    DashboardChartDetailActivity dashboardChartDetailActivity = this.target;
    if (dashboardChartDetailActivity != null) {
      // Clearing the target first means a second unbind() finds null and reaches the exception
      // below.
      this.target = null;
      dashboardChartDetailActivity.errorLayout = null;
      dashboardChartDetailActivity.errorLoadButton = null;
      dashboardChartDetailActivity.ayWebLayout = null;
      dashboardChartDetailActivity.backImageView = null;
      dashboardChartDetailActivity.titleTextView = null;
      dashboardChartDetailActivity.shareIconTextView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
