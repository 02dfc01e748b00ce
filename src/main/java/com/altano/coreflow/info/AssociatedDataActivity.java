package com.altano.coreflow.info;

import android.os.Bundle;
import android.view.View;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class AssociatedDataActivity extends BaseActivity {
    TextView dataCount;
    RecyclerView recycleView;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associated_data);
        ButterKnife.bind(this);
    }
}
