/*
 * Shows the records that match the filter rules held in LabelCache, as either information records
 * or workflow records depending on the "type" extra, and lets the user save those rules as a named
 * label. onCreate reads the extras, picks the adapter and starts the first load. The swipe list
 * then calls loadFirst or loadNext, which page through the server using mIdxHD and sizeHD and fill
 * the stack that the adapter shares. Row menus, urge popups and detail screens open from adapter
 * callbacks and item clicks, and every activity result is passed on to registered observers.
 * Saving a label posts the rules and finishes with the new label as the result, and onDestroy
 * clears the cached rules.
 */
package com.altano.coreflow.customfilter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.core.IActivityObserver;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.customfilter.model.FilterRule;
import com.altano.coreflow.customfilter.util.CustomFilterRuleUtil;
import com.altano.coreflow.info.InfoDetailActivity;
import com.altano.coreflow.info.adapter.InfoListAdapter;
import com.altano.coreflow.info.interf.InfoOperateInterf;
import com.altano.coreflow.info.interf.InfoOperateInterfImpl;
import com.altano.coreflow.info.model.FieldValue;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.info.model.InfoLabel;
import com.altano.coreflow.info.model.InfoNode;
import com.altano.coreflow.info.util.InfoOperateUtil;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.info.view.InfoOperateView;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.coreflow.workflow.adapter.FlowListAdapter;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.models.Urge;
import com.altano.coreflow.workflow.core.provider.IWorkActivityObservable;
import com.altano.coreflow.workflow.models.FlowData;
import com.altano.coreflow.workflow.models.FlowLabel;
import com.altano.coreflow.workflow.utils.FlowDataUtils;
import com.altano.coreflow.workflow.view.FlowOperateView;
import com.altano.coreflow.workflow.view.FlowUrgeView;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Acts as presenter for both list adapters, as the swipe list's refresh/load-more listener, as
 * observable for activity results and as progress callback for requests that take this activity.
 */
