/*
 * Hosts a HomeDashboardFragment, built with a title config and the flag true, in the fragment
 * container. Because replace runs in every onCreate, a recreated activity swaps any restored
 * fragment for a new one. commitAllowingStateLoss lets the commit go through even after the state
 * has been saved.
 */
package com.galveza.dashboard;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.TitleConfigUtil;

@Route(path = "/dashboard/charts")
public class DashboardChartsActivity extends BaseActivity {
    public HomeDashboardFragment dashboardFragment;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DashboardLayoutIds.chartsActivity);
        dashboardFragment = HomeDashboardFragment.newInstance(TitleConfigUtil.genTitleConfig("仪表盘-返回"), true);
        getSupportFragmentManager().beginTransaction().replace(DashboardResourceIds.fragmentContainer, dashboardFragment).commitAllowingStateLoss();
    }
}
