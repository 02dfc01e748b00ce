/*
 * Shows one label's list of workflow rows, loaded page by page from the workflow service, and
 * handles taps, per-row operation and urge popups, and a multi-select edit mode. The swipe list
 * calls back loadFirst and loadNext through the refresh-load listener registered in onCreateView;
 * both share the page index mIdxHD, the page size sizeHD and the total mCount reported by the
 * server. mData is the same list handed to the adapter, so changes show once the adapter is
 * notified. Selection is kept both on each FlowData and in the LabelCache check list, and counts
 * are reported through the inherited listener. Activity results go to registered observers and
 * trigger a reload after a successful detail or operation.
 */
package com.altano.coreflow.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.core.IActivityObserver;
import com.altano.appresource.entity.event.InfoMenuCountEvent;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.InfoBaseFragment;
import com.altano.coreflow.info.listener.BatchListener;
import com.altano.coreflow.info.model.InfoSort;
import com.altano.coreflow.info.util.InfoOperateUtil;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.adapter.FlowListAdapter;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.models.Urge;
import com.altano.coreflow.workflow.core.provider.IWorkActivityObservable;
import com.altano.coreflow.workflow.models.FlowData;
import com.altano.coreflow.workflow.models.FlowLabel;
import com.altano.coreflow.workflow.utils.FlowDataUtils;
import com.altano.coreflow.workflow.view.FlowOperateView;
import com.altano.coreflow.workflow.view.FlowUrgeView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public class FlowFragment extends InfoBaseFragment implements FlowListAdapter.FlowListPresenter, IWorkActivityObservable, AYSwipeRecyclerView.OnRefreshLoadListener, BaseRecyclerAdapter.OnItemClickListener, BatchListener {

    /**
     * Request code for opening a row's detail screen; onActivityResult restarts loading when that
     * screen returns RESULT_OK.
     */
    public static final int REQ_FLOW_DETAIL_RESULT = 0x301;


    private Context mContext;
    private BaseActivity mActivity;
    private String mlabelName;
    private AYSwipeRecyclerView mListView;
    /**
     * Used as a list rather than a stack: rows are appended with addAll and read by position, and
     * the same instance is given to the adapter, so it must be mutated in place, never replaced.
     */
    public Stack<FlowData> mData = new Stack<>();
    private FlowListAdapter adapter;
    private String mlabelid;

    /**
     * 列表加载 控制
     */
    private int mCount = 1;
    /**
     * Pages loaded since the last first load; the next request's offset is sizeHD * mIdxHD, so
     * after two pages of 15 the offset is 30, and mCount above holds the server's total row count.
     */
    private int mIdxHD = 0;
    private int sizeHD = 15;
    private String workflowId;//流程listView的时候用的id
    private InfoSort flowSort;
    /**
     * Written by buildMenu for the row whose menu is opening and passed to its FlowOperateView;
     * they keep the last menu's values between calls.
     */
    private String nodeid = "";
    private String stepid = "";

    /**
     * Packs the ids, label name and sort into the fragment arguments so onCreate can read them
     * back; flowLabel must be non-null because its id and name are read here.
     */
    static FlowFragment newInstance(String workflowId, FlowLabel flowLabel,InfoSort flowSort) {
        FlowFragment flowFragment = new FlowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("workflowId", workflowId);
        bundle.putString("labelId", flowLabel.getId());
        bundle.putString("labelName", flowLabel.getName());
        bundle.putParcelable("flowSort", flowSort);
        flowFragment.setArguments(bundle);
        return flowFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The host is cast to BaseActivity, so the fragment may only be attached to a
        // BaseActivity; the arguments must be the ones set by newInstance, as they are read
        // without a null check.
        mActivity = (BaseActivity) getActivity();
        Bundle arguments = getArguments();
        mlabelName = arguments.getString("labelName");
        mlabelid = arguments.getString("labelId");
        workflowId = arguments.getString("workflowId");
        flowSort = arguments.getParcelable("flowSort");


    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_info);
        mListView = (AYSwipeRecyclerView) findViewById(R.id.info_listView);
        registerForContextMenu(mListView);
        mListView.setOnRefreshLoadLister(this);
        mListView.setClickable(true);
        mListView.getRecyclerView().setItemAnimator(null);
        adapter = new FlowListAdapter(mActivity, mData);
        // With stable ids enabled, the adapter has to return a fixed id per row for per-item
        // updates such as notifyItemChanged to target the right row.
        adapter.setHasStableIds(true);
        adapter.setFlowListPresenter(this);

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(this);

        // The first load is started only after mListView, its refresh-load listener and the
        // adapter are all set above.
        getNewData();
    }

    @Override
    public void load() {
        getNewData();
    }

    @Override
    public void showMenu(View view, FlowData flowData) {
        buildMenu(view, flowData);
    }

    /**
     * Merges the row's "more" and common operations, returns without a popup when both are empty,
     * and otherwise opens a FlowOperateView with the sorted list and the row's node and step ids;
     * both operation lists must be non-null, since addAll is called on them directly.
     */
    private void buildMenu(View view, FlowData workFlowData) {
        List<Operate> operates = new ArrayList<>();
        List<Operate> opration = workFlowData.getOpration();//更多
        List<Operate> access_button = workFlowData.getAccess_button();//常用
        operates.addAll(opration);
        operates.addAll(access_button);
        if (operates.size() == 0) {
            return;
        }

        ArrayList<String> nodeIds = new ArrayList<>();
        nodeid = "";
        stepid = "";
        if (workFlowData.getNodes() != null && workFlowData.getNodes().size() > 0) {
            // nodeid and stepid are fields, reset above so a row without nodes or steps passes
            // empty ids.
            nodeid = workFlowData.getNodes().get(0).getNode_key();//节点的ID默认拿第一个
            for (FlowData.NodesEntity nodesEntity : workFlowData.getNodes()) {
                nodeIds.add(nodesEntity.getNode_key());
            }
        }
        // The step id is taken from the last entry of my_steps: with steps a, b, c, stepid becomes
        // c's id.
        if (workFlowData.getMy_steps() != null && workFlowData.getMy_steps().size() > 0) {//取最后一个stepid
            int size = workFlowData.getMy_steps().size();
            stepid = workFlowData.getMy_steps().get(size - 1).getStep_id();
        }

        List<Operate> sortOperations = InfoOperateUtil.getSortOperations(operates);//去除自定义 并且排序

        // The fragment's handler is passed in; a MSG_OPERATED message on it reloads the list.
        FlowOperateView menuView = new FlowOperateView(this, mActivity, this, handler, sortOperations, workFlowData.getWorkflow_id(), workFlowData.getInstance_id(), nodeIds, nodeid, stepid, workFlowData.getType(), 2);
        menuView.showPopupWindow(view);
        menuView.setSingleData(workFlowData);
    }

    @Override
    public void showUrges(View view, FlowData flowData) {
        buildUrgeMenu(view, flowData);
    }

    /**
     * Copies the row's urges, drops entries whose msg is null or empty, and shows the popup only
     * if any remain; working on a copy leaves the row's own urge list unchanged.
     */
    private void buildUrgeMenu(View view, FlowData workFlowData) {
        if (workFlowData.urge == null) {
            return;
        }
        if (workFlowData.urge.size() == 0) {
            return;
        }
        List<Urge> urges = new ArrayList<>();
        urges.addAll(workFlowData.urge);
        Iterator<Urge> iterator = urges.iterator();
        while (iterator.hasNext()) {
            Urge next = iterator.next();
            if (TextUtils.isEmpty(next.msg)) {
                iterator.remove();
            }
        }
        if (urges.size() > 0) {
            FlowUrgeView flowUrgeView = new FlowUrgeView(mActivity, urges);
            flowUrgeView.showPopupWindow(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the observers first, whatever its request code.
        notifyAllObserver(requestCode, resultCode, data);
        // Either of two request codes with RESULT_OK restarts loading from the first page;
        // mListView is null until onCreateView has run.
        if (requestCode == 768 && resultCode == Activity.RESULT_OK) {
            if (mListView != null) {
                mListView.startLoadFirst();

            }
        }
        if (requestCode == REQ_FLOW_DETAIL_RESULT && resultCode == Activity.RESULT_OK) {    //流程详情操作回调刷新
            if (mListView != null) {
                mListView.startLoadFirst();
            }
        }
    }

    private void getNewData() {
        if (mListView != null) {
            mListView.startLoadFirst();
        }
    }



    /**
     * @param isRefresh 是否刷新界面，false是继续加载
     */
    private void loadFlowList(final boolean isRefresh) {
        // The offset counts rows already fetched: with mIdxHD 2 and sizeHD 15 the request starts
        // at row 30.
        int offset = sizeHD * mIdxHD;
        WorkflowServiceImpl.getWorkflowData(mlabelid, sizeHD, offset, flowSort, new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] result) {
                // result[0] is cast to the total row count and result[1] to this page's rows.
                mCount = (int) result[0];
                List<FlowData> rows = (List<FlowData>) result[1];
                // Old rows are cleared only once the refresh succeeds, so a failed reload leaves
                // the previous list on screen.
                if (isRefresh) {
                    mData.clear();
                }
                // The page index advances even when the returned page is empty.
                mIdxHD++;
                FlowDataUtils.setFieldColor(rows);//设置色块
                if (rows.size() > 0) {
                    mData.addAll(rows);
                }
                // More loading is allowed while the rows requested so far are fewer than the
                // total: with mCount 40, after two pages 30 < 40 keeps it on, after three 45 is
                // not less than 40 and it stops.
                boolean isLoadable = sizeHD * mIdxHD < mCount;
                mListView.onFinishRequest(false, isLoadable);
                if (listener != null) {
                    listener.notifyEditBtnVisible();
                }
                // The total is posted on the EventBus together with the label id; onFail posts 0
                // for the same label.
                InfoMenuCountEvent countEvent = new InfoMenuCountEvent(mCount, mlabelid);
                EventBus.getDefault().post(countEvent);
            }

            @Override
            public void onFail(ApiException e) {
                mListView.onFinishRequest(true, false);
                InfoMenuCountEvent countEvent = new InfoMenuCountEvent(0, mlabelid);
                EventBus.getDefault().post(countEvent);
            }
        });

    }


    /**
     * Restarts loading from the first page when an operation reports MSG_OPERATED, but only once
     * the list view exists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FlowDetailActivity.MSG_OPERATED && mListView != null) {
                mListView.startLoadFirst();
            }

        }
    };
    /**
     * Used as an ordered set: addObserver skips an observer already present, and notifyAllObserver
     * calls them in the order added.
     */
    Stack<IActivityObserver> observers = new Stack<>();

    @Override
    public void addObserver(IActivityObserver observer) {
        if (!observers.contains(observer)) {
            observers.push(observer);
        }

    }

    @Override
    public void notifyAllObserver(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadFirst() {
        // Resetting the page index before the request makes the offset 0, while loadNext keeps the
        // index so each call fetches the following page.
        mIdxHD = 0;
        loadFlowList(true);
    }

    @Override
    public void loadNext() {
        loadFlowList(false);
    }

    @Override
    public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
        // position indexes mData directly, the same list the adapter shows.
        final FlowData flowData = mData.get(position);

        // In "edit" mode a tap toggles the row's selection instead of opening it.
        if ("edit".equals(adapter.getType())) {//多选模式下，触发多选方法；
            if (flowData.isChecked()) {//去掉选中
                flowData.setChecked(false);
                LabelCache.getInstance().removeWFCheckData(flowData);
                listener.notifyChangeNotAllChecked();
            } else {
                flowData.setChecked(true);
                LabelCache.getInstance().addWFCheckData(flowData);
                // All-checked is reported only when the cache holds as many rows as mData, e.g. 15
                // selected of 15 loaded; unchecking a row always reports not-all-checked.
                if (LabelCache.getInstance().getWFCheckDatas().size() == mData.size()) {
                    listener.notifyChangeAllChecked();
                }
            }
            listener.notifyCheckCout(LabelCache.getInstance().getWFCheckDatas().size());
            // Only the tapped row is redrawn, after the new selected count has been sent to the
            // listener.
            adapter.notifyItemChanged(position);
        } else {
            // Otherwise the detail screen opens with the row's ids; node and step extras are added
            // only when present, using the first node and the last step as buildMenu does.
            Intent intent = new Intent(mContext, FlowDetailActivity.class);
            intent.putExtra("workflowId", flowData.getWorkflow_id());
            intent.putExtra("instanceId", flowData.getInstance_id());
            intent.putExtra("workTitle", PrimaryKeyUtils.getFlowPrimaryKey(flowData.getKey_column_value()));
            intent.putExtra("scId", flowData.getSc_id());
            if (flowData.getNodes() != null && flowData.getNodes().size() > 0) {//处理者不为空时
                intent.putExtra("nodeId", flowData.getNodes().get(0).getNode_key());
                intent.putExtra("nodeTitle", flowData.getNodes().get(0).getNode_title());
                ArrayList<String> nodeIds = new ArrayList<>();
                for (FlowData.NodesEntity nodesEntity : flowData.getNodes()) {
                    nodeIds.add(nodesEntity.getNode_key());
                }
                intent.putExtra("nodeIds", nodeIds);
            }
            if (flowData.getMy_steps() != null && flowData.getMy_steps().size() > 0) {//这边传一个StepId
                int size = flowData.getMy_steps().size();
                intent.putExtra("stepid", flowData.getMy_steps().get(size - 1).getStep_id());
            }
            intent.putExtra("labelId", mlabelid);
            intent.putExtra("labelName", flowData.getType());
            // Both commission statuses add the same two extras, action 2 and nodeJudge true.
            if (flowData.getStatus().equals("commissioned_from_me")) {
                intent.putExtra("action", 2);
                intent.putExtra("nodeJudge", true);
            }
            if (flowData.getStatus().equals("commissioned_to_me")) {
                intent.putExtra("action", 2);
                intent.putExtra("nodeJudge", true);
            }
            startActivityForResult(intent, REQ_FLOW_DETAIL_RESULT);
            // Passing 0 for both animations turns off the screen transition.
            getActivity().overridePendingTransition(0, 0);
        }

    }

    @Override
    public boolean canShowBatch() {
        // Batch mode is refused while a refresh is running, so the selection cannot be built on a
        // list that is about to be cleared.
        if (mListView.isRefreshing()) {
            showToast("正在加载数据，稍后处理");
            return false;
        }
        return true;
    }

    /**
     * 切换模式
     *
     * @param type
     */
    public void changeAdapterMode(String type) {
        // Any mode switch first clears selection on the rows and in the cache, so entering or
        // leaving edit mode starts with nothing selected.
        setChecked(false);//先去除所有check。
        LabelCache.getInstance().clearWFCheckData();//清楚掉所有的选中缓存。
        if (adapter != null) {
            adapter.setType(type);//传递内部
            if ("edit".equals(type)) {//多选模式 全部都不能滚动
                mListView.setMode(AYSwipeRecyclerView.SwipeType.DISABLE);
                listener.notifyCheckCout(LabelCache.getInstance().getWFCheckDatas().size());
                listener.notifyChangeNotAllChecked();
            } else {//支持加载更多
                // Outside edit mode the swipe mode depends on whether rows remain: mIdxHD 2 with
                // mCount 40 gives 30 < 40, so both gestures; with mCount 30 only the start
                // gesture.
                int offset = sizeHD * mIdxHD;
                if (offset < mCount) {
                    mListView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
                } else {
                    mListView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_START);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    private void setChecked(boolean isChecked) {
        for (FlowData flowData : mData) {
            flowData.setChecked(isChecked);
        }
    }


    /**
     * 单个fragment中设置 checkbox选中
     *
     * @param isAllChecked
     */
    public void setItemChecked(boolean isAllChecked) {
        // The argument is the current all-checked state: true deselects every row and empties the
        // cache, false selects every row and adds all of mData to the cache.
        if (isAllChecked) {//已全选时取消全选;
            setChecked(false);
            LabelCache.getInstance().clearWFCheckData();
            listener.notifyChangeNotAllChecked();
        } else {
            setChecked(true);
            LabelCache.getInstance().addAllWFCheckDatas(mData);
            listener.notifyChangeAllChecked();
        }
        // The count sent is read back from the cache after the change, so it is 0 after
        // deselecting and the row count after selecting all.
        listener.notifyCheckCout(LabelCache.getInstance().getWFCheckDatas().size());

        adapter.notifyDataSetChanged();
    }
}
