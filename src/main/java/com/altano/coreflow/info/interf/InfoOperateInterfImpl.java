/*
 * Runs the action buttons shown for a single record of a form app, dispatching each chosen action
 * to a screen launch or a server call. register stores the host activity, the app, table and
 * record ids, the title and the record's Node, and adds this object as an observer of the
 * activity; register must run before operate, because until then context and node are null.
 * operate maps an Operate's type string to a handler. Most network handlers show progress, call
 * InfoServiceImpl, hide progress in both callbacks and toast the outcome. The transfer and share
 * pickers report back through onActivityResult, which matches this class's own request codes.
 */
package com.altano.coreflow.info.interf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.TimeFormatUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.info.AssociatedDataActivity;
import com.altano.coreflow.info.InfoAccessDetailActivity;
import com.altano.coreflow.info.InfoDetailActivity;
import com.altano.coreflow.info.InfoHistoryActivity;
import com.altano.coreflow.info.InfoShareActivity;
import com.altano.coreflow.info.adapter.InfoOperateVerAdapter;
import com.altano.coreflow.info.model.appbutton.InfoAppButtonBean;
import com.altano.coreflow.info.model.appbutton.InfoFieldGroup;
import com.altano.coreflow.info.model.appbutton.InfoLinkApp;
import com.altano.coreflow.inter.GetNodeCallback;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.coreflow.workflow.adapter.FlowOperateRecyclerAdapter;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.provider.IWorkActivityObserver;
import com.altano.coreflow.workflow.core.utils.DateTimeUtil;
import com.altano.printlib.model.Print;
import com.altano.printlib.util.AidlUtil;
import com.altano.printlib.util.PrintUtil;
import com.galveza.organizationstructure.OrganizationStructureActivity;
import com.galveza.util.ToastUtil;
import com.galveza.util.ToastUtil.TOAST_TYPE;
import com.galveza.view.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class InfoOperateInterfImpl implements InfoOperateInterf, IWorkActivityObserver {

    /**
     * Both request codes are drawn once per class load from 0 to 65534, so they fit in 16 bits;
     * onActivityResult compares against them to tell a transfer pick from a share return.
     */
    private static final int REQ_DATA_TRANSFER = new Random().nextInt(0xffff);
    private static final int REQ_DATA_SHARE = new Random().nextInt(0xffff);
    /**
     * Host activity, used to launch screens, show progress and build dialogs; null until register
     * runs.
     */
    private BaseActivity context;

    /**
     * These start as empty strings rather than null, so intent extras built before register carry
     * empty ids.
     */
    private String appId = "";
    private String tableId = "";
    private String recordId = "";
    private String infoTitle = "";
    /**
     * Read only by appBusinessBtn, where true makes it ask for confirmation before leaving the
     * current screen.
     */
    private boolean isEditOrNew = false;
    /**
     * Record node given at register; edit marks it as current, and getFieldValue falls back to it.
     */
    private Node node;


    @Override
    public void register(IActivityObservable observable, BaseActivity context, String appId, String tableId, String recordId, String infoTitle, Node node) {
        this.context = context;
        this.appId = appId;
        this.tableId = tableId;
        this.recordId = recordId;
        this.infoTitle = infoTitle;
        this.node = node;

        // Adds this object to the activity's observers; onActivityResult below handles only the
        // request codes this class issues.
        observable.addObserver(this);
    }

    @Override
    public void register(IActivityObservable observable, BaseActivity context, String appId, String tableId, String recordId, String infoTitle, Node node, boolean isEditOrNew) {
        // Delegates first so the shared fields are set; the seven-argument overload never touches
        // isEditOrNew, so the flag keeps whatever value it already had, false at first.
        register(observable, context, appId, tableId, recordId, infoTitle, node);
        this.isEditOrNew = isEditOrNew;
    }

    @Override
    public void operate(final Operate operate) {
        if (operate == null)
            return;
        // Matching is exact and case-sensitive; types with no case are ignored.
        switch (operate.type) {

            case "EDIT":
                edit();
                break;
            case "DELETE":
                delete();
                break;
            case "READED":
                remind();
                break;
            case "FOLLOW":
                follow();
                break;
            case "UNFOLLOW":
                unFollow();
                break;
            case "HISTORY":
                viewHistory();
                break;
            case "RIGHT":
                viewPermission();
                break;
            case "PRINT":
                print();
                break;
            case "TRANSFER":
                transfer();
                break;
            case "ASSOCIATED":
                viewAssociatedData();
                break;
            case "SHARE":
                share();
                break;
            // The literal type "default" is a server-defined business button identified by
            // operate.id, not the switch's default branch below.
            case "default":
                defaultBusinessBtn(operate.id);
                break;
            case "app":
                appBusinessBtn(operate.detail);
                break;
            default:
                break;

        }
    }

    @Override
    public void edit() { // 编辑
        // Mutates the shared node before it is sent as the "infoNode" extra, so later reads of
        // this.node see the flag set.
        node.is_current_node = true;
        Intent intent = new Intent(context, InfoDetailActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("instanceId", recordId);
        intent.putExtra("infoTitle", infoTitle);
        intent.putExtra("tableId", tableId);
        // action 0 opens the existing record given by instanceId; doAppButtonOperate uses action 1
        // with instanceId "-1" for a new one.
        intent.putExtra("action", 0);
        intent.putExtra("infoNode", node);
        // Request code 1025 is fixed and is not matched in this class's onActivityResult.
        context.startActivityForResult(intent, 1025);
        context.overridePendingTransition(0, 0);
    }

    @Override
    public void delete() { //删除
        // Nothing is sent until the user confirms; the positive button only dismisses and the
        // negative one runs the delete.
        final AlertDialog dialog = new AlertDialog(context);
        dialog.setTipTextGravity(Gravity.CENTER);
        dialog.setMessage("删除后将无法恢复，你确定要执行此操作吗？");
        dialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service takes a list of ids, so the single record is wrapped in a
                // one-element list.
                ArrayList<String> ids = new ArrayList<>();
                ids.add(recordId);
                context.showProgress();
                // The first argument is passed as an empty string while appId is left out; only
                // tableId and the id list identify the record.
                InfoServiceImpl.deleteInfoData("", tableId, ids, new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String content) {
                        context.hideProgress();
                        ToastUtil.getInstance().showToast("数据删除成功", TOAST_TYPE.SUCCESS);
                        // afterDelete runs before afterOperateToRefresh, and both run only on
                        // success.
                        afterDelete();
                        afterOperateToRefresh();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        context.hideProgress();
                        ToastUtil.getInstance().showToast(e.message, TOAST_TYPE.ERROR);
                    }
                });
                // Dismissed as soon as the request is sent, without waiting for the response;
                // progress stays visible until a callback hides it.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void afterDelete() {

    }

    @Override
    public void follow() { // 关注
        context.showProgress();
        // Identifies the record by app, table and record id; the fourth argument is passed as
        // null.
        InfoServiceImpl.infoFollow(appId, tableId, recordId, null, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String content) {
                context.hideProgress();
                ToastUtil.getInstance().showToast("已关注", TOAST_TYPE.SUCCESS);
                afterOperateToRefresh();
            }

            @Override
            public void onFail(ApiException e) {
                context.hideProgress();
                ToastUtil.getInstance().showToast(e.message, TOAST_TYPE.ERROR);
            }
        });
    }

    @Override
    public void unFollow() { // 取消关注
        context.showProgress();
        InfoServiceImpl.unFollow(appId, tableId, recordId, null, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String content) {
                context.hideProgress();
                ToastUtil.getInstance().showToast("已取消关注", TOAST_TYPE.SUCCESS);
                afterOperateToRefresh();
            }

            @Override
            public void onFail(ApiException e) {
                context.hideProgress();
                ToastUtil.getInstance().showToast(e.message, TOAST_TYPE.ERROR);
            }
        });
    }

    @Override
    public void viewPermission() { // 权限查看
        Intent intent = new Intent(context, InfoAccessDetailActivity.class);
        intent.putExtra("tableId", tableId);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    @Override
    public void viewHistory() { // 查看历史版本
        Intent intent = new Intent(context, InfoHistoryActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("tableId", tableId);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    @Override
    public void print() { // 打印
        // Printing needs a connected printer; without one a warning toast is shown and no request
        // is made.
        boolean isConnect = AidlUtil.getInstance().isConnect();
        if (isConnect) {
            // The printer is initialised before the print data is fetched, so printText can run as
            // soon as the response arrives.
            AidlUtil.getInstance().initPrinter();
            context.showProgress();
            InfoServiceImpl.dFDetailPrint(appId, tableId, recordId, new AyResponseCallback<Print>() {
                @Override
                public void onSuccess(Print content) {
                    context.hideProgress();
                    // The fetched Print content goes straight to PrintUtil; a successful print
                    // does not trigger afterOperateToRefresh.
                    PrintUtil.printText(content);
                }

                @Override
                public void onFail(ApiException e) {
                    context.hideProgress();
                    ToastUtil.getInstance().showToast(e.message, TOAST_TYPE.ERROR);
                }
            });
        } else {
            ToastUtil.getInstance().showToast(R.string.no_printer, TOAST_TYPE.WARNING);
        }
    }

    @Override
    public void remind() { //  已读取消
        context.showProgress();
        // Success is silent apart from the refresh hook; no toast is shown.
        InfoServiceImpl.deleteInfoRemind(appId, tableId, recordId, null, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String content) {
                context.hideProgress();
                afterOperateToRefresh();
            }

            @Override
            public void onFail(ApiException e) {
                // Failure goes to AyResponseCallback's own onFail first and then hides progress,
                // unlike the other handlers, which toast e.message themselves.
                super.onFail(e);
                context.hideProgress();
            }
        });
    }

    @Override
    public void transfer() { // 移交
        // Opens the organisation picker with isRadio set to true and canJumpColleagues enabled;
        // the transfer itself happens only when the pick comes back in onActivityResult under
        // REQ_DATA_TRANSFER.
        Intent intent = new Intent(context, OrganizationStructureActivity.class);
        intent.putExtra("canCheck", false);
        intent.putExtra("orgIsRadio", false);
        intent.putExtra("canJumpColleagues", true);
        intent.putExtra("isRadio", true);
        intent.putExtra("canCheckRole", false);
        context.startActivityForResult(intent, REQ_DATA_TRANSFER);
    }

    @Override
    public void viewAssociatedData() {
        Intent intent = new Intent(context, AssociatedDataActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    @Override
    public void share() { // 共享
        Intent intent = new Intent(context, InfoShareActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("tableId", tableId);
        intent.putExtra("recordId", recordId);
        // The share screen's result carries no data used here; an OK result only triggers
        // afterOperateToRefresh.
        context.startActivityForResult(intent, REQ_DATA_SHARE);
    }

    @Override
    public void defaultBusinessBtn(String id) { // 默认业务按钮
        ArrayList<String> list = new ArrayList<>();
        list.add(recordId);
        context.showProgress();
        // Sends the button id with a one-element list holding the current record.
        InfoServiceImpl.infoBusinessButton(appId, tableId, id, list, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String content) {
                context.hideProgress();
                try {
                    // The response is read as a JSON array of record ids; if it holds recordId,
                    // the permission error toast is shown, otherwise the success toast. For
                    // example, ["42"] with recordId "42" gives the error, and [] gives success.
                    // Empty content shows no toast.
                    if (!TextUtils.isEmpty(content)) {
                        List<String> result = JSON.parseArray(content, String.class);
                        if (result.contains(recordId)) {
                            ToastUtil.getInstance().showToast("所选数据没有权限", TOAST_TYPE.ERROR);
                        } else {
                            ToastUtil.getInstance().showToast("数据更新成功", TOAST_TYPE.SUCCESS);
                        }
                    }
                } catch (Exception e) {

                }
                // Runs even when parsing throws, because the catch block is empty and sits before
                // this call.
                afterOperateToRefresh();
            }

            @Override
            public void onFail(ApiException e) {
                context.hideProgress();
                ToastUtil.getInstance().showToast(e.message, TOAST_TYPE.ERROR);
            }
        });
    }

    @Override
    public void appBusinessBtn(final InfoAppButtonBean item) { // 关联应用按钮
        // A button without a linked app does nothing.
        final InfoLinkApp linkApp = item.getLinkApp();
        if (linkApp != null) {
            // While the record is being edited or created, a confirmation dialog comes first;
            // continuing dismisses it and then launches, and cancelling launches nothing.
            if (isEditOrNew) {
                final AlertDialog dialog = new AlertDialog(context);
                dialog.setMessage("当前编辑的数据可能会丢失，是否继续操作");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setPositiveButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doAppButtonOperate(item, linkApp);
                    }
                });

            } else {
                doAppButtonOperate(item, linkApp);
            }
        }
    }

    private void doAppButtonOperate(InfoAppButtonBean item, InfoLinkApp linkApp) {
        // Only the types "information" and "workflow" launch anything; any other type returns
        // without effect. Both open a new instance with instanceId "-1" and action 1.
        if ("information".equals(linkApp.getType())) { // 启动表单应用
            Intent intent = new Intent(context, InfoDetailActivity.class);
            intent.putExtra("appId", linkApp.getId());
            intent.putExtra("infoTitle", linkApp.getText());
            intent.putExtra("init", "init");
            intent.putExtra("instanceId", "-1");
            intent.putExtra("action", 1);
            JSONObject fields = getFieldValue(item.getFieldGroup());
            // The extra is added only when the mapping produced at least one entry, so the target
            // screen can tell prefilled from empty starts.
            if (fields != null && !fields.isEmpty()) {
                String value = fields.toJSONString();
                intent.putExtra("qrcode_fields", value);
            }
            context.startActivity(intent);
            context.overridePendingTransition(0, 0);
        } else if ("workflow".equals(linkApp.getType())) { // 启动流程
            Intent intent = new Intent(context, FlowDetailActivity.class);
            intent.putExtra("workflowId", linkApp.getId());
            intent.putExtra("workTitle", linkApp.getText());
            intent.putExtra("instanceId", "-1");
            intent.putExtra("action", 1);
            JSONObject fields = getFieldValue(item.getFieldGroup());
            if (fields != null && !fields.isEmpty()) {
                String value = fields.toJSONString();
                // Workflow targets receive the mapping under "fields", while form targets get the
                // same JSON under "qrcode_fields".
                intent.putExtra("fields", value);
            }
            context.startActivity(intent);
            context.overridePendingTransition(0, 0);
        }
    }

    /*将当前节点的源字段值映射到目标字段，无映射配置时返回null*/
    private JSONObject getFieldValue(List<InfoFieldGroup> fieldGroup) {
        // Returns null only when fieldGroup is null or empty; when groups exist but no node values
        // are found, the result is an empty JSONObject.
        JSONObject fields = null;
        if (fieldGroup != null && !fieldGroup.isEmpty()) {
            HashMap<String, String> map = new HashMap<>();
            Node node;
            // An activity that implements GetNodeCallback supplies its live node, so values being
            // edited on screen win over the node stored at register.
            if (context instanceof GetNodeCallback) {
                node = ((GetNodeCallback) context).getNode();
            } else {
                node = this.node;
            }
            if (node != null && node.fields != null) {
                String time = "";
                for (Field field : node.fields) {
                    String fieldValue = field.getValue().getValue();
                    // Each value passes through PrimaryKeyUtils.filterArr before any date
                    // handling.
                    fieldValue = PrimaryKeyUtils.filterArr(fieldValue);
                    // Datetime values are parsed with the field's own format from DateTimeUtil and
                    // rewritten as yyyy-MM-dd HH:mm:ss, so every target receives one layout.
                    if ("datetime".equals(field.getSchema().getType())) {
                        time = TimeFormatUtil.format("yyyy-MM-dd HH:mm:ss",
                                TimeFormatUtil.parse(DateTimeUtil.getTimeFormat(field), fieldValue));
                        fieldValue = time;
                    }
                    // Keyed by schema id; if two fields share an id, the later value overwrites
                    // the earlier one.
                    map.put(field.getSchema().getId(), fieldValue);
                }
            }
            fields = new JSONObject();
            if (!map.isEmpty()) {
                for (InfoFieldGroup group : fieldGroup) {
                    // Groups whose source field has no value are skipped. With map {a:"1"} and
                    // groups a→x and b→y, the result is {x:"1"}.
                    if (map.containsKey(group.getSourceField().getId())) {
                        fields.put(group.getTargetField().getId(), map.get(group.getSourceField().getId()));
                    }
                }
            }
        }
        return fields;
    }

    @Override
    public void afterOperateToRefresh() {

    }

    @Override
    public ListAdapter getVerAdapter(List<Operate> operations) {
        // Vertical list of the operations, built with the host activity as context.
        return new InfoOperateVerAdapter(context, operations);
    }

    @Override
    public RecyclerView.Adapter getHorAdapter(List<Operate> operations, FlowOperateRecyclerAdapter.OnItemClickListener onItemClickListener) {
        // Horizontal list; clicks go to the caller's listener, which is expected to route them
        // back into operate.
        FlowOperateRecyclerAdapter adapter = new FlowOperateRecyclerAdapter(operations, context);
        adapter.setOnItemClickListener(onItemClickListener);
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Only the first colleague in the "whiteList" extra is used; a missing or empty list does
        // nothing.
        if (requestCode == REQ_DATA_TRANSFER && data != null) {
            List<OrgColleaguesEntity> backList = data
                    .getParcelableArrayListExtra("whiteList");
            if (backList != null && backList.size() > 0) {
                OrgColleaguesEntity user = backList.get(0);
                String transferAccountId = user.getId();
                transferForResult(transferAccountId);
            }
        }
        // No data check is needed here, since a share result triggers only the refresh hook.
        if (requestCode == REQ_DATA_SHARE) {
            afterOperateToRefresh();
        }
    }

    /**
     * Transfers the current record, wrapped in a one-element list, to the chosen account id, then
     * toasts and refreshes on success.
     */
    private void transferForResult(String userId) {
        context.showProgress();
        ArrayList<String> recordList = new ArrayList<>();
        recordList.add(recordId);
        InfoServiceImpl.transferInfoData(appId, tableId, userId, recordList, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String content) {
                context.hideProgress();
                ToastUtil.getInstance().showToast("移交成功", TOAST_TYPE.SUCCESS);
                afterOperateToRefresh();
            }

            @Override
            public void onFail(ApiException e) {
                context.hideProgress();
                ToastUtil.getInstance().showToast(e.message, TOAST_TYPE.ERROR);
            }
        });
    }
}
