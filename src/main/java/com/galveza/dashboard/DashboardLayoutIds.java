package com.galveza.dashboard;

/**
 * The layouts of this module's dashboard activities, under the names their code uses.
 */
final class DashboardLayoutIds {
    static final int chartsActivity = R.layout.dashboard_activity_charts;
    static final int chartDetailActivity = R.layout.dashboard_activity_chart_detail;

    /**
     * No instance can be made; only the constants are used.
     */
    private DashboardLayoutIds() {
    }
}
