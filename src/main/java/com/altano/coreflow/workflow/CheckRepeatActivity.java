/*
 * Lets the user pick the period of a duplicate check from a side drawer. Tapping the filter text
 * puts a new CheckRepeatFilterFragment into the drawer and opens it. The fragment's
 * onPeriodSelected callback stores the period value, shows its name and closes the drawer.
 */
package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.altano.coreflow.R;
import com.altano.coreflow.workflow.models.CheckPeriod;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

/**
 * The duplicate check of a workflow: its time period is chosen in the side drawer
 * (CheckRepeatFilterFragment). No call in the tree loads the matches, so the list stays empty.
 */
public class CheckRepeatActivity extends BaseActivity implements CheckRepeatFilterFragment.PeriodSelectListener {
    TextView tvFilterTime;
    EditText etSimilar;
    AYSwipeRecyclerView recyclerRepeat;
    FrameLayout activityRepeatDrawerContent;
    DrawerLayout activityRepeatDrawerLayout;
    TextView tvTotalCount;
    private String filterTime;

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

    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.tv_filter_time) {
            // commitNow attaches the fragment before the drawer opens. filterTime is null until a
            // period has been picked.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_repeat_drawerContent, CheckRepeatFilterFragment.newInstance(filterTime)).commitNow();
            activityRepeatDrawerLayout.openDrawer(activityRepeatDrawerContent);
        }
    }

    @Override
    public void onPeriodSelected(CheckPeriod period) {
        // The value is only kept so the next opening of the drawer can pass it to newInstance.
        filterTime = period.getPeriodValue();
        tvFilterTime.setText(period.getPeriodName());
        activityRepeatDrawerLayout.closeDrawer(activityRepeatDrawerContent);
    }
}
