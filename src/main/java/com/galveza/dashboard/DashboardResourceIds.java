/*
 * Collects, as package-private constants, the view ids the dashboard screens look up. The seven
 * from backButton on share their names with fields of ActivityChartDetailBinding. The private
 * constructor keeps the class from being instantiated.
 */
package com.galveza.dashboard;

/**
 * The view ids of this module's dashboard screens, under the names their code uses.
 */
final class DashboardResourceIds {
    static final int titleLayout = R.id.dashboard_title_layout;
    static final int chartsContainer = R.id.dashboard_charts_container;
    static final int fragmentContainer = R.id.dashboard_fragment_container;
    static final int backButton = R.id.dashboard_chart_detail_back;
    static final int shareButton = R.id.dashboard_chart_detail_share;
    static final int titleText = R.id.dashboard_chart_detail_title;
    static final int headLayout = R.id.dashboard_chart_detail_head;
    static final int webLayout = R.id.dashboard_chart_detail_web;
    static final int errorLayout = R.id.dashboard_error_layout;
    static final int reloadButton = R.id.dashboard_error_load;

    private DashboardResourceIds() {
    }
}
