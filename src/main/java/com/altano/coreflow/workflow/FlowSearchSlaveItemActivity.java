package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class FlowSearchSlaveItemActivity extends BaseActivity {
    AYSwipeRecyclerView pullRecyclerView;
    EditText search_content;
    TextView search_button;
    ImageView clear_button;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_search_slave_item);
        ButterKnife.bind(this);
    }
}
