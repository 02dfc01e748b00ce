/*
 * Inflates an edit screen with a list and cancel and save buttons and hides the head view.
 * onCreate only inflates and binds, and nothing here fills the list or wires the buttons.
 */
package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class FlowSuperEditActivity extends BaseActivity {
    RecyclerView contentRecycleView;
    Button cancelBtn;
    Button saveBtn;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_super_edit);
        ButterKnife.bind(this);
    }
}
