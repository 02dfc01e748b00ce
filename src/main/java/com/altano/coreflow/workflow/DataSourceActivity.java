package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class DataSourceActivity extends BaseActivity {
    EditText searchView;
    ImageView clear_button;
    AYSwipeRecyclerView listView;
    TextView search_button;
    TextView edit_button;
    ImageView magnifierImgView;
    RelativeLayout selected_layout;
    TextView selected_account;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_source);
        ButterKnife.bind(this);
    }
}
