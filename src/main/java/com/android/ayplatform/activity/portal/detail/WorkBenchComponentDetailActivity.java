/*
 * Shows a paged, pull-to-refresh list of workflow items under three tabs (to-do, recently handled,
 * started). The last two tabs add a running/finished radio filter. onCreate reads the starting
 * tab, filter and enterprise from the intent and wires the adapter, tabs and radio group.
 * autoRefresh, triggered from onResume, the tabs and the radio group, leads to onRefresh or
 * onLoadMore and so to loadData. loadData maps selectedTab and groupCheckId to the type and status
 * sent to PortalApi and fills the dataList the adapter shows. A tapped row routes to the flow
 * detail page with extras chosen by the item's class, and finish hands the current tab and filter
 * back to the caller.
 */
package com.android.ayplatform.activity.portal.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.R;
import com.android.ayplatform.activity.portal.BaseComponentDetailActivity;
import com.android.altano.activity.portal.adapter.WorkBenchAdapter;
import com.android.ayplatform.activity.portal.componentdata.WorkBenchComponentData;
import com.android.altano.activity.portal.data.WorkBenchNoTodoItem;
import com.android.altano.activity.portal.data.WorkBenchTodoItem;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchComponentDetailActivity extends BaseComponentDetailActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {

    private AYSwipeRecyclerView recyclerView;
    private WorkBenchAdapter adapter;

    private CommonTabLayout tabLayout;
    private RadioGroup groupRadio;

    private String componentId;

    /**
     * Page last requested: reset to 1 on refresh and raised by one on load-more.
     */
    private int pageNo;
    public final int pageSize = 20;
    /**
     * Titles, selected icons and unselected icons are read together by tab position in the tab
     * loop, which runs over tabTitles.length, so the icon arrays need at least as many entries.
     */
    private static String[] tabTitles = {"待办工作   ", "最近处理   ", "我发起的   "};
    private static int[] unselectedIcons = {R.drawable.work_bench_component_select_off, R.drawable.work_bench_component_select_off,
            R.drawable.work_bench_component_select_off};
    private static int[] selectedIcons = {R.drawable.work_bench_component_select_on, R.drawable.work_bench_component_select_on,
            R.drawable.work_bench_component_select_on};
    /**
     * The same list object is given to the adapter and read by the click listener; loadData clears
     * and appends to it in place rather than replacing it.
     */
    private List dataList;


    /**
     * Tab position: 0 to-do, 1 recently, 2 started, matching the type chosen in loadData.
     */
    private int selectedTab = 0;
    /**
     * Radio button id; only R.id.running maps to status running, and any other id maps to
     * finished.
     */
    private int groupCheckId;

    private String entId;
    private String entName;

    /**
     * Image inside the empty view, swapped per tab; assigned at the end of onCreate, before any
     * tab can be tapped.
     */
    private ImageView emptyIcon;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_work_bench_component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTypeIcon("我的工作2", "#42b86b");
        componentId = getIntent().getStringExtra("componentId");
        // With no extras the page opens on tab 0 with the running filter; finish returns these
        // same keys so a caller can reopen it in the same state.
        selectedTab = getIntent().getIntExtra("selectTab", 0);
        groupCheckId = getIntent().getIntExtra("groupCheckId", R.id.running);
        entId = getIntent().getStringExtra("entId");
        entName = getIntent().getStringExtra("entName");
        recyclerView = findViewById(R.id.workRecycler);
        tabLayout = findViewById(R.id.workTypeView);
        groupRadio = findViewById(R.id.groupTypeView);
        recyclerView.setOnRefreshLoadLister(this);
        dataList = new ArrayList();
        adapter = new WorkBenchAdapter(this, dataList);
        adapter.setEntId(entId);
        recyclerView.setAdapter(adapter);
        adapter.setDetailMode(true);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerView.ViewHolder holder) {
                // The position indexes dataList directly, so each row maps to the list entry at
                // the same index.
                Object object = dataList.get(position);
                Postcard postcard = ARouter.getInstance().build("/coreflow/flow/detail");
                if (object instanceof WorkBenchTodoItem) {
                    WorkBenchTodoItem workBenchTodoItem = (WorkBenchTodoItem) object;
                    postcard.withString("workTitle", workBenchTodoItem.getTitle()).
                            withString("workflowId", workBenchTodoItem.getWorkflow_id()).
                            withString("instanceId", "" + workBenchTodoItem.getInstance_id()).
                            withString("nodeId", "" + workBenchTodoItem.getNode_id()).
                            withString("stepid", workBenchTodoItem.getStep_id());
                    // A to-do item whose commission status is set opens with action 2 and
                    // nodeJudge; any other to-do item opens with action 0 and the to-do label.
                    if (workBenchTodoItem.getComissioned_to().isStatus()) {
                        postcard.withString("labelName", "")
                                .withInt("action", 2)
                                .withBoolean("nodeJudge", true);
                    } else {
                        postcard.withString("labelName", "待办工作")
                                .withInt("action", 0);
                    }
                    postcard.withString("entId", entId);

                } else if (object instanceof WorkBenchNoTodoItem) {
                    // Handled or started items always open with action 2; node and step ids come
                    // from the last entry of current_steps and my_steps, e.g. three steps gives
                    // index 2.
                    WorkBenchNoTodoItem workBenchNoTodoItem = (WorkBenchNoTodoItem) object;
                    postcard.withString("workTitle", workBenchNoTodoItem.getTitle()).
                            withString("workflowId", workBenchNoTodoItem.getWorkflow_id()).
                            withString("instanceId", "" + workBenchNoTodoItem.getInstance_id()).
                            withInt("action", 2);
                    int stepSize;
                    if (workBenchNoTodoItem.getCurrent_steps() != null && workBenchNoTodoItem.getCurrent_steps().size() > 0) {
                        stepSize = workBenchNoTodoItem.getCurrent_steps().size();
                        postcard.withString("nodeId", workBenchNoTodoItem.getCurrent_steps().get(stepSize - 1).getStep_id());
                    } else {
                        postcard.withString("stepid", "");
                    }
                    if (workBenchNoTodoItem.getMy_steps() != null && workBenchNoTodoItem.getMy_steps().size() > 0) {
                        stepSize = workBenchNoTodoItem.getMy_steps().size();
                        postcard.withString("stepid", workBenchNoTodoItem.getMy_steps().get(stepSize - 1).getStep_id());
                    } else {
                        postcard.withString("stepid", "");
                    }
                    postcard.withString("entId", entId);
                } else {
                    // Rows of any other type open nothing.
                    return;
                }
                postcard.navigation();
            }
        });
        // Builds one tab entry per title; the loop index is copied into a final local so each
        // anonymous entry keeps its own position.
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            final int index = i;
            list.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles[index];
                }

                @Override
                public int getTabSelectedIcon() {
                    return selectedIcons[index];
                }

                @Override
                public int getTabUnselectedIcon() {
                    return unselectedIcons[index];
                }
            });
        }
        tabLayout.setTabData(list);
        tabLayout.setCurrentTab(selectedTab);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Leaving the to-do tab resets the filter to running, so tabs 1 and 2 start on
                // running after each switch.
                selectedTab = position;
                if (selectedTab != 0) {
                    groupCheckId = R.id.running;
                }
                if (position == 0) {
                    emptyIcon.setImageResource(R.drawable.workbench_noti);
                } else if (position == 1) {
                    emptyIcon.setImageResource(R.drawable.workbench_no_recently);
                } else {
                    emptyIcon.setImageResource(R.drawable.workbench_no_launch);
                }

                // Rechecks the radio group without firing its listener, so the single autoRefresh
                // below is the only reload for the new tab.
                bindGroupCheck();
                recyclerView.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabLongClick(int position) {

            }


        });
        // Applies the filter from the intent before the first load.
        bindGroupCheck();
        ViewGroup emptyView = (ViewGroup) View.inflate(this, R.layout.recycle_empty_ay, null);
        // The empty layout's first child is cast to ImageView, so it must be one.
        emptyIcon = (ImageView) emptyView.getChildAt(0);
        emptyIcon.setImageResource(R.drawable.workbench_noti);
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the page, including the first display after onCreate.
        recyclerView.autoRefresh();
    }

    /**
     * The listener is detached before check(...) so the programmatic check does not fire
     * onCheckedChanged and a second refresh, then attached again.
     */
    public void bindGroupCheck() {
        groupRadio.setOnCheckedChangeListener(null);
        groupRadio.check(groupCheckId);
        groupRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                groupCheckId = checkedId;
                recyclerView.autoRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    private void loadData(boolean refresh) {

        // The running/finished filter only applies to tabs 1 and 2, so it is hidden on the to-do
        // tab.
        groupRadio.setVisibility(selectedTab == 0 ? View.GONE : View.VISIBLE);
        if (refresh) {
            pageNo = 1;
            // Dims the list while a refresh is in flight; both callbacks restore full alpha.
            recyclerView.getRecyclerView().setAlpha(0.6f);
            recyclerView.getRecyclerView().smoothScrollToPosition(0);
        } else {
            // pageNo is raised before the request, and a failure steps it back.
            pageNo++;
        }
        String type = "todo";
        String status = "";
        switch (selectedTab) {
            case 1:
                status = groupCheckId == R.id.running ? "running" : "finished";
                type = "recently";
                break;
            case 2:
                status = groupCheckId == R.id.running ? "running" : "finished";
                type = "started";
                break;
        }
        PortalApi.loadWorkBenchList(entId, type, status, componentId, pageNo, pageSize, new AyResponseCallback<WorkBenchComponentData>() {

            @Override
            public void onSuccess(WorkBenchComponentData result) {
                super.onSuccess(result);
                recyclerView.getRecyclerView().setAlpha(1.0f);

                // A refresh drops the old rows before adding the first page; load-more only
                // appends.
                if (refresh) {
                    dataList.clear();

                }
                dataList.addAll(result.getData());
                // The second argument is true while fewer rows are held than the server's count:
                // with count 45 and pageSize 20, pages 1 and 2 give 40 < 45, page 3 gives 45 and
                // it turns false.
                recyclerView.onFinishRequest(false, dataList.size() < result.getCount());
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // A failed refresh empties the list; a failed load-more undoes its page increment
                // so the next attempt asks for the same page.
                if (refresh) {
                    dataList.clear();
                } else {
                    pageNo--;
                }
                recyclerView.onFinishRequest(true, true);
                recyclerView.getRecyclerView().setAlpha(1.0f);
            }
        });
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Reports the tab and filter under the same keys onCreate reads.
        intent.putExtra("selectTab", tabLayout.getCurrentTab());
        intent.putExtra("groupCheckId", groupCheckId);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void doMessage(Message msg) {
    }

    @Override
    protected String getDefaultTitle() {
        return "我的工作";
    }
}
