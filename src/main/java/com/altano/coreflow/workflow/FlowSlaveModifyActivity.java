/*
 * Shows the sub-table modify layout with the base header hidden and binds its views with
 * ButterKnife. onClick closes the screen when the back view is tapped and ignores every other
 * view.
 */
package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.LinearLayout;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class FlowSlaveModifyActivity extends BaseActivity {
    LinearLayout slaveDetailLayout;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_slave_modify);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
