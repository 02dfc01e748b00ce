/*
 * Shows one workflow item. onCreate reads the extras and pushes a FlowCache level, then loads the
 * app's colour rules; whatever their outcome, it next either creates a new instance or fetches the
 * item's node list. showNodes takes the first node flagged current as currentNode, which drives
 * the submit and save buttons, the next-step handlers, the roll-back choices and the data given to
 * field formulas. Submitting runs as a chain: checkNode or checkWFNode, then the server's
 * sub-table check, then the identifier check, then send, each step starting the next only on
 * success. Activity results reach observers registered through addObserver, and FlowCache is
 * cleared on destroy.
 */
package com.altano.coreflow.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.core.IActivityObserver;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.cache.key.FormKey;
import com.altano.coreflow.contract.EntIdProvider;
import com.altano.coreflow.inter.CoreInfomationCallback;
import com.altano.coreflow.workflow.core.utils.MasterTableInfoUtil;
import com.altano.base.cache.CacheManager;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.adapter.FlowDetailAdapter;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.provider.IWorkActivityObservable;
import com.altano.coreflow.workflow.inter.impl.NextNodeUpdateImpl;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowNode;
import com.altano.coreflow.workflow.utils.FlowNodeUtil;
import com.altano.coreflow.workflow.view.FlowOperateView;
import com.altano.coreflow.info.util.InfoDataUtils;
import com.altano.coreflow.workflow.core.utils.ColorValueUtil;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import butterknife.ButterKnife;

/**
 * A workflow item (/coreflow/flow/detail, /coreflow/FlowDetailActivity): its nodes with their
 * fields and sub-tables, the next steps' handlers under the current node, "提交" (submit or
 * approve the current node) and "保存" (keep it as a draft), and the item's operations (roll back,
 * urge, carbon-copy, entrust, ...) from the "更多" button or the bottom row.
 * Extras: workflowId, instanceId, nodeId, nodeIds, stepid, labelId, scId, workTitle; a new item:
 * isNew, or action 1 (instanceId "-1"), with appId (workflowId) and the optional values "fields"
 * (JSON, field id to value) for its first node.
 */
public class FlowDetailActivity extends BaseActivity implements IWorkActivityObservable, FormKey, EntIdProvider, CoreInfomationCallback {
    /** FlowOperateView's message once an operation went through: the list refreshes. */
    static final int MSG_OPERATED = 2001;

    RecyclerView flowDetailRecycleView;
    Button flowDetailSubmitButton;
    Button flowDetailSaveButton;
    LinearLayout flowDetailClickArea;
    LinearLayout flowDetailLinearLayout;
    LinearLayout headRightLayout;
    LinearLayout noPermissionLayout;
    Button noPermissionBackButton;
    GridView bottomOperateGv;
    Button bottomLeftButton;
    Button bottomRightButton;
    RelativeLayout rlAgentLayout;
    TextView tvAgentText;
    View bottomRootLayout;
    View bottomButtonLayout;

    String workflowId;
    String instanceId;
    String nodeId;
    String stepId;
    String labelId;
    String scId;
    String workTitle;
    /**
     * Passed unchanged to each FlowOperateView.
     */
    ArrayList<String> nodeIds;
    /**
     * True for isNew, action 1 or instance id "-1". A new item skips the node list and hides 评论
     * and 导出.
     */
    boolean isNew;

    FlowDetailAdapter<FlowDetailActivity> adapter;
    /**
     * Filled in place from the node list's result[3]. The bottom row, the 更多 popup and
     * FlowOperateView all work on this same list, so positions in the row match positions in it.
     */
    final List<Operate> operates = new ArrayList<>();
    /**
     * The first node flagged current in the last shown list, or null when the user holds none;
     * submit, save and the next-step lookup all stop on null.
     */
    FlowNode currentNode;
    /**
     * The nodes in server order; operateView takes the ones before currentNode as roll-back
     * targets.
     */
    List<FlowNode> shownNodes = new ArrayList<>();
    /**
     * result[0] of the node list. When it is empty, operations open with an empty label instead of
     * "current".
     */
    String todoNodeId;
    /**
     * notifyAllObserver walks this by index from the bottom, so the oldest observer hears first;
     * addObserver keeps an equal observer from being added twice.
     */
    private final Stack<IActivityObserver> observers = new Stack<>();
    private TextView commentView;

