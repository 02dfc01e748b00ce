/*
 * Opens dashboard screens by route: the chart list, with or without a context, and the detail of
 * one chart, with every argument put as a string extra.
 */
package com.galveza.export.dashboard;

import android.content.Context;

import com.galveza.export.RouterHelper;

public class DashboardServiceUtil {

    public static void navigateDashboardChartsPage() {
        // A null context lets ARouter start the list from its own context.
        navigateDashboardChartsPage(null);
    }

    public static void navigateDashboardChartsPage(Context context) {
        RouterHelper.build("/dashboard/charts").navigation(context);
    }

    /** One chart; mode is "single" or "combine", from names the caller ("portal"). */
    public static void navigateDashboardDetailPage(String title, String chartId, String chartMode, String from, String fromField,
                                                   String appId, String module, String groupByType, String entId) {
        // Keys differ from the parameter names (chartId goes under "chart_id", fromField under
        // "chart_from_field", appId under "chart_app_id"), so any change must match the keys the
        // detail screen reads.
        RouterHelper.build("/dashboard/chartDetail").withString("title", title).withString("chart_id", chartId)
                .withString("chart_mode", chartMode).withString("from", from).withString("chart_from_field", fromField)
                .withString("chart_app_id", appId).withString("chart_module", module).withString("group_by_type", groupByType)
                .withString("entId", entId).navigation();
    }
}
