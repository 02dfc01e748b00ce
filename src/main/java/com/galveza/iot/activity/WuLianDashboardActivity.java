/*
 * Shows an alarm dashboard by placing a new PoliceDashboardFragment into the layout's container
 * when the screen is created.
 */
package com.galveza.iot.activity;

import android.os.Bundle;

import com.altano.appresource.BaseActivity;
import com.galveza.iot.R;
import com.galveza.iot.fragment.PoliceDashboardFragment;

public class WuLianDashboardActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_wulian_dashboard, "报警仪表盘");
        
        PoliceDashboardFragment fragment = new PoliceDashboardFragment();
        
        // commitAllowingStateLoss commits even after state was saved, at the cost of that change
        // being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean hideHeadView() {
        return false;
    }
}