    /**
     * Bound to the main looper, so a message posted from any thread finishes the screen on the UI
     * thread, and RESULT_OK tells the caller to refresh.
     */
    final Handler operateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_OPERATED) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    };

    /**
     * The header stays visible, since initView puts 评论, 导出 and 更多 into it.
     */
    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before setContentView, which takes the title from them.
        readIntent();
        setContentView(R.layout.activity_flow_detail, workTitle);
        ButterKnife.bind(this);
        // Paired with the clear and reset calls on FlowCache in onDestroy.
        FlowCache.pushCache();
        initView();
        load();
    }

    private void readIntent() {
        Intent intent = getIntent();
        workflowId = intent.getStringExtra("workflowId");
        if (TextUtils.isEmpty(workflowId)) {
            workflowId = intent.getStringExtra("appId");
        }
        instanceId = intent.getStringExtra("instanceId");
        // Any of the three marks a new item; for example, instanceId "-1" with no isNew extra
        // still counts.
        isNew = intent.getBooleanExtra("isNew", false) || intent.getIntExtra("action", 0) == 1 || "-1".equals(instanceId);
        nodeId = intent.getStringExtra("nodeId");
        stepId = intent.getStringExtra("stepid");
        labelId = intent.getStringExtra("labelId");
        scId = intent.getStringExtra("scId");
        nodeIds = intent.getStringArrayListExtra("nodeIds");
        workTitle = intent.getStringExtra("workTitle");
        // nodeTitle stands in when workTitle is empty, and a null ends up as "", so the header and
        // the comment title never read "null".
        if (TextUtils.isEmpty(workTitle)) {
            workTitle = intent.getStringExtra("nodeTitle");
        }
        if (workTitle == null) {
            workTitle = "";
        }
    }

    private void initView() {
        flowDetailRecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlowDetailAdapter<>(this);
        // Its reference is not kept here; showNodes reaches the next-step lookup through the
        // adapter's getNextNodeUpdateCallback.
        new NextNodeUpdateImpl(adapter);
        flowDetailRecycleView.setAdapter(adapter);
        flowDetailSubmitButton.setText("提交");
        flowDetailSaveButton.setText("保存");
        flowDetailSubmitButton.setOnClickListener(v -> {
            // FastClickUtil drops a second tap in quick succession, so one node is not sent twice.
            if (!FastClickUtil.isFastDoubleClick()) {
                submit();
            }
        });
        flowDetailSaveButton.setOnClickListener(v -> {
            if (!FastClickUtil.isFastDoubleClick()) {
                save();
            }
        });
        noPermissionBackButton.setText("返回");
        noPermissionBackButton.setOnClickListener(v -> finish());
        // Grid positions line up with operates because showOperates builds its titles in that
        // order.
        bottomOperateGv.setOnItemClickListener((parent, view, position, id) -> operate(position));
        TextView more = new TextView(this);
        more.setText("更多");
        more.setOnClickListener(v -> {
            // 更多 does nothing until the node list has brought operations.
            if (!operates.isEmpty()) {
                operateView().showPopupWindow(v);
            }
        });
        commentView = new TextView(this);
        commentView.setText("评论");
        commentView.setOnClickListener(v -> openComments());
        TextView export = new TextView(this);
        export.setText("导出");
        export.setOnClickListener(v -> {
            if (!FastClickUtil.isFastDoubleClick()) {
                exportWord();
            }
        });
        android.widget.LinearLayout headRight = new android.widget.LinearLayout(this);
        headRight.setGravity(android.view.Gravity.CENTER_VERTICAL);
        headRight.addView(commentView);
        headRight.addView(export);
        headRight.addView(more);
        // A left padding of 24 pixels spaces the three header entries.
        export.setPadding(24, 0, 0, 0);
        more.setPadding(24, 0, 0, 0);
        setHeadRightView(headRight);
        // A new item has no instance yet to comment on or export.
        commentView.setVisibility(isNew ? View.GONE : View.VISIBLE);
        export.setVisibility(isNew ? View.GONE : View.VISIBLE);
        // The buttons stay hidden until showNodes finds a current node.
        showButtons(false);
        noPermissionLayout.setVisibility(View.GONE);
        if (rlAgentLayout != null) { // a sub-flow's screen (FlowChildDetailActivity) has no commission banner
            rlAgentLayout.setVisibility(View.GONE);
            tvAgentText.setVisibility(View.GONE);
        }
    }

    /** Submit and save show only while the user holds the current node. */
    private void showButtons(boolean canSubmit) {
        int visibility = canSubmit ? View.VISIBLE : View.GONE;
        flowDetailSubmitButton.setVisibility(visibility);
        flowDetailSaveButton.setVisibility(visibility);
    }

    /**
     * The app's colour rules (its expend_config) colour the item's values; they are kept under this
     * screen's own class, the one its fields look them up by (FlowChildDetailActivity's too). Then
     * the item loads.
     */
    private void load() {
        showProgress();
        // Results come back on the main thread because both callbacks go on to touch views.
        WorkflowServiceImpl.getLabelList(workflowId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AyResponseCallback<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                        // A missing result caches null rules. The key comes from getClass(), so a
                        // subclass keeps its rules under its own class.
                        ColorValueUtil.cacheColorValue(result == null ? null : result.getJSONObject("expend_config"),
                                ColorValueUtil.getConditionKey(FlowDetailActivity.this.getClass()));
                        loadItem();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // A failure here does not block the item; it loads without colour rules.
                        loadItem();
                    }
                });
    }

    private void loadItem() {
        if (isNew) {
            WorkflowServiceImpl.newFlowInstance(workflowId, new AyResponseCallback<FlowNode>() {
                @Override
                public void onSuccess(FlowNode node) {
                    hideProgress();
                    // The new instance's only node is the one to fill, so it is marked current for
                    // showNodes.
                    node.is_current_node = true;
                    if (TextUtils.isEmpty(node.workflow_id)) {
                        node.workflow_id = workflowId;
                    }
                    // The server's new instance id replaces "-1" or null, so later calls and the
                    // comment key use it.
                    instanceId = node.instance_id;
                    // The optional "fields" extra presets values on this first node.
                    InfoDataUtils.setFieldValue(node.fields, getIntent().getStringExtra("fields"));
                    List<FlowNode> nodes = new ArrayList<>();
                    nodes.add(node);
                    showNodes(nodes);
                }

                @Override
                public void onFail(ApiException e) {
                    super.onFail(e);
                    hideProgress();
                    ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                }
            });
            return;
        }
        WorkflowServiceImpl.getNodeDetailList(workflowId, instanceId, nodeId, labelId, scId, new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] result) {
                hideProgress();
                // result holds, by index: 0 the to-do node id, 1 the nodes, 2 the node version, 3
                // the operations.
                todoNodeId = (String) result[0];
                loadCommentStatus();
                adapter.setNodeVersion((String) result[2]);
                operates.clear();
                operates.addAll((List<Operate>) result[3]);
                showOperates();
                showNodes((List<FlowNode>) result[1]);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                // Only this exact server message swaps the list for the no-permission panel; any
                // other failure only shows a toast.
                if ("暂无权限查看".equals(e.message)) {
                    noPermissionLayout.setVisibility(View.VISIBLE);
                    flowDetailRecycleView.setVisibility(View.GONE);
                }
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /** 评论 shows a dot while the item has comments the user has not read (api/comments/config). */
    private void loadCommentStatus() {
        // Without an instance there is nothing to ask about.
        if (TextUtils.isEmpty(instanceId)) {
            return;
        }
        WorkflowServiceImpl.getCommentStatus(workflowId, instanceId, new AyResponseCallback<int[]>() {
            @Override
            public void onSuccess(int[] status) {
                // status[1] equal to 1 adds the dot, giving "评论●"; any other value shows the plain
                // label.
                commentView.setText(status[1] == 1 ? "评论●" : "评论");
            }
        });
    }

    /** The item's comment thread (the message centre's screen, keyed like the comment status). */
    void openComments() {
        com.altano.appresource.entity.MessageCenterDataItemEntity item = new com.altano.appresource.entity.MessageCenterDataItemEntity();
        // The key joins workflow and instance; for example, workflow 12 and instance 34 give
        // "workflow_12_instance_34".
        item.setApp_key("workflow_" + workflowId + "_instance_" + instanceId);
        item.setApp_title(workTitle);
        item.setApp_type("workflow");
        ARouter.getInstance().build("/messagecenter/MessageCenterAltDetailActivity").withSerializable("data", item)
                .navigation(this);
        // Opening the thread counts as reading it, so the dot is dropped without asking the server
        // again.
        commentView.setText("评论");
    }

    void showNodes(List<FlowNode> nodes) {
        // Missing ids on each node are filled from the screen's own, so later calls can rely on
        // them.
        shownNodes = nodes;
        currentNode = null;
        for (FlowNode node : nodes) {
            if (TextUtils.isEmpty(node.instance_id)) {
                node.instance_id = instanceId;
            }
            if (TextUtils.isEmpty(node.workflow_id)) {
                node.workflow_id = workflowId;
            }
            // Only the first node flagged current is taken; any later flagged nodes are shown but
            // do not become currentNode.
            if (node.is_current_node && currentNode == null) {
                currentNode = node;
                if (node.fields != null) {
                    com.altano.coreflow.workflow.core.utils.FieldMagnifierUtil.magnifierControlFiter(node.fields);
                }
            }
        }
        // FlowCache gets the nodes, and the adapter gets a copy of the list, so changes on the
        // adapter's side leave shownNodes as it is.
        FlowCache.getInstance().putField(nodes);
        adapter.setData(new ArrayList<Object>(nodes));
        adapter.notifyDataSetChanged();
        showButtons(currentNode != null);
        if (currentNode != null) {
            // The handlers of the next steps follow the current node's rows.
            adapter.getNextNodeUpdateCallback().getNextNode(currentNode);
        }
    }

    private void showOperates() {
        List<String> titles = new ArrayList<>();
        for (Operate operate : operates) {
            titles.add(operate.title);
            // An item that can be printed binds the handheld's printer before 打印 is tapped.
            if ("PRINT".equals(operate.type) && !com.altano.printlib.util.AidlUtil.getInstance().isConnect()) {
                com.altano.printlib.util.AidlUtil.getInstance().connectPrinterService(getApplicationContext());
            }
        }
        bottomOperateGv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        bottomOperateGv.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    FlowOperateView operateView() {
        String label = TextUtils.isEmpty(todoNodeId) ? "" : "current";
        FlowOperateView view = new FlowOperateView(this, this, null, operateHandler, operates, workflowId, instanceId,
                nodeIds, nodeId, stepId, label, 1);
        // 回退 may go back to any node before the current one, the nearest first
        List<Node> earlier = new ArrayList<>();
        // Walks from the top until currentNode, inserting each node at the front. With nodes A, B,
        // C and C current, earlier becomes B, A. With no current node the list stays empty.
        for (int i = 0; currentNode != null && i < shownNodes.size() && shownNodes.get(i) != currentNode; i++) {
            earlier.add(0, shownNodes.get(i));
        }
        view.setRollBackNodes(earlier, currentNode == null ? null : currentNode.node_name);
        return view;
    }

    /** Runs the operation at position of the item's operations (the bottom row's order). */
    void operate(int position) {
        FlowOperateView view = operateView();
        // Registered before it runs, so results arriving in onActivityResult are forwarded to it.
        // Each call builds a new view, so each one is added.
        addObserver(view);
        view.operate(position);
    }

    /**
     * Submits (approves) the current node: every shown field must pass its checks and each next
     * step needs its handlers, unless the node has no next step (the item ends).
     */
    void submit() {
        if (currentNode == null) {
            return;
        }
        // No next users means the item ends. An empty node_next_user picks checkNode, and a filled
        // one picks checkWFNode, which also needs the handlers.
        boolean ends = currentNode.node_next_user == null || currentNode.node_next_user.isEmpty();
        if (ends ? !FlowNodeUtil.checkNode(currentNode) : !FlowNodeUtil.checkWFNode(currentNode)) {
            return;
        }
        List<String> slaveIds = new ArrayList<>();
        for (com.altano.coreflow.workflow.core.models.Slave slave : currentNode.slaves) {
            slaveIds.add(slave.slaveId);
        }
        if (slaveIds.isEmpty()) {
            checkIdentifiers();
            return;
        }
        // The node's sub-tables pass the server's check first (datacenter_validate).
        showProgress();
        WorkflowServiceImpl.checkSlave(workflowId, instanceId, currentNode.node_id, slaveIds, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                // Only the exact string "true" passes. Any other text is shown as the reason, and
                // an empty one as the generic message.
                if ("true".equals(result)) {
                    checkIdentifiers();
                } else {
                    ToastUtil.getInstance().showToast(TextUtils.isEmpty(result) ? "子表数据校验未通过" : result, ToastUtil.TOAST_TYPE.ERROR);
                }
            }

            @Override
            public void onFail(ApiException e) {
                hideProgress();
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /** Identifier fields must be unique in their table, as on the record screen; then the node goes. */
    private void checkIdentifiers() {
        // The table comes from the first field; with no fields it is empty.
        String tableId = currentNode.fields == null || currentNode.fields.isEmpty() ? "" : currentNode.fields.get(0).getTable_id();
        // A node without a master record id is checked under "-1".
        String recordId = TextUtils.isEmpty(currentNode.getMasterRecordId()) ? "-1" : currentNode.getMasterRecordId();
        // The result callback sends the node as "submit" without looking at its repeated argument.
        com.altano.coreflow.util.IdentifierCheckUtil.checkIdentifier(this, tableId, recordId, currentNode.fields,
                repeated -> send("submit"), null);
    }

    /**
     * The item as a Word file: the server names the file (getfilenames), which downloads from the
     * export path the record screen uses, with the item's node in place of the record's "undefined".
     */
    void exportWord() {
        final com.galveza.view.AlertDialog dialog = new com.galveza.view.AlertDialog(this);
        dialog.setTipTextGravity(android.view.Gravity.CENTER);
        dialog.setMessage("确定要导出word吗？");
        // The positive button is 取消 and the negative one is 确定, so the export runs from the
        // negative button.
        dialog.setPositiveButton("取消", v -> dialog.dismiss());
        dialog.setNegativeButton("确定", v -> {
            dialog.dismiss();
            WorkflowServiceImpl.exportToWord(instanceId, new AyResponseCallback<String>() {
                @Override
                public void onSuccess(String filename) {
                    String tableId = "";
                    // The first node with fields supplies the table id; the loop goes on, but
                    // tableId is fixed once it is set.
                    for (FlowNode node : shownNodes) {
                        if (TextUtils.isEmpty(tableId) && node.fields != null && !node.fields.isEmpty()) {
                            tableId = node.fields.get(0).getTable_id();
                        }
                    }
                    try {
                        // The path is built from the table, workflow, node or "undefined",
                        // instance, then the file name URL-encoded as UTF-8; for example, spaces
                        // in the name become plus signs.
                        String url = com.altano.appresource.config.BaseInfo.REQ_DATAFLOW_EXPORT_WORD + tableId + "/" + workflowId + "/"
                                + (TextUtils.isEmpty(nodeId) ? "undefined" : nodeId) + "/" + instanceId + "/"
                                + java.net.URLEncoder.encode(filename, "utf-8");
                        // The relative path is joined to Retrofit's base URL and passed through
                        // replaceUrl before the download starts.
                        com.altano.appresource.util.Utils.getDownloadFile(FlowDetailActivity.this, com.altano.appresource.util.UrlUtil.replaceUrl(
                                com.altano.base.httplib.RetrofitManager.getRetrofitBuilder().getBaseUrl() + url), filename);
                    } catch (java.io.UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(ApiException e) {
                    ToastUtil.getInstance().showToast(TextUtils.isEmpty(e.message) ? "导出失败" : e.message, ToastUtil.TOAST_TYPE.ERROR);
                }
            });
        });
    }

    /** Keeps the current node's values as a draft; no checks. */
    void save() {
        // Without a current node there is nothing to save.
        if (currentNode != null) {
            send("save");
        }
    }

    private void send(String buttonType) {
        showProgress();
        // Submit and save share this call and differ only in buttonType. Success closes the screen
        // with RESULT_OK so the caller can refresh.
        WorkflowServiceImpl.submitNode(currentNode, buttonType, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String message) {
                hideProgress();
                ToastUtil.getInstance().showToast(message, ToastUtil.TOAST_TYPE.SUCCESS);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * The node being edited, or null when the user holds none.
     */
    public Node getCurrentNode() {
        return currentNode;
    }

    public List<Operate> getOperates() {
        return operates;
    }

    /** The current node's master record and values, for fields whose default the server computes. */
    @Override
    public java.util.Map<String, Object> getDefaultValueInfo() {
        // Read once so both arguments come from the same node; without one, they are an empty
        // record id and null fields.
        Node node = currentNode;
        return MasterTableInfoUtil.getDefaultValueInfo(node == null ? "" : node.getMasterRecordId(), instanceId,
                node == null ? null : node.fields);
    }

    @Override
    public java.util.HashMap<String, String> masterTableInfo() {
        java.util.HashMap<String, String> info = new java.util.HashMap<>();
        // Keyed by each field's schema id. Fields without a schema are left out, and with no node
        // the map is empty.
        if (currentNode != null && currentNode.fields != null) {
            for (com.altano.coreflow.workflow.core.models.Field field : currentNode.fields) {
                if (field.getSchema() != null) {
                    info.put(field.getSchema().getId(), com.altano.coreflow.workflow.utils.FieldUtil.getFieldValue(field));
                }
            }
        }
        return info;
    }

    /** The signed-in user's enterprise (formulas are computed in it). */
    @Override
    public String getEntId() {
        Object entId = CacheManager.get("CacheKey_USER_ENT_ID");
        // An unset cache entry gives ""; otherwise the value's string form is returned.
        return entId == null ? "" : String.valueOf(entId);
    }

    @Override
    public String getFormKey() {
        // Joined as workflow_instance_node; a null part shows as "null", for example
        // "7_null_null".
        return workflowId + "_" + instanceId + "_" + nodeId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all observers; no filtering by request code happens here.
        notifyAllObserver(requestCode, resultCode, data);
    }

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
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field and data caches that showNodes and the item's views filled, then resets
        // FlowCache.
        FlowCache.getInstance().clearField();
        FlowCache.getInstance().clear();
        FlowCache.reset();
    }
}
