/*
 * One workbench tab listing workflow items in groups. The `mType` given at construction picks
 * between the recent-handle and the started-items endpoint. `init` sets up the list, then fetches
 * 150 ms later. Later resumes fetch again only after a fetch has succeeded, which `isFirst`
 * tracks. An inner callback class handles clicks: "see more" on a group opens
 * `WorkBenchIStartedDetailActivity` with the group and tab type. Each of the four item slots
 * routes to the flow detail screen through `jumpData`.
 */
package com.android.altano.activity.workbench;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.R;
import com.android.altano.activity.workbench.adapter.WorkBenchIStartedListViewAdapter;
import com.android.altano.activity.workbench.models.WorkBenchIStartedModuleEntity;
import com.android.altano.activity.workbench.models.WorkBenchIStartedModuleItemEntity;
import com.android.altano.proce.interfImpl.WorkbenchServiceImpl;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseFragment;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchIStartedFragment extends BaseFragment implements  AYSwipeRecyclerView.OnRefreshLoadListener {

    private WorkBenchIStartedListViewAdapter adapter;
    private List<WorkBenchIStartedModuleEntity> list;
    private BaseActivity mActivity;
    private AYSwipeRecyclerView swipeRecyclerView;//我发起的
    /**
     * The default is "", so a fragment made with the no-argument constructor always uses the
     * started-items endpoint.
     */
    private String mType = "";//记录自己是那个tab的 WorkBenchIStartedFragment
    /**
     * Cleared only in a success callback. After a failure, resumes keep skipping their reload
     * until a load succeeds.
     */
    private boolean isFirst=true;

    public WorkBenchIStartedFragment(){
        super();
    }
    @SuppressLint("ValidFragment")
    public WorkBenchIStartedFragment(String type){
        mType = type;
    }


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_workbench_i_started);
        swipeRecyclerView = findViewById(R.id.workbench_listview_i_started);
        // The host activity must be a `BaseActivity`. It is used for the adapter and for starting
        // the detail screen.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list setup waits until the host activity exists, because the adapter and the empty
        // view are built from it.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, since the delayed fetch in `init` already covers the first
        // load.
        if(!isFirst){
            if (mType.equals("recent_handle")) {
                getWorkBenchRecentHandle();
            } else {
                getWorkBenchIStarted();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The swipe view is told before the superclass handles the change.
        swipeRecyclerView.onFragmentHiddenChanged(hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        // The swipe view is released before the superclass tears down the view.
        swipeRecyclerView.onDestroyView();
        super.onDestroyView();
    }

    public void init(){
        list  = new ArrayList<>();
        adapter = new WorkBenchIStartedListViewAdapter(mActivity);
        adapter.setWorkBenchAdapterNewsIStartedViewInterface(new WorkBenchAdapterNewsIStartedViewImpl());
        // The adapter holds this `list`, and the success callbacks clear and refill that same
        // instance.
        adapter.setList(list);
        // Inflated with no parent. The swipe view then uses it as the empty view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_workbench_nothing_bg,null);
        swipeRecyclerView.setEmptyView(view);
        swipeRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_START);
        swipeRecyclerView.setAdapter(adapter);
        swipeRecyclerView.setOnRefreshLoadLister(this);

        /**
         * 150毫秒后执行获取数据的工作，以便于视图展示在获取数据之前。
         * */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same endpoint choice as `loadFirst` and `onResume`, keyed on `mType`.
                if (mType.equals("recent_handle")) {
                    getWorkBenchRecentHandle();
                } else {
                    getWorkBenchIStarted();
                }
            }
        },150);

    }

    public void getWorkBenchRecentHandle(){
        WorkbenchServiceImpl.getWorkBenchRecentHandle(new AyResponseCallback<List<WorkBenchIStartedModuleEntity>>() {
            @Override
            public void onSuccess(List<WorkBenchIStartedModuleEntity> data) {
                // Old rows are always cleared. A null or empty result therefore leaves an empty
                // list, unlike the detail activity, which keeps the old rows.
                if (list!=null) {
                    list.clear();
                }
                if(data!=null && data.size() > 0){
                    list.addAll(data);
                }
                isFirst=false;
                swipeRecyclerView.onFinishRequest(false, false);

            }

            @Override
            public void onFail(ApiException e) {
                // Nothing is cleared and no message is shown. Only the refresh state ends, with
                // true as the first argument.
                swipeRecyclerView.onFinishRequest(true, false);
            }
        });
    }

    /**
     * Same flow as `getWorkBenchRecentHandle`, only with the started-items service call.
     */
    public void getWorkBenchIStarted(){
        WorkbenchServiceImpl.getWorkBenchIStarted(new AyResponseCallback<List<WorkBenchIStartedModuleEntity>>() {
            @Override
            public void onSuccess(List<WorkBenchIStartedModuleEntity> data) {
                if (list!= null) {
                    list.clear();
                }
                if(data!= null && data.size() > 0){
                    list.addAll(data);
                }
                isFirst=false;
                swipeRecyclerView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException e) {
                swipeRecyclerView.onFinishRequest(true, false);
            }
        });
    }

    @Override
    public void loadFirst() {
        // Runs when the swipe view asks for a first load, for example on a pull to refresh.
        if (mType.equals("recent_handle")) {
            getWorkBenchRecentHandle();
        } else {
            getWorkBenchIStarted();
        }
    }

    @Override
    public void loadNext() {

    }

    /**
     * 近期处理点击事件回调
     */
    class WorkBenchAdapterNewsIStartedViewImpl implements WorkBenchIStartedListViewAdapter.WorkBenchAdapterNewsIStartedViewInterface{

        @Override
        public void moduleNewsSeeMore(WorkBenchIStartedModuleEntity model) {
            Intent intent = new Intent();
            intent.setClass(mActivity,WorkBenchIStartedDetailActivity.class);
            intent.putExtra("group_type", model.getGroup_type());
            intent.putExtra("tab_type", mType);
            mActivity.startActivity(intent);
        }

        @Override
        public void moduleNewsItemOne(WorkBenchIStartedModuleItemEntity model) {
            // All four item callbacks do the same thing and route the tapped item through
            // `jumpData`.
            jumpData((model));
        }

        @Override
        public void moduleNewsItemTwo(WorkBenchIStartedModuleItemEntity model) {
            jumpData((model));
        }

        @Override
        public void moduleNewsItemThree(WorkBenchIStartedModuleItemEntity model) {
            jumpData((model));
        }

        @Override
        public void moduleNewsItemFour(WorkBenchIStartedModuleItemEntity model) {
            jumpData((model));
        }
    }

    /**
     * 工作台页面列表跳转判断
     */
    private void jumpData(WorkBenchIStartedModuleItemEntity useModel) {
        // Builds the same route as `WorkBenchIStartedDetailActivity.jumpData`. `stepid` comes from
        // the last entry of `my_steps`, or is an empty string when there are none.
        Postcard postcard = ARouter.getInstance().build("/coreflow/flow/detail")
                .withString("workTitle", useModel.getTitle())
                .withString("workflowId", useModel.getId())
                .withString("instanceId", useModel.getInstance_id())
                .withString("nodeId", useModel.getStep_id())
                .withInt("action", 2);
        if(useModel.getMy_steps() != null && useModel.getMy_steps().size() > 0){
            int lastIndex = useModel.getMy_steps().size();
            WorkBenchIStartedModuleItemEntity.MyStepsEntity myStepsModel = useModel
                    .getMy_steps().get(lastIndex-1);
            postcard.withString("stepid",myStepsModel.getStep_id());
        }else {
            postcard.withString("stepid", "");
        }
        postcard.withTransition(0,0).navigation();
    }
}