public class CustomFilterResultListActivity extends BaseActivity implements InfoListAdapter.InfoListPresenter,
        FlowListAdapter.FlowListPresenter, AYSwipeRecyclerView.OnRefreshLoadListener,
        BaseRecyclerAdapter.OnItemClickListener, IWorkActivityObservable, ProgressDialogCallBack {

    @BindView(R.id.custom_filter_result_list_recycleView)
    AYSwipeRecyclerView mListView;
    /**
     * Total number of matching records, taken from response[0] of each successful load; compared
     * with sizeHD * mIdxHD to decide whether more pages exist.
     */
    private int mCount = 1;
    /**
     * Number of pages loaded since the last refresh; loadFirst resets it to 0 and each successful
     * load adds 1, so the request offset is sizeHD * mIdxHD (after two pages, 15 * 2 = 30).
     */
    private int mIdxHD = 0;
    /**
     * Page size sent with every search request.
     */
    private int sizeHD = 15;
    /**
     * Backing list of the InfoListAdapter, which receives this same instance, so loads clear and
     * append to it in place rather than replacing it.
     */
    private Stack<InfoData> infoDataStack = new Stack<>();
    /**
     * Backing list of the FlowListAdapter, kept in place the same way as infoDataStack.
     */
    private Stack<FlowData> flowDataStack = new Stack<>();
    private String appId = "";
    private String tableId = "";
    /**
     * "information" selects the information adapter, services and detail screen; any other value,
     * null included, selects the workflow path.
     */
    private String type = "";
    private String title;
    private String labelId;
    private String labelName;
    /**
     * groupPosition and childPosition are only read from the extras and handed back unchanged in
     * the saved-label result.
     */
    private int groupPosition;
    private int childPosition;
    /**
     * Receives every onActivityResult of this activity; addObserver skips an observer that is
     * already present.
     */
    Stack<IActivityObserver> observers = new Stack<>();

    /**
     * Passed to FlowOperateView; a message with what 2001 restarts loading from the first page,
     * and any other message is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2001:
                    if (null != mListView) {
                        mListView.startLoadFirst();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters: ButterKnife.bind must run before init, which uses mListView, and getNewData
     * runs last so the adapter is already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before the content view is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_custom_filter_result_list, "筛选结果");
        ButterKnife.bind(this);
        init();
        buildHeadRightView();
        getNewData();
    }

    /**
     * Copies the launch extras and installs the adapter that matches type; both adapters get the
     * activity as presenter so row menus call back into showMenu and showUrges.
     */
    private void init() {
        appId = getIntent().getStringExtra("appId");
        tableId = getIntent().getStringExtra("tableId");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        labelId = getIntent().getStringExtra("labelId");
        labelName = getIntent().getStringExtra("labelName");
        groupPosition = getIntent().getIntExtra("groupPosition", 0);
        childPosition = getIntent().getIntExtra("childPosition", 0);
        mListView.setOnRefreshLoadLister(this);
        RecyclerView.Adapter adapter = null;
        if ("information".equals(type)) {
            InfoListAdapter infoListAdapter = new InfoListAdapter(this, infoDataStack);
            infoListAdapter.setMasterTableId(tableId);
            infoListAdapter.setInfoListPresenter(this);
            adapter = infoListAdapter;
        } else {
            FlowListAdapter flowListAdapter = new FlowListAdapter(this, flowDataStack);
            flowListAdapter.setFlowListPresenter(this);
            adapter = flowListAdapter;
        }
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // BOTH enables pull-to-refresh and load-more on the list, which arrive as loadFirst and
        // loadNext.
        mListView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
    }

    /**
     * Adds a cancel button to the header that closes the screen with RESULT_OK but no intent, so
     * the caller gets no label back.
     */
    private void buildHeadRightView() {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.color.head_bg);
        textView.setTextColor(Color.WHITE);
        textView.setText("取消");
        textView.setTextSize(15);
        textView.setPadding(10, 10, 30, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a repeated tap so the screen is not finished twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                setResult(RESULT_OK);
                CustomFilterResultListActivity.this.finish();
            }
        });
        setHeadRightView(textView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The rules live in the shared LabelCache singleton, so clearing them here stops this
        // filter from carrying over into the next one.
        LabelCache.getInstance().clearAllRules();
    }

    @Override
    public void showMenu(View anchorView, InfoData data) {
        buildMenu(anchorView, data);
    }

    /**
     * Merges the record's operations and access buttons and adds a "view associated data" entry
     * when the record has linked data; with no entries at all no popup is shown.
     */
    private void buildMenu(View anchorView, InfoData data) {
        List<Operate> operateList = new ArrayList<>();
        List<Operate> operations = data.getOperate();
        List<Operate> accessButton = data.getAccess_button();
        operateList.addAll(operations);
        operateList.addAll(accessButton);
        if (data.isAccess_linked()) {
            operateList.add(new Operate("ASSOCIATED", "查看关联数据"));
        }
        if (operateList.size() == 0) {
            return;
        }

        // After any operation succeeds, the list reloads from the first page.
        InfoOperateInterf operateInterf = new InfoOperateInterfImpl() {
            @Override
            public void afterOperateToRefresh() {
                if (null != mListView) {
                    CustomFilterResultListActivity.this.getNewData();
                }
            }
        };
        operateInterf.register(this, this, appId, tableId, data.getId(), "", data.getInfoNode());
        InfoOperateView operateView = new InfoOperateView(this, InfoOperateUtil.getSortOperations(operateList), false,
                operateInterf);
        operateView.showPopupWindow(anchorView);
    }

    @Override
    public void showMenu(View anchorView, FlowData data) {
        buildMenu(anchorView, data);
    }

    /**
     * Workflow rows carry the node keys and step id the operation popup needs: the first node's
     * key, all node keys in order, and the step id of the last entry in my_steps (with three
     * steps, the third one's). A missing list leaves the matching value empty.
     */
    private void buildMenu(View anchorView, FlowData data) {
        List<Operate> operateList = new ArrayList<>();
        List<Operate> operations = data.getOpration();
        List<Operate> accessButton = data.getAccess_button();
        operateList.addAll(operations);
        operateList.addAll(accessButton);
        if (operateList.size() == 0) {
            return;
        }
        String firstNodeId = "";
        // 收集所有节点的node_key
        ArrayList<String> nodeIds = new ArrayList<>();
        if (data.getNodes() != null && data.getNodes().size() > 0) {
            firstNodeId = data.getNodes().get(0).getNode_key();
            for (FlowData.NodesEntity nodesEntity : data.getNodes()) {
                nodeIds.add(nodesEntity.getNode_key());
            }
        }
        String stepid = "";
        // 取集合最后一个元素的stepid
        if (data.getMy_steps() != null && data.getMy_steps().size() > 0) {
            int size = data.getMy_steps().size();
            stepid = data.getMy_steps().get(size - 1).getStep_id();
        }

        // Receives the activity's handler so an operation can post the reload message.
        FlowOperateView operateView = new FlowOperateView(this, this, null, handler,
                InfoOperateUtil.getSortOperations(operateList),
                data.getWorkflow_id(), data.getInstance_id(), nodeIds, firstNodeId, stepid, data.getType(), 2);
        operateView.showPopupWindow(anchorView);
        // The row data is handed over after showPopupWindow has been called.
        operateView.setSingleData(data);
    }

    @Override
    public void showUrges(View anchorView, FlowData data) {
        buildUrgeMenu(anchorView, data);
    }

    /**
     * Works on a copy so that dropping urges with an empty msg leaves data.urge untouched; a null
     * or empty urge list, or one with only empty messages, shows no popup.
     */
    private void buildUrgeMenu(View anchorView, FlowData data) {
        if (data.urge != null) {
            if (data.urge.size() == 0) {
                return;
            }
            List<Urge> copyList = new ArrayList<>();
            copyList.addAll(data.urge);
            Iterator<Urge> iterator = copyList.iterator();
            while (iterator.hasNext()) {
                Urge urge = iterator.next();
                if (TextUtils.isEmpty(urge.msg)) {
                    iterator.remove();
                }
            }
            if (copyList.size() > 0) {
                FlowUrgeView urgeView = new FlowUrgeView(this, copyList);
                urgeView.showPopupWindow(anchorView);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to each observer, such as operation handlers registered through
        // addObserver.
        notifyAllObserver(requestCode, resultCode, data);
    }

    /**
     * Asks the list view to start a first-page load; the null check skips the call when mListView
     * is not bound.
     */
    private void getNewData() {
        if (null != mListView) {
            mListView.startLoadFirst();
        }
    }

    /**
     * 加载资料数据（包括上拉加载下拉刷新）
     *
     * @param isRefresh 是否刷新，true，刷新，false加载更多
     */
    private void loadInfoList(boolean isRefresh) {
        // Offset of the next page: with mIdxHD 2 the request asks for 15 records starting at 30.
        // Both numbers are sent as strings.
        int pageIndex = sizeHD * mIdxHD;
        // Only rules that actually have a filled value are sent, as chosen by getFilterRules.
        List<FilterRule> allRules = getFilterRules();
        InfoServiceImpl.searchInfoData("" + sizeHD, "" + pageIndex, tableId, appId, "", allRules,
                new AyResponseCallback<Object[]>() {
                    @Override
                    public void onSuccess(Object[] response) {
                        mCount = (int) response[0];
                        // The old rows are cleared only after the new page has arrived, so they
                        // stay visible while a refresh is pending.
                        if (isRefresh) {
                            infoDataStack.clear();
                        }
                        // mIdxHD only grows on success, so a failed load-more asks for the same
                        // offset again next time.
                        mIdxHD++;
                        boolean hasMore = true;

                        List<InfoData> infoDatas = (List<InfoData>) response[1];
                        if (null != infoDatas && infoDatas.size() > 0) {
                            infoDataStack.addAll(infoDatas);
                        }

                        // With 32 matches: after two pages 30 < 32 and loading continues; after
                        // the third page 45 >= 32 and load-more stops.
                        int currentCount = sizeHD * mIdxHD;
                        if (currentCount >= mCount) {
                            hasMore = false;
                        }
                        // false marks a successful request; hasMore tells the list whether
                        // load-more stays enabled.
                        mListView.onFinishRequest(false, hasMore);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        // A failure is reported as an error with no further pages.
                        mListView.onFinishRequest(true, false);
                    }
                });
    }

    /**
     * 加载流程数据（包括上拉加载下拉刷新）
     *
     * @param isRefresh 是否刷新，true，刷新，false加载更多
     */
    private void loadFlowList(boolean isRefresh) {
        // Same paging as loadInfoList: offset sizeHD * mIdxHD, sent as strings with the filtered
        // rules.
        int pageIndex = sizeHD * mIdxHD;
        List<FilterRule> allRules = getFilterRules();
        WorkflowServiceImpl.searchFlowFilterData("" + sizeHD, "" + pageIndex, appId, allRules, new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] response) {
                mCount = (int) response[0];
                List<FlowData> flowDatas = (List<FlowData>) response[1];
                if (isRefresh) {
                    flowDataStack.clear();
                }

                mIdxHD++;
                boolean hasMore = true;
                // Field colours are set on the new page before its rows join the list.
                FlowDataUtils.setFieldColor(flowDatas);

                if (flowDatas.size() > 0) {
                    flowDataStack.addAll(flowDatas);
                }
                int currentCount = sizeHD * mIdxHD;
                // Same end test as for information records: stop once pages loaded times page size
                // reaches the server total.
                if (currentCount >= mCount) {
                    hasMore = false;
                }
                mListView.onFinishRequest(false, hasMore);
            }

            @Override
            public void onFail(ApiException e) {
                mListView.onFinishRequest(true, false);
            }
        });
    }

    /**
     * Keeps a rule when it has a plain value, when its range has a min or a max, or when its
     * symbol is a date-time scope even with nothing filled in; every other rule is dropped from
     * the search.
     */
    private List<FilterRule> getFilterRules() {
        List<FilterRule> resultRules = new ArrayList<>();
        List<FilterRule> allRules = LabelCache.getInstance().getAllRules();
        for (FilterRule rule : allRules) {
            if (!TextUtils.isEmpty(rule.getValue())) {
                resultRules.add(rule);
            } else if (rule.getValueX() != null &&
                    (!TextUtils.isEmpty(rule.getValueX().getMax()) || !TextUtils.isEmpty(rule.getValueX().getMin()))) {
                resultRules.add(rule);
            } else if (CustomFilterRuleUtil.isDatetimeScope(rule.getSymbol())) {
                resultRules.add(rule);
            }
        }
        return resultRules;
    }


    /**
     * Submit button handler: after the fast-click guard it opens the dialog for naming the label.
     */
    @OnClick(R.id.custom_filter_result_list_submitBtn)
    public void onClick(View view) {
        if (view.getId() == R.id.custom_filter_result_list_submitBtn) {
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            buildDialog();
        }
    }

    /**
     * The button set with setPositiveButton is labelled cancel and only closes the dialog; the one
     * set with setNegativeButton is labelled confirm and saves the label.
     */
    private void buildDialog() {

        final AlertDialog dialog = new AlertDialog(this);
        dialog.setTipTextGravity(Gravity.CENTER);
        dialog.setMessage("设置标签名称");
        dialog.setTipTextGravity(Gravity.LEFT);
        dialog.isVisible(true);
        dialog.setMaxLength(8);
        dialog.setHint("设置标签名称(不超过8个字)");
        // When the screen was opened for editing, the input starts with the current label name cut
        // to the 8-character limit, so a 10-character name shows its first 8.
        if ("编辑筛选".equals(title)) {
            dialog.setMsg(labelName.length() > 8 ? labelName.substring(0, 8) : labelName);
        }
        dialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(dialog.getMsg())) {
                    showToast("请填写标签名称");
                    return;
                }
                addLabel(dialog.getMsg());
                dialog.dismiss();
            }
        });
    }

    /**
     * Serialises all cached rules, unfiltered, together with the chosen name, and saves them as an
     * information or workflow label according to type. On success the label, type and both
     * positions go back as the result and the screen closes; on failure an error toast is shown
     * and the screen stays open.
     */
    private void addLabel(String name) {
        List<FilterRule> filterRules = LabelCache.getInstance().getAllRules();
        String searchParams = CustomFilterRuleUtil.toParamsString(filterRules, name);
        if ("information".equals(type)) {
            InfoServiceImpl.addInfoLabel(type, appId, searchParams, labelId, new AyResponseCallback<InfoLabel>(this) {
                @Override
                public void onSuccess(InfoLabel response) {
                    Intent intent = new Intent();
                    intent.putExtra("label", response);
                    intent.putExtra("type", type);
                    intent.putExtra("groupPosition", groupPosition);
                    intent.putExtra("childPosition", childPosition);
                    setResult(RESULT_OK, intent);
                    CustomFilterResultListActivity.this.finish();
                }

                @Override
                public void onFail(ApiException e) {
                    ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                }
            });
        } else {
            WorkflowServiceImpl.addFlowLabel(type, appId, searchParams, labelId, new AyResponseCallback<FlowLabel>(this) {
                @Override
                public void onSuccess(FlowLabel response) {
                    Intent intent = new Intent();
                    intent.putExtra("label", response);
                    intent.putExtra("type", type);
                    intent.putExtra("groupPosition", groupPosition);
                    intent.putExtra("childPosition", childPosition);
                    setResult(RESULT_OK, intent);
                    CustomFilterResultListActivity.this.finish();
                }

                @Override
                public void onFail(ApiException e) {
                    ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                }
            });
        }

    }

    /** A row's operation asks the list to reload: the results load again from the first page. */
    @Override
    public void load() {
        loadFirst();
    }

    /**
     * Resets the page counter so the request starts at offset 0; refresh mode clears the stack
     * once the response arrives.
     */
    @Override
    public void loadFirst() {
        mIdxHD = 0;
        if ("information".equals(type)) {
            loadInfoList(true);
        } else {
            loadFlowList(true);
        }

    }

    /**
     * Keeps mIdxHD, so the request continues at sizeHD * mIdxHD.
     */
    @Override
    public void loadNext() {
        if ("information".equals(type)) {
            loadInfoList(false);
        } else {
            loadFlowList(false);
        }
    }

    /**
     * position indexes the same stack the adapter shows, chosen by type.
     */
    @Override
    public void onItemClick(View item, int position, RecyclerView.ViewHolder holder) {
        if ("information".equals(type)) {
            skipToDFDetail(position);
        } else {
            skipToWFDetail(position);
        }

    }

    /**
     * Opens the information detail screen with action 2. The title comes from the field whose
     * property is "keyColumn": if several match the last one wins, and with none it stays empty.
     */
    private void skipToDFDetail(int position) {
        InfoData infoData = infoDataStack.get(position);
        Intent intent = new Intent(CustomFilterResultListActivity.this, InfoDetailActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("instanceId", infoData.getId());
        String infoTitle = "";
        List<FieldValue> fieldValueList = infoData.getFieldValueList();
        if (fieldValueList != null && fieldValueList.size() > 0) {
            for (FieldValue fieldValue : fieldValueList) {
                if ("keyColumn".equals(fieldValue.getProperty())) {
                    infoTitle = PrimaryKeyUtils.getPrimaryKey(fieldValue.getType(), fieldValue.getValue());
                    infoTitle = PrimaryKeyUtils.filterArr(infoTitle);
                }
            }
        }
        intent.putExtra("infoTitle", infoTitle);
        intent.putExtra("tableId", tableId);
        intent.putExtra("action", 2);
        InfoNode infoNode = infoData.getInfoNode();
        // is_current_node is set to false on the node returned by getInfoNode before it is passed
        // to the detail screen.
        infoNode.is_current_node = false;
        intent.putExtra("infoNode", infoNode);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Opens the workflow detail screen with the first node's key and title, all node keys, and the
     * step id of the last entry in my_steps; a missing list leaves those extras out. labelName
     * carries the flow's type, not the label name.
     */
    private void skipToWFDetail(int position) {
        FlowData flowData = flowDataStack.get(position);
        Intent intent = new Intent(CustomFilterResultListActivity.this, FlowDetailActivity.class);
        intent.putExtra("workflowId", flowData.getWorkflow_id());
        intent.putExtra("instanceId", flowData.getInstance_id());
        String workTitle = PrimaryKeyUtils.getFlowPrimaryKey(flowData.getKey_column_value());
        intent.putExtra("workTitle", workTitle);
        // 流程scid
        intent.putExtra("scId", flowData.getSc_id());
        // 流程节点nodeid
        if (flowData.getNodes() != null && flowData.getNodes().size() > 0) {
            intent.putExtra("nodeId", flowData.getNodes().get(0).getNode_key());
            intent.putExtra("nodeTitle", flowData.getNodes().get(0).getNode_title());
            ArrayList<String> nodeIds = new ArrayList<>();
            for (FlowData.NodesEntity nodesEntity : flowData.getNodes()) {
                nodeIds.add(nodesEntity.getNode_key());
            }
            intent.putExtra("nodeIds", nodeIds);
        }
        // stepid
        if (flowData.getMy_steps() != null && flowData.getMy_steps().size() > 0) {
            int size = flowData.getMy_steps().size();
            intent.putExtra("stepid", flowData.getMy_steps().get(size - 1).getStep_id());
        }

        // 添加标签数据
        intent.putExtra("labelId", labelId);
        intent.putExtra("labelName", flowData.getType());

        // 委托流转我的委托
        if (flowData.getStatus().equals("commissioned_from_me")) {
            intent.putExtra("action", 2);
            intent.putExtra("nodeJudge", true);
        }
        if (flowData.getStatus().equals("commissioned_to_me")) {
            intent.putExtra("action", 2);
            intent.putExtra("nodeJudge", true);
        }
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void addObserver(IActivityObserver observer) {
        // Duplicates are detected with contains, so an observer registered twice is still notified
        // only once.
        if (!observers.contains(observer)) {
            observers.push(observer);
        }
    }

    @Override
    public void notifyAllObserver(int requestCode, int resultCode, Intent data) {
        // Observers are notified from the bottom of the stack up, that is in the order they were
        // added.
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The progress callbacks map onto BaseActivity's own progress display.
     */
    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }
}
