package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class FlowHistoryActivity extends BaseActivity {
    RecyclerView recycleView;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_history);
        ButterKnife.bind(this);
    }
}
