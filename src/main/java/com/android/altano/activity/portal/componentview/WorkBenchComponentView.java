/*
 * Shows a portal card that lists workflow items under three tabs and opens a flow detail route
 * when a row is tapped. initContent finds the child views, builds the tab entries and attaches the
 * row and full-screen click handlers. renderData relies on that setup: it copies each incoming
 * data object into the private componentData, whose list the WorkBenchAdapter shares, and then
 * updates the empty, loading and group views. Tab and radio changes show the loading frame and
 * hand the new choice to the incoming data object's setSelectTab or setGroupCheckId, together with
 * the ComponentAdapter.
 */
package com.android.altano.activity.portal.componentview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.R;
import com.android.altano.activity.portal.adapter.WorkBenchAdapter;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentView;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.componentdata.WorkBenchComponentData;
import com.android.altano.activity.portal.data.WorkBenchNoTodoItem;
import com.android.altano.activity.portal.data.WorkBenchTodoItem;
import com.android.ayplatform.activity.portal.detail.WorkBenchComponentDetailActivity;
import com.android.ayplatform.view.CupRecyclerView;
import com.altano.appresource.BaseActivity;
import com.altano.base.cache.CacheManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.seapeak.recyclebundle.b;

import java.util.ArrayList;

public class WorkBenchComponentView extends BaseComponentView<WorkBenchComponentData> {

    private CommonTabLayout tabLayout;
    private CupRecyclerView recycler;

    private WorkBenchAdapter adapter;
    private WorkBenchComponentData componentData;

    /**
     * Tab titles by position. The index matches the position that onTabSelect reports and the two
     * icon arrays below, so all three arrays must keep the same length.
     */
    private static String[] TAB_TITLES = {"待办工作   ", "最近处理   ", "我发起的   "};
    /**
     * Minimum gap between accepted full-screen taps. A tap less than 1000 ms after the last
     * accepted one is ignored.
     */
    public static final int CLICK_INTERVAL_MS = 1000;
    /**
     * Read by index in each anonymous CustomTabEntity. Every tab uses the same off drawable, and
     * the same on drawable below.
     */
    private static int[] TAB_UNSELECTED_ICONS = {R.drawable.work_bench_component_select_off, R.drawable.work_bench_component_select_off, R.drawable.work_bench_component_select_off};
    private static int[] TAB_SELECTED_ICONS = {R.drawable.work_bench_component_select_on, R.drawable.work_bench_component_select_on, R.drawable.work_bench_component_select_on};
    private FrameLayout loadingFrame;
    private RadioGroup groupTypeView;

