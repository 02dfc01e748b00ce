package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class FlowChildDetailActivity extends BaseActivity {
    RecyclerView flowDetailRecycleView;
    Button flowDetailSubmitButton;
    Button flowDetailSaveButton;
    LinearLayout flowDetailClickArea;
    GridView bottomOperateGv;
    Button bottomLeftButton;
    Button bottomRightButton;
    LinearLayout headRightLayout;
    LinearLayout noPermissionLayout;
    Button noPermissionBackButton;
    View bottomRootLayout;
    View bottomButtonLayout;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_child_detail);
        ButterKnife.bind(this);
    }
}
