package com.galveza.dashboard;

/**
 * The layout of the dashboard tab page (HomeDashboardFragment).
 */
final class LayoutIds {
    static final int fragmentLayout = R.layout.dashboard_fragment_home;

    /**
     * No instance can be made; only the constant is used.
     */
    private LayoutIds() {
    }
}
