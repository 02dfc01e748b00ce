package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class FlowDetailActivity extends BaseActivity {
    RecyclerView flowDetailRecycleView;
    Button flowDetailSubmitButton;
    Button flowDetailSaveButton;
    LinearLayout flowDetailClickArea;
    LinearLayout flowDetailLinearLayout;
    LinearLayout headRightLayout;
    LinearLayout noPermissionLayout;
    Button noPermissionBackButton;
    GridView bottomOperateGv;
    Button bottomLeftButton;
    Button bottomRightButton;
    RelativeLayout rlAgentLayout;
    TextView tvAgentText;
    View bottomRootLayout;
    View bottomButtonLayout;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_detail);
        ButterKnife.bind(this);
    }
}
