/*
 * Shows the duplicate-check detail layout with the base head hidden and binds its title and
 * content views with ButterKnife; onCreate puts no text into them.
 */
package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.TextView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class CheckRepeatDetailActivity extends BaseActivity {
    TextView tvTitle;
    TextView tvContent;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_repeat_detail);
        ButterKnife.bind(this);
    }
}
