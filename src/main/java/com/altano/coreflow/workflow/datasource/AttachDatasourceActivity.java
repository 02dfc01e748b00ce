/*
 * Inflates the attach-datasource layout full screen and binds its views with ButterKnife; the only
 * click it acts on is the view with id back, which closes the activity.
 */
package com.altano.coreflow.workflow.datasource;

import android.os.Bundle;
import android.view.View;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.galveza.fontlib.IconTextView;
import com.google.android.material.tabs.TabLayout;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class AttachDatasourceActivity extends BaseActivity {
    TextView checkAllBtn;
    IconTextView searchBtn;
    TextView uploadBtn;
    EditText searchEdit;
    TabLayout tabLayout;
    ViewPager viewpager;
    Button submitBtn;
    View titleLayout;
    View searchLayout;
    View searchCancelBtn;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_datasource);
        // Binding must come after setContentView, since ButterKnife looks the views up in the
        // layout just set.
        ButterKnife.bind(this);
    }

    /**
     * Any view other than back is ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
