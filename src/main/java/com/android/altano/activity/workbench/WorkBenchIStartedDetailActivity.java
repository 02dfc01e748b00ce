/*
 * Full list of workflow items for one group, reached from a workbench tab. The `group_type` extra
 * sets the title and is sent with every request. The `tab_type` extra decides which service call
 * `loadFirst` uses. Every resume starts a fresh first load through the swipe view, which calls
 * back into `loadFirst`. Tapping a row routes to the flow detail screen with that item's ids and
 * its last own step.
 */
package com.android.altano.activity.workbench;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.R;
import com.android.altano.activity.workbench.adapter.WorkBenchIStartedDetailListViewAdapter;
import com.android.altano.activity.workbench.models.WorkBenchIStartedModuleItemEntity;
import com.android.altano.proce.interfImpl.WorkbenchServiceImpl;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchIStartedDetailActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {

    private String groupType;
    private List<WorkBenchIStartedModuleItemEntity> mList;
    private WorkBenchIStartedDetailListViewAdapter adapter;
    private String mTabType;
    private AYSwipeRecyclerView swipeRecyclerView;//我发起的




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both extras are read here and are required by later code. `groupType` is used for the
        // title and requests, and `mTabType` is compared in `loadFirst`.
        groupType = getIntent().getStringExtra("group_type");
        mTabType = getIntent().getStringExtra("tab_type");
        String title="";
        // Only "running" and "finished" map to a title. Any other group type leaves the title
        // empty.
        if(groupType.equals("running")) {
            title="进行中";
        }else if (groupType.equals("finished")) {
            title="已完成";
        }
        setContentView(R.layout.activity_workbench_i_started,title);
        init();
        register();
    }

    public void init(){
        swipeRecyclerView = findViewById(R.id.activity_workbench_istarted_listview);
        mList = new ArrayList<>();
        // The adapter keeps a reference to `mList`. Success callbacks change this same list in
        // place and then notify the adapter, instead of handing over a new list.
        adapter = new WorkBenchIStartedDetailListViewAdapter(this);
        adapter.setGroupType(groupType);
        adapter.setList(mList);
        swipeRecyclerView.setAdapter(adapter);
    }

    public void register(){
        swipeRecyclerView.setOnRefreshLoadLister(this);
        swipeRecyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                // The clicked position indexes straight into `mList`, which backs the adapter.
                WorkBenchIStartedModuleItemEntity model = mList.get(position);
                jumpData(model);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Triggers `loadFirst` through the refresh listener, so the list is fetched again each
        // time the screen returns to the front.
        swipeRecyclerView.startLoadFirst();
    }

    /**
     * 工作台页面列表跳转判断
     */
    private void jumpData(WorkBenchIStartedModuleItemEntity useModel) {
        Postcard postcard = ARouter.getInstance().build("/coreflow/flow/detail")
                .withString("workTitle", useModel.getTitle())
                .withString("workflowId", useModel.getId())
                .withString("instanceId", useModel.getInstance_id())
                .withString("nodeId", useModel.getStep_id())
                .withInt("action", 2);
        // The last entry of `my_steps` supplies `stepid`. For example, with 3 steps it reads index
        // 2. With no steps, or a null list, an empty string is sent.
        if(useModel.getMy_steps() != null && useModel.getMy_steps().size() > 0){
            int lastIndex = useModel.getMy_steps().size();
            WorkBenchIStartedModuleItemEntity.MyStepsEntity myStepsModel = useModel
                    .getMy_steps().get(lastIndex-1);
            postcard.withString("stepid",myStepsModel.getStep_id());
        }else {
            postcard.withString("stepid", "");
        }
        // Zero enter and exit animations are passed, so the route opens without a transition.
        postcard.withTransition(0,0).navigation();
    }

    public void getWorkBenchIStartedDetail(){
        WorkbenchServiceImpl.getIStartedModuleAllItems(groupType, new AyResponseCallback<List<WorkBenchIStartedModuleItemEntity>>() {
            @Override
            public void onSuccess(List<WorkBenchIStartedModuleItemEntity> data) {
                // A null or empty result keeps the rows already shown. The refresh state still
                // ends either way.
                if(data!=null&&data.size()>0){
                    mList.clear();
                    mList.addAll(data);
                    adapter.setGroupType(groupType);
                    adapter.notifyDataSetChanged();
                }
                swipeRecyclerView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException e) {
                // Failure passes true as the first argument, where success passes false, and it
                // also shows the error message.
                swipeRecyclerView.onFinishRequest(true, false);
                showToast(e.message);
            }
        });
    }

    @Override
    public void loadFirst() {
        // "recent_handle" selects the recent-handle endpoint. Any other tab type loads the started
        // items for `groupType`.
        if (mTabType.equals("recent_handle")) {
            getWorkBenchRecentHandleDetail();
        } else {
            getWorkBenchIStartedDetail();
        }
    }

    /**
     * Mirrors `getWorkBenchIStartedDetail` and differs only in the service method called.
     */
    public void getWorkBenchRecentHandleDetail(){
        WorkbenchServiceImpl.getRecentHandleModuleAllItems(groupType, new AyResponseCallback<List<WorkBenchIStartedModuleItemEntity >>() {
            @Override
            public void onSuccess(List<WorkBenchIStartedModuleItemEntity> data) {
                if(data!=null&&data.size()>0){
                    mList.clear();
                    mList.addAll(data);
                    adapter.setGroupType(groupType);
                    adapter.notifyDataSetChanged();
                }
                swipeRecyclerView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException e) {
                swipeRecyclerView.onFinishRequest(true, false);
                showToast(e.message);
            }
        });
    }


    @Override
    public void loadNext() {

    }
}
