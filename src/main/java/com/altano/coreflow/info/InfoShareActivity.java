package com.altano.coreflow.info;

import android.os.Bundle;
import android.view.View;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class InfoShareActivity extends BaseActivity {
    TextView readText;
    TextView editText;
    FrameLayout mainFragment;
    Button submitBtn;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_share);
        ButterKnife.bind(this);
    }

    public void click(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
