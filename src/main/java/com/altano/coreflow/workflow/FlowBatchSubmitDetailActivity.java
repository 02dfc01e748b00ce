package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class FlowBatchSubmitDetailActivity extends BaseActivity {
    RecyclerView recycleView;
    Button cancelButton;
    Button nextStepButton;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_batch_submit_detail);
        ButterKnife.bind(this);
    }

    public void click(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
