/*
 * Inflates fragment_flow_list in onCreateView and binds this fragment's view fields to it with
 * ButterKnife. getContentView serves as the root, because a fragment has no window of its own to
 * search.
 */
package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.altano.coreflow.workflow.view.FlowOperateBatchView;
import com.galveza.fontlib.IconTextView;
import com.wk.dropdownmenulib.view.DropDownMenu;
import com.wk.dropdownmenulib.view.DropMenuContent;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseFragment;

public class FlowListFragment extends BaseFragment {
    TextView titleTv;
    IconTextView doingView;
    IconTextView searchView;
    LinearLayout flowListMainLayout;
    LinearLayout check_root_layout;
    TextView check_text;
    TextView checkCancelBtn;
    TextView checkCountTv;
    TextView headtitleTv;
    TextView checkSetBtn;
    DropDownMenu menuLayout;
    DropMenuContent menuContentLayout;
    IconTextView button_new;
    FlowOperateBatchView batchRecycler;
    RelativeLayout statisticsLayout;
    TextView statisticsSumText;
    TextView statisticsBtn;
    LinearLayout noPermissionLayout;
    Button noPermissionBackButton;
    View titleRootLayout;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_flow_list);
        // Must follow setContentView, since getContentView is the inflated layout that ButterKnife
        // searches for views.
        ButterKnife.bind(this, getContentView());
    }

    /**
     * Has an empty body, so any click routed here has no effect.
     */
    public void click(View view) {
    }
}
