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

public class CommonDataActivity extends BaseActivity {
    EditText searchView;
    ImageView clear_button;
    AYSwipeRecyclerView listView;
    TextView search_button;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_data);
        ButterKnife.bind(this);
    }
}