    /**
     * Radio button id last applied by bindGroupCheck and sent to the detail activity. It stays 0
     * until renderData runs.
     */
    private int groupCheckId = 0;
    /**
     * Time of the last tap that opened the detail activity. Starting at 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;
    private View fullScreenView;

    private View emptyFrameView;
    private ImageView emptyImage;


    public WorkBenchComponentView(Context context) {
        super(context);
    }

    public WorkBenchComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkBenchComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_work_bench_component;
    }

    @Override
    protected void initContent() {
        setIconWithBackground("我的工作2", "#42b86b");

        // The list in this holder is handed to the adapter below. renderData refills this same
        // list and never replaces it, so the adapter keeps showing the current rows.
        componentData = new WorkBenchComponentData();

        tabLayout = findViewById(R.id.workTypeView);
        groupTypeView = findViewById(R.id.groupTypeView);
        recycler = findViewById(R.id.workRecycler);
        loadingFrame = findViewById(R.id.loadingFrame);
        emptyFrameView = findViewById(R.id.emptyFrame);
        emptyImage = findViewById(R.id.emptyImage);
        fullScreenView = findViewById(R.id.fullScreen);

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        recycler.setFocusableInTouchMode(false);
        recycler.requestFocus();


        adapter = new WorkBenchAdapter(getContext(), componentData.getData());
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new b.a() {
            @Override
            public void a(View itemView, int position, RecyclerView.ViewHolder holder) {
                // Positions index the same list the adapter shows, so a position always maps to
                // the row that was tapped.
                Object item = componentData.getData().get(position);
                // The route path is fixed. Which extras are added depends on which of the two item
                // types the row holds.
                Postcard postcard = ARouter.getInstance().build("/coreflow/flow/detail");
                if (item instanceof WorkBenchTodoItem) {
                    WorkBenchTodoItem workBenchTodoItem = (WorkBenchTodoItem) item;
                    postcard.withString("workTitle", workBenchTodoItem.getTitle())
                            .withString("workflowId", workBenchTodoItem.getWorkflow_id())
                            .withString("instanceId", workBenchTodoItem.getInstance_id() + "")
                            .withString("nodeId", workBenchTodoItem.getNode_id() + "")
                            .withString("stepid", workBenchTodoItem.getStep_id());

                    if (workBenchTodoItem.getComissioned_to().isStatus()) {
                        postcard.withString("labelName", "")
                                .withInt("action", 2)
                                .withBoolean("nodeJudge", true);
                    } else {
                        postcard.withString("labelName", "待办工作")
                                .withInt("action", 0);
                    }


                    // This entId was set in renderData, which falls back to the cached value when
                    // the data has none.
                    postcard.withString("entId", componentData.getEntId());

                } else if (item instanceof WorkBenchNoTodoItem) {


                    WorkBenchNoTodoItem workBenchNoTodoItem = (WorkBenchNoTodoItem) item;
                    postcard
                            .withString("workTitle", workBenchNoTodoItem.getTitle())
                            .withString("workflowId", workBenchNoTodoItem.getWorkflow_id())
                            .withString("instanceId", workBenchNoTodoItem.getInstance_id() + "")
                            .withInt("action", 2);


                    // nodeId comes from the last entry of current_steps. With three current steps,
                    // size 3 gives index 2. A null or empty list sends an empty string.
                    if (workBenchNoTodoItem.getCurrent_steps() != null && workBenchNoTodoItem.getCurrent_steps().size() > 0) {
                        int currentStepPosition = workBenchNoTodoItem.getCurrent_steps().size();
                        WorkBenchNoTodoItem.CurrentStepsBean currentStepsBean = workBenchNoTodoItem.getCurrent_steps().get(currentStepPosition - 1);
                        postcard.withString("nodeId", currentStepsBean.getStep_id());
                    } else {
                        postcard.withString("nodeId", "");
                    }

                    // stepid uses the last entry of my_steps in the same way, or an empty string
                    // when there are none.
                    if (workBenchNoTodoItem.getMy_steps() != null && workBenchNoTodoItem.getMy_steps().size() > 0) {
                        int currentStepPosition = workBenchNoTodoItem.getMy_steps().size();
                        WorkBenchNoTodoItem.MyStepsBean myStepsBean = workBenchNoTodoItem.getMy_steps().get(currentStepPosition - 1);
                        postcard.withString("stepid", myStepsBean.getStep_id());
                    } else {
                        postcard.withString("stepid", "");
                    }


                    postcard
                            .withString("entId", componentData.getEntId());

                } else {
                    // A row of any other type is ignored, and navigation() is never reached.
                    return;
                }

                postcard.navigation();


            }
        });

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        for (int tabIndex = 0; tabIndex < TAB_TITLES.length; tabIndex++) {
            // The loop variable is not effectively final, so each anonymous entity captures this
            // copy. That gives each entity its own index.
            int entryIndex = tabIndex;
            CustomTabEntity customTabEntity = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return TAB_TITLES[entryIndex];
                }

                @Override
                public int getTabSelectedIcon() {
                    return TAB_SELECTED_ICONS[entryIndex];
                }

                @Override
                public int getTabUnselectedIcon() {
                    return TAB_UNSELECTED_ICONS[entryIndex];
                }
            };

            tabEntities.add(customTabEntity);
        }


        fullScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts only when at least CLICK_INTERVAL_MS has passed since the last
                // accepted tap. A tap 600 ms after the previous launch is dropped.
                if ((System.currentTimeMillis() - lastClickTime) >= CLICK_INTERVAL_MS) {
                    // getContext() must be a BaseActivity, or the casts below throw. The request
                    // code is 310 plus the portal position, so position 2 gives 312.
                    Intent intent = new Intent(getContext(), WorkBenchComponentDetailActivity.class);
                    intent.putExtra("selectTab", tabLayout.getCurrentTab());
                    intent.putExtra("componentId", componentData.getComponentId());
                    intent.putExtra("groupCheckId", groupCheckId);
                    intent.putExtra("entId", componentData.getEntId());
                    intent.putExtra("componentTitle", componentData.getTitle());
                    // request code is offset by the component's position in the portal
                    ((BaseActivity) getContext()).startActivityForResultWithNoAnim(intent, 310 + componentData.getPositionInPortal());
                    ((BaseActivity) getContext()).overridePendingTransition(R.anim.bottomview_anim_enter, R.anim.bottomview_anim_exit);
                    // The time is recorded only after a launch, so ignored taps do not extend the
                    // wait.
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        tabLayout.setTabData(tabEntities);


    }


    @Override
    protected void renderData(final ComponentAdapter adapter, final WorkBenchComponentData data) {

        // When the incoming entId is null or empty, the entId cached under CacheKey_USER_ENT_ID is
        // used instead.
        componentData.setEntId(TextUtils.isEmpty(data.getEntId()) ? (String) CacheManager.get("CacheKey_USER_ENT_ID") : data.getEntId());
        componentData.setComponentId(data.getComponentId());
        componentData.setTitle(data.getTitle());
        componentData.setPositionInPortal(data.getPositionInPortal());
        // The shared list is cleared and refilled in place, so the adapter's reference to it stays
        // valid.
        componentData.getData().clear();
        componentData.getData().addAll(data.getData());

        this.adapter.setEntId(componentData.getEntId());
        this.adapter.notifyDataSetChanged();

        // With no rows, the empty frame replaces the list. The image it shows is chosen per tab in
        // onTabSelect.
        if (componentData.getData().size() == 0) {
            emptyFrameView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            emptyFrameView.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }

        // The group radio row is hidden only when tab 0 is selected and nothing is loading. Any
        // other tab, or a load in progress, shows it.
        groupTypeView.setVisibility((data.getSelectTab() == 0 && !data.isLoading()) ? View.GONE : View.VISIBLE);
        loadingFrame.setVisibility(data.isLoading() ? View.VISIBLE : View.GONE);

        bindGroupCheck(adapter, data);

        // The listener is replaced on every render, so it always closes over the latest data and
        // adapter.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    emptyImage.setImageResource(R.drawable.workbench_noti);
                } else if (position == 1) {
                    emptyImage.setImageResource(R.drawable.workbench_no_recently);
                } else {
                    emptyImage.setImageResource(R.drawable.workbench_no_launch);
                }

                // Changing tabs resets the group choice to the running button and shows the
                // loading frame before the new tab goes to data.setSelectTab.
                data.setGroupCheckId(R.id.running);
                loadingFrame.setVisibility(VISIBLE);
                data.setSelectTab(position, adapter);
            }

            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabLongClick(int position) {

            }
        });


        // Restores the tab stored in the incoming data.
        tabLayout.setCurrentTab(data.getSelectTab());
    }

    @Override
    protected void bindHeader(ComponentAdapter adapter, BaseComponentData data) {
        // Copies only the id and position. These are what the full-screen tap needs for its extra
        // and request code.
        componentData.setComponentId(data.getComponentId());
        componentData.setPositionInPortal(data.getPositionInPortal());
    }

    public void bindGroupCheck(final ComponentAdapter adapter, final WorkBenchComponentData data) {

        // A stored id of 0 means no choice has been made yet, and it maps to the running button.
        groupCheckId = data.getGroupCheckId() == 0 ? R.id.running : data.getGroupCheckId();
        // RadioGroup.check fires the change listener. Detaching the listener first keeps the
        // restored choice from starting a reload through setGroupCheckId.
        groupTypeView.setOnCheckedChangeListener(null);
        groupTypeView.check(groupCheckId);
        groupTypeView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A choice the user makes shows the loading frame and passes the new id, with the
                // adapter, to the data object.
                loadingFrame.setVisibility(VISIBLE);
                data.setGroupCheckId(checkedId, adapter);
            }
        });

    }

}
