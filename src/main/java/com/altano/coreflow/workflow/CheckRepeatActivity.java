package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class CheckRepeatActivity extends BaseActivity {

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_repeat);
        ButterKnife.bind(this);
    }
}
