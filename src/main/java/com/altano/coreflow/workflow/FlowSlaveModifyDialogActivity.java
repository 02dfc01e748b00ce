package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.Button;
import android.widget.LinearLayout;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class FlowSlaveModifyDialogActivity extends BaseActivity {
    LinearLayout infoSlaveItemRootView;
    LinearLayout slaveDetailLayout;
    Button cancelButton;
    Button commitButton;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_slave_modify_dialog);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
