/*
 * Shows a popup menu of workflow operations for one workflow instance and carries out the one the
 * user picks. The constructor builds either a vertical list (tag 1) or a horizontal row (tag 2)
 * from the Operate list. A click goes to operate, which maps the operation type to a flag and then
 * opens another screen, shows a confirmation dialog, or prints. Confirmed actions build
 * RequestParams and go through WorkflowServiceImpl, and a successful reply sends message 2001 on
 * the shared handler. Picker screens report back through onActivityResult, and showPopupWindow
 * registers this view with the observable before the popup appears.
 */
package com.altano.coreflow.workflow.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.appresource.util.FlowCCUtil;
import com.altano.appresource.util.ORGUtils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.httplib.param.RequestParams;
import com.altano.base.utils.DensityUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.FlowBatchSubmitDetailActivity;
import com.altano.coreflow.workflow.FlowHistoryActivity;
import com.altano.coreflow.workflow.adapter.FlowOperateRecyclerAdapter;
import com.altano.coreflow.view.RollBackAndGetBackListDialog;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.provider.IWorkActivityObserver;
import com.altano.coreflow.workflow.models.FlowData;
import com.altano.printlib.model.Print;
import com.altano.printlib.util.AidlUtil;
import com.altano.printlib.util.PrintUtil;
import com.galveza.entity.User;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconTextView;
import com.galveza.organizationstructure.OrganizationStructureActivity;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlowOperateView extends PopupWindow implements
        AdapterView.OnItemClickListener, IWorkActivityObserver {

    /**
     * Host screen: it supplies the window that gets dimmed and the progress and toast calls, and
     * it starts picker screens when no fragment is given.
     */
    private BaseActivity context;
    /**
     * When non-null, picker screens are started from this fragment, so the result comes back to
     * the fragment rather than the activity.
     */
    private BaseFragment fragment;
    private FlowOperateAdapter adapter;
    private ListView listView;
    /**
     * Operations shown in the popup; the positions reported by both adapters index straight into
     * this list.
     */
    private List<Operate> list;
    /**
     * Set through setSingleData and read only by the batch operation, which hands it to the
     * batch-submit screen through LabelCache.
     */
    private FlowData singleData;
    private String workflowId = "";
    private String instanceId = "";
    private String nodeId = "";
    private String stepId = "";
    private View conentView;
    /**
     * Compared in operate: the values 待办工作 and current decide whether a single node id is sent.
     */
    private String labelName = "";//当前页签名称
    /**
     * Each request code is drawn at random per instance, from 0 to 65534, so it stays within the
     * 16 bits a fragment request code may use; onActivityResult tells the three picker results
     * apart by these values.
     */
    private final int REQ_FLOW_ENTRUST = new Random().nextInt(65535);
    private final int REQ_FLOW_CCWORKFLOW = new Random().nextInt(65535);
    private final int REQ_FLOW_BATCH_SUBMIT = new Random().nextInt(65535);
    /**
     * Raw lists reused across picker results; each one is cleared before the new selection is
     * copied in.
     */
    private List whiteList = new ArrayList();
    private List blackList = new ArrayList();
    private Handler handler;
    /**
     * A value of 1 builds the list layout and 2 builds the horizontal row; tag also chooses the
     * popup's screen offset in showPopupWindow.
     */
    private int tag;//弹框内容
    private IActivityObservable observable;
    /**
     * Node ids for list rows; when non-empty they replace the single nodeId in interrupt and urge
     * requests.
     */
    private ArrayList<String> nodeIds;
    private List<Node> rollBackNodes;
    private String currentNodeName;

    /**
     * Copies every argument, then picks the layout and size by tag. Example for tag 1: on a screen
     * 1080 pixels wide the popup is 1080/3 + 20 = 380 pixels wide, and its height wraps the list.
     */
    public FlowOperateView(IActivityObservable observable, BaseActivity context, BaseFragment fragment, Handler handler, List<Operate> list
            , String workflowId, String instanceId, ArrayList<String> nodeIds, String nodeId, String stepId, String labelName, int tag) {
        this.observable = observable;
        this.context = context;
        this.fragment = fragment;
        this.handler = handler;
        this.list = list;
        this.workflowId = workflowId;
        this.instanceId = instanceId;
        this.nodeId = nodeId;
        this.nodeIds = nodeIds;
        this.stepId = stepId;
        this.labelName = labelName;
        this.tag = tag;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int w_screen = context.getWindowManager().getDefaultDisplay()
                .getWidth();
        int h_screen = context.getWindowManager().getDefaultDisplay()
                .getHeight();

        switch (tag) {
            case 1:
                conentView = inflater.inflate(
                        R.layout.view_workflow_flowoperate, null);
                setWidth((w_screen / 3) + 20);
                setHeight(LayoutParams.WRAP_CONTENT);
                init();
                break;
            case 2:
                conentView = inflater.inflate(
                        R.layout.view_flowoperate3, null);
                setWidth(LayoutParams.WRAP_CONTENT);
                setHeight(LayoutParams.WRAP_CONTENT);
                initRow();
                break;

        }
        // Focusable plus outside-touchable lets a tap outside close the popup; the background
        // drawable is set because PopupWindow on older Android versions only reacts to outside
        // touches when it has one.
        setContentView(conentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims the whole host window to 70% opacity while the popup is open; the dismiss listener
        // restores it to 1.0.
        backgroundAlpha(0.7f);

        setOnDismissListener(new popOnDismissListener());
    }

    /**
     * Restores full window opacity whenever the popup closes, whether by an item click or an
     * outside touch.
     */
    class popOnDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    /**
     * 显示弹出框，已显示时则关闭
     */
    public void showPopupWindow(View parent) {

        // Registers as an observer on each show, the route by which picker results reach
        // onActivityResult. The method toggles: a call while the popup is showing only dismisses
        // it.
        if (!this.isShowing()) {
            observable.addObserver(this);

            // The popup hangs from the right screen edge. For tag 1 its top is the anchor's top on
            // screen plus the anchor's height, so an anchor at y=200 that is 100 tall puts the
            // popup's top at 300. Tag 2 uses fixed offsets of 10dp and 25dp from the anchor's top
            // instead.
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            switch (tag) {
                case 1:
                    showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 10,
                            location[1] + parent.getHeight());
                    break;
                case 2:
                    showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, DensityUtil.dip2px(context, 10),
                            location[1] + DensityUtil.dip2px(context, 25));
                    break;
            }
        } else {
            this.dismiss();
        }
    }


    public void setSingleData(FlowData singleData) {
        this.singleData = singleData;
    }

    /**
     * The item's nodes before the current one: 回退 then picks one of them (a workflow item sets
     * them; a list row has none and goes back one node).
     */
    public void setRollBackNodes(List<Node> nodes, String currentNodeName) {
        this.rollBackNodes = nodes;
        this.currentNodeName = currentNodeName;
    }

    /**
     * Lets the user pick one of rollBackNodes and type a message, and only then sends the request.
     * That request carries the nodeid and the huitui action already set by operate, plus the
     * chosen node and the message.
     */
    private void rollBackToNode(final RequestParams params, String title) {
        new RollBackAndGetBackListDialog(context, title, rollBackNodes, RollBackAndGetBackListDialog.OperationType.ROLL_BACK_ANY_NODE,
                currentNodeName, (node, message) -> {
                    // The tree names no parameter for the chosen node; "targetnodeid" is this build's.
                    params.add("targetnodeid", node.node_id);
                    params.add("message", message);
                    loadOperate(params, "流程回退");
                });
    }

    /**
     * List layout (tag 1): clicks come back to this class's onItemClick.
     */
    private void init() {
        listView = (ListView) conentView
                .findViewById(R.id.flowOperate_ListView);
        listView.setOnItemClickListener(this);
        adapter = new FlowOperateAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Row layout (tag 2): the recycler adapter reports a position, which operate handles before
     * the popup closes.
     */
    private void initRow() {
        RecyclerView recyclerView = (RecyclerView) conentView.findViewById(R.id.rcv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        FlowOperateRecyclerAdapter adapter = new FlowOperateRecyclerAdapter(list, context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FlowOperateRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                operate(position);
                dismiss();
            }
        });
    }

    /**
     * The adapter renders list in order, so the clicked position indexes list directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        this.dismiss();
        operate(position);
    }

    /**
     * Works in two steps: the type string picks a numeric flag, and the flag picks the action. An
     * unknown type leaves the flag at -1 and falls to default, which does nothing. result holds
     * the action sent to the server, the title used in toasts, and the dialog prompt, at indexes
     * 0, 1 and 2.
     */
    public void operate(int position) {
        Intent intent = null;
        String[] result = new String[3];
        final Operate operate = list.get(position);

        //判断操作状态
        intent = new Intent();
        // Every request built here carries workflowid and instantid; each case adds nodeid and
        // action as it needs.
        RequestParams params = new RequestParams();
        params.add("workflowid", workflowId);
        params.add("instantid", instanceId);

        int flag = -1;
        switch (operate.type) {
            //历史事件
            case "HISTORY":
                flag = 1;
                break;
            //委托
            case "ENTRUST":
                flag = 2;
                break;
            //流程中断
            case "BREAKWORKFOLW":
                flag = 0;
                break;
            //流程回退
            case "BACKSPACE":
                flag = 3;
                break;
            //流程删除
            case "DELETEWORKFLOW":
                flag = 4;
                break;
            //流程取回
            case "GETBACK":
                flag = 5;
                break;
            //流程恢复
            case "RECOVERWORKFLOW":
                flag = 6;
                break;
            case "BEYONDTIME":
                flag = 12;
                break;
            //抄送
            case "CCWORKFLOW":
                flag = 10;
                break;
            //催办
            case "URGE":
                flag = 11;
                break;
            case "batch":
                flag = 14;
                break;
            //接受委托
            case "RECIEVEENTRUST":
                flag = 7;
                break;
            //拒绝委托
            case "REFUSEENTRUST":
                flag = 8;
                break;
            //取消委托
            case "CANCELENTRUST":
                flag = 9;
                break;
            case "PRINT":
                flag = 13;
                break;
        }

        switch (flag) {
            case 1:
                // The node id is passed only for the pending-work label; any other label opens the
                // history of the whole instance.
                intent = new Intent(context, FlowHistoryActivity.class);

                intent.putExtra("workflowId", workflowId);
                intent.putExtra("instanceId", instanceId);
                if ("待办工作".equals(labelName) || "current".equals(labelName)) {
                    intent.putExtra("nodeId", nodeId);
                }
                context.startActivity(intent);
                return;
            // Opens a single-choice member picker. The pick comes back to onActivityResult under
            // REQ_FLOW_ENTRUST, which builds the entrust request.
            case 2:
                intent = new Intent(context,
                        OrganizationStructureActivity.class);
                intent.putExtra("canCheck", false);
                intent.putExtra("orgIsRadio", false);
                intent.putExtra("canJumpColleagues", true);
                intent.putExtra("isRadio", true);
                intent.putExtra("canCheckRole", false);
                if (fragment != null) {
                    fragment.startActivityForResult(intent, REQ_FLOW_ENTRUST);
                    return;
                } else {
                    context.startActivityForResult(intent, REQ_FLOW_ENTRUST);
                }
                return;
            // Opens a multi-choice picker that allows roles. result[1] is set but not used,
            // because the request is built later from the returned lists.
            case 10:
                result[1] = "抄送";
                intent = new Intent(context,
                        OrganizationStructureActivity.class);
                intent.putExtra("canCheck", true);
                intent.putExtra("orgIsRadio", false);
                intent.putExtra("canJumpColleagues", true);
                intent.putExtra("isRadio", false);
                intent.putExtra("canCheckRole", true);
                if (fragment != null) {
                    fragment.startActivityForResult(intent, REQ_FLOW_CCWORKFLOW);
                    return;
                } else {
                    context.startActivityForResult(intent, REQ_FLOW_CCWORKFLOW);
                }
                return;
            // The form of the node id depends on the tab. The pending tab sends one nodeid; other
            // tabs send the nodeIds list or, if that is empty, the single id under nodeid[].
            case 0:
                result[0] = "interrupt";
                result[1] = "中断流程";
                result[2] = "请填写中断理由：";
                params.add("action", result[0]);
                if ("待办工作".equals(labelName) || "current".equals(labelName)) {
                    params.add("nodeid", nodeId);
                } else {
                    if (nodeIds != null && nodeIds.size() > 0) {
                        params.add("nodeid", nodeIds);
                    } else {
                        params.add("nodeid[]", nodeId);
                    }
                }
                buildDialog(result, params);
                return;
            // If setRollBackNodes supplied nodes, the user chooses the target node. Without them,
            // a plain confirmation sends the rollback with only the current node.
            case 3:
                result[0] = "huitui";
                result[1] = "流程回退";
                result[2] = "确定要回退该流程吗？";
                params.add("nodeid", nodeId);
                params.add("action", result[0]);
                if (rollBackNodes != null && !rollBackNodes.isEmpty()) {
                    rollBackToNode(params, operate.title);
                    return;
                }
                buildDialog(result, params);
                return;
            // These params go no further, because deleteFlow sends workflowId and instanceId by
            // itself.
            case 4:
                result[0] = "delete";
                result[1] = "流程删除";
                result[2] = "确定要删除该流程吗？";
                buildDialog(result, params);
                return;
            case 5:
                result[0] = "quhui";
                result[1] = "流程取回";
                result[2] = "确定要取回该流程吗？";
                // Without a step id, nothing is sent and no message is shown.
                if (stepId == null || stepId.equals("")) {
                    return;
                } else {
                    params.add("nodeid", stepId);
                    params.add("action", result[0]);
                    buildDialog(result, params);
                    return;
                }
            case 6:
                result[0] = "resume";
                result[1] = "流程恢复";
                result[2] = "请填写恢复理由：";
                params.add("action", result[0]);
                buildDialog(result, params);
                return;
            case 7:
                result[0] = "acceptCommissioned";
                result[1] = "接受委托";
                result[2] = "确定要接受委托吗？";
                params.add("nodeid", nodeId);
                params.add("action", result[0]);
                buildDialog(result, params);
                return;
            case 8:
                result[0] = "rejectCommissioned";
                result[1] = "拒绝委托";
                result[2] = "确定要拒绝委托吗？";
                params.add("nodeid", nodeId);
                params.add("action", result[0]);
                buildDialog(result, params);
                return;
            case 9:
                result[0] = "cancelCommissioned";
                result[1] = "取消委托";
                result[2] = "确定要取消委托吗？";
                params.add("nodeid", nodeId);
                params.add("action", result[0]);
                buildDialog(result, params);
                return;
            // Uses the same node id choice as interrupt, but without the tab check.
            case 11:
                result[0] = "urge";
                result[1] = "催办";
                result[2] = "顺便捎句话吧";
                if (nodeIds != null && nodeIds.size() > 0) {
                    params.add("nodeid", nodeIds);
                } else {
                    params.add("nodeid[]", nodeId);
                }
                params.add("action", result[0]);
                buildDialog(result, params);
                return;
            case 12:
                ToastUtil.getInstance().showToast(
                        "当前工作已逾期，请尽快处理。",
                        ToastUtil.TOAST_TYPE.WARNING);
                return;
            // Printing needs a connected printer service, and the printer is initialised before
            // the print data is fetched.
            case 13:
                if (AidlUtil.getInstance().isConnect()) {
                    AidlUtil.getInstance().initPrinter();
                    print();
                } else {
                    ToastUtil.getInstance().showToast(R.string.no_printer, ToastUtil.TOAST_TYPE.WARNING);
                }
                return;
            // Clears LabelCache's check data and adds only singleData. The batch screen is started
            // from the activity even when a fragment is set, and its OK result leads to message
            // 2001.
            case 14:

                LabelCache.getInstance().clearWFCheckData();
                LabelCache.getInstance().addWFCheckData(singleData);
                Intent checkDetailIntent = new Intent(context, FlowBatchSubmitDetailActivity.class);
                checkDetailIntent.putExtra("title", operate.title);
                context.startActivityForResult(checkDetailIntent,REQ_FLOW_BATCH_SUBMIT);
                return;

            default:
                return;

        }

    }

    /**
     * Acts only on RESULT_OK for the three request codes this instance drew; every other result is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQ_FLOW_ENTRUST) {
            if (intent != null) {
                whiteList.clear();
                if (intent.getParcelableArrayListExtra("whiteList") != null && intent.getParcelableArrayListExtra("whiteList").size() > 0) {
                    whiteList.addAll(intent.getParcelableArrayListExtra("whiteList"));
                    // Only the first picked member is used. Picking the logged-in user, as stored
                    // in Cache, shows a toast instead of the entrust dialog.
                    if (!((User) Cache.get("CacheKey_USER")).getUserId().equals(((OrgColleaguesEntity) whiteList.get(0)).getId()))
                        entrust((OrgColleaguesEntity) whiteList.get(0));
                    else
                        context.showToast("您好，被委托人已参与当前工作了。");
                }
            }
        }
        // Empty lists are allowed here: the assigned string is built from whatever whiteList holds
        // after ORGUtils.putIntoWhiteList, and the carbon copy is sent either way.
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQ_FLOW_CCWORKFLOW) {
            if (intent != null) {
                whiteList.clear();
                if (intent.getParcelableArrayListExtra("whiteList") != null && intent.getParcelableArrayListExtra("whiteList").size() > 0) {
                    whiteList.addAll(intent.getParcelableArrayListExtra("whiteList"));
                }
                blackList.clear();
                if (intent.getParcelableArrayListExtra("blackList") != null && intent.getParcelableArrayListExtra("blackList").size() > 0) {
                    blackList.addAll(intent.getParcelableArrayListExtra("blackList"));
                }
                ORGUtils.putIntoWhiteList(null, whiteList, blackList);
                StringBuffer result = FlowCCUtil.getCCAssigned(whiteList);
                RequestParams params = new RequestParams();
                params.add("assigned", result.toString());
                params.add("instanceId", instanceId);
                params.add("workflowId", workflowId);
                params.add("type", "CC");
                carbonCopy(params);
            }
        }

        if (resultCode == Activity.RESULT_OK
                && requestCode == REQ_FLOW_BATCH_SUBMIT) {
            handler.sendEmptyMessage(2001);
        }
    }

    /**
     * Reads list directly; getItemId returns 0 for every row, so item ids carry no meaning.
     */
    class FlowOperateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled rows through the ViewHolder stored as the view tag, so only new rows
            // are inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.flow_operate_detail_item, parent, false);
                holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.mTvIcon = (IconTextView) convertView.findViewById(R.id.tv_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String title = list.get(position).title;
            // The type is trimmed so that surrounding spaces do not reach the icon lookup.
            String type = list.get(position).type.trim();
            holder.mTvTitle.setText(title);
            holder.mTvIcon.setText(FontIconUtil.getInstance().getIcon(type));
            return convertView;
        }

        class ViewHolder {
            TextView mTvTitle;
            IconTextView mTvIcon;
        }
    }

    // 设置屏幕背景透明效果
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's whole window, not just the popup; 1.0 is fully
        // opaque.
        LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Shows a confirm dialog built from result. Resume, interrupt, urge and entrust also get a
     * message box with a hint about the 60-character limit.
     */
    private void buildDialog(final String[] result, final RequestParams params) {
        final AlertDialog dialog = new AlertDialog(context);
        dialog.setTipTextGravity(Gravity.CENTER);
        dialog.setMessage(result[2]);
        if (result[0].equals("resume") || result[0].equals("interrupt")
                || result[0].equals("urge") || result[0].equals("entrust")) {
            dialog.setTipTextGravity(Gravity.LEFT);
            dialog.isVisible(true);
            dialog.setHint("在这里可以留言(限60字)");
        }
        // The button set through setPositiveButton is labelled cancel and only closes the dialog;
        // the one set through setNegativeButton confirms.
        dialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on fall-through. Resume, interrupt and urge require a message, then share
                // entrust's step that adds it, then reach the default request. Example: interrupt
                // with empty text shows a toast and returns with the dialog still open, while
                // interrupt with text sends the message plus params. Other actions, such as
                // huitui, go straight to loadOperate with no message.
                switch (result[0]) {
                    case "delete":
                        deleteFlow();
                        break;
                    case "resume":
                    case "interrupt":
                    case "urge":
                        if (TextUtils.isEmpty(dialog.getMsg())) {
                            context.showToast("请填写理由");
                            return;
                        }
                    case "entrust":
                        params.add("message", dialog.getMsg());
                    default:
                        loadOperate(params, result[1]);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Any reply other than the string false counts as success and sends message 2001.
     */
    private void deleteFlow() {
        context.showProgress();
        WorkflowServiceImpl.deleteWorkFlow(workflowId, instanceId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String string) {
                context.hideProgress();
                String info;
                if ("false".equals(string)) {
                    info = "流程删除失败";
                } else {
                    handler.sendEmptyMessage(2001);
                    info = "流程删除成功";
                }
                context.showToast(info);
            }

            @Override
            public void onFail(ApiException e) {
                context.hideProgress();
                context.showToast(e.message);
            }
        });
    }

    /**
     * Only the reply true gives a success toast and message 2001; any other reply just hides the
     * progress indicator.
     */
    private void loadOperate(RequestParams params, final String title) {
        context.showProgress();
        WorkflowServiceImpl.workflowOperate(params, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String string) {
                context.hideProgress();
                if ("true".equals(string)) {
                    ToastUtil.getInstance().showToast(title + "成功", ToastUtil.TOAST_TYPE.SUCCESS);
                    handler.sendEmptyMessage(2001);
                }
            }

            @Override
            public void onFail(ApiException e) {
                context.hideProgress();
                context.showToast(e.message);
            }
        });
    }

    /**
     * Uses the last element of the colleague's name list as the display name; with no name,
     * nothing happens. assigned is a one-member JSON array built by string concatenation, and
     * buildDialog's message box adds the user's note.
     */
    private void entrust(OrgColleaguesEntity colleague) {
        List<String> name = colleague.getName();
        if (name != null && name.size() > 0) {
            String msg = "是否确定把工作委托给 " +
                    name.get(name.size() - 1);
            String[] result = new String[3];
            result[0] = "entrust";
            result[1] = "委托";
            result[2] = msg;
            String assignedId = "[{\"id\":\"" + colleague.getId() + "\"" +
                    ",\"type\":\"member\",\"blacklist\":[],\"name\":\"" +
                    name.get(name.size() - 1) + "\"}]";

            RequestParams params = new RequestParams();
            params.add("action", "doCommissioned");
            params.add("workflowid", workflowId);
            params.add("instantid", instanceId);
            params.add("nodeid", nodeId);
            params.add("assigned", assignedId);

            buildDialog(result, params);
        }
    }

    /**
     * Handles the reply the same way as loadOperate, but a failure shows an error-type toast.
     */
    private void carbonCopy(RequestParams params) {
        context.showProgress();
        WorkflowServiceImpl.carbonCopy(params, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String string) {
                context.hideProgress();
                if ("true".equals(string)) {
                    ToastUtil.getInstance().showToast("抄送成功", ToastUtil.TOAST_TYPE.SUCCESS);
                    handler.sendEmptyMessage(2001);
                }
            }

            @Override
            public void onFail(ApiException e) {
                context.hideProgress();
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * Fetches the print data for this instance and node, then passes it to PrintUtil; a failure
     * only shows the error message.
     */
    private void print() {
        context.showProgress();
        WorkflowServiceImpl.wFDetailPrint(workflowId, instanceId, nodeId, new AyResponseCallback<Print>() {
            @Override
            public void onSuccess(Print print) {
                context.hideProgress();
                PrintUtil.printText(print);
            }

            @Override
            public void onFail(ApiException e) {
                context.hideProgress();
                context.showToast(e.message);
            }
        });
    }


}
