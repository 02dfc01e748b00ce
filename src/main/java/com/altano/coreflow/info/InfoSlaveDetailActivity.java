package com.altano.coreflow.info;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class InfoSlaveDetailActivity extends BaseActivity {
    ViewPager slaveDetailViewpager;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_slave_detail);
        ButterKnife.bind(this);
    }
}
