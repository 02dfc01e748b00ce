package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class FlowBatchSubmitConfirmActivity extends BaseActivity {
    TextView dataCount;
    RecyclerView recycleView;
    Button submitButton;
    Button lastStepButton;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_batch_submit_confirm);
        ButterKnife.bind(this);
    }

    public void click(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
