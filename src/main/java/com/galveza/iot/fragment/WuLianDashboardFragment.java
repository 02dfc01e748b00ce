/*
 * Hosts the dashboard screen: it inflates the layout, adds one chart-list child fragment under a
 * fixed tag, and connects the header view's edit callbacks to that child's edit state. The header
 * view calls editCharts or cancelEditor, which find the child by its tag and switch its charts
 * into or out of edit mode. showEditBtn lets other code show or hide the header's right-hand text.
 * init must run after setContentView, because every view lookup in it depends on the inflated
 * layout.
 */
package com.galveza.iot.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseFragment;
import com.galveza.iot.R;
import com.galveza.dashboard.view.DashboardHeadView;

public class WuLianDashboardFragment extends BaseFragment{

    /**
     * Set only inside editCharts, by looking up the child under its tag, so cancelEditor has
     * nothing to act on until an edit has started.
     */
    private WuLianDashboardChartsListViewFragment dashboardChartsListViewFragment;
    private FragmentManager fm;
    private BaseActivity mActivity;
    private DashboardHeadView headView;
    private TextView headRightText;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_wulian_dashboard);
        // Cached before init, while the fragment is attached to its activity.
        mActivity = getBaseActivity();
        init();
        register();
    }

    /**
     * 初始化所有控件与变量
     */
    public void init() {

        // The child fragment manager keeps the chart list tied to this fragment's own lifecycle.
        fm = getChildFragmentManager();
        // commitAllowingStateLoss lets the add go through even after state is saved, but then the
        // fragment may be lost on restore. A child is added only when none is present under the
        // tag, so a restored one is reused.
        if (fm.findFragmentByTag("DashboardChartsListViewFragment") == null) {
            fm.beginTransaction()
                    .add(R.id.dashboard_listview_fragment_layout,new WuLianDashboardChartsListViewFragment(),"DashboardChartsListViewFragment")
                    .commitAllowingStateLoss();
        }

        headView = (DashboardHeadView) findViewById(R.id.dashboard_head_view);
        // From here on, the header's edit and cancel actions reach the chart list through the
        // inner callback class.
        headView.setEditDashboardChartsListInterface(new EditDashboardChartsListImpl());

        headRightText = (TextView)findViewById(R.id.dashboard_head_right);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the header keeps its layout space, and it also
     * resets the header's right text so the edit state does not stay on show.
     */
    public void showEditBtn(boolean isShow){
        if(isShow){
            headRightText.setVisibility(View.VISIBLE);
        }else{
            headRightText.setVisibility(View.INVISIBLE);
            headView.resetRightText();
        }
    }

    public void register() {

    }

    /**
     * Passed to the header view in init; the header calls it when editing of the chart list starts
     * or is cancelled.
     */
    class EditDashboardChartsListImpl implements DashboardHeadView.EditDashboardChartsListInterface {
        @Override
        public void editCharts() {
            // Uses the same tag as the add in init, so it finds the child whether this fragment
            // added it or it was restored.
            if (fm.findFragmentByTag("DashboardChartsListViewFragment") != null) {
                dashboardChartsListViewFragment = (WuLianDashboardChartsListViewFragment) fm.findFragmentByTag("DashboardChartsListViewFragment");
            }

            if (dashboardChartsListViewFragment != null) {
                dashboardChartsListViewFragment.setChartsEditState(true);
            }
        }

        @Override
        public void cancelEditor() {
            if (dashboardChartsListViewFragment != null) {
                dashboardChartsListViewFragment.setChartsEditState(false);
            }
        }
    }
}
