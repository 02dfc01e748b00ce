package com.galveza.iot.fragment;

import com.galveza.dashboard.view.DashboardHeadView;
import com.galveza.iot.R;

/**
 * The alarm dashboard page of WuLianDashboardActivity: the head view (edit / done) over the chart
 * list. The alarm dashboard has a single fixed set of charts, so tapping the title switches to no
 * other classification.
 */
public class PoliceDashboardFragment extends WuLianDashboardFragment {

    @Override
    public void register() {
        // The base registration runs first, so the title and handler set below are applied after
        // it.
        super.register();
        DashboardHeadView headView = findViewById(R.id.dashboard_head_view);
        headView.setHeadTitle(getString(R.string.iot_alarm_dashboard_title));
        // This handler does nothing, so tapping the title leaves the page as it is.
        headView.setSwitchDashboardClassificationInterface(new DashboardHeadView.SwitchDashboardClassificationInterface() {
            @Override
            public void jumpToSwich() {
                // One dashboard only: nothing to switch to.
            }
        });
    }
}
