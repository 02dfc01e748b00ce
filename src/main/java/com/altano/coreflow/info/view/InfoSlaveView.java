/*
 * Shows one sub-table of an information record and keeps its rows in step with the server.
 * bindData picks the path from slave.slaveType: a regular sub-table renders rows it already holds
 * or fetches the first page, an associate table loads the linked records, and a subapp loads its
 * sub-flows only when the child is a workflow. Regular and associate rows live in
 * slave.slaveItems, and each change (a fetch, a link or unlink, an activity result) rebuilds every
 * row through renderRows. Sub-flow rows are drawn directly and are not kept in slave.slaveItems.
 * bindData must run before the add button or any row is used, because they read slave, node and
 * host.
 */
package com.altano.coreflow.info.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.appresource.entity.core.IActivityObserver;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.detail.listener.AppDetailListener;
import com.altano.coreflow.entity.SlaveShowField;
import com.altano.coreflow.info.InfoDetailActivity;
import com.altano.coreflow.info.InfoSlaveDetailActivity;
import com.altano.coreflow.info.InfoSlaveModifyDialogActivity;
import com.altano.coreflow.info.InfoSlaveNewActivity;
import com.altano.coreflow.info.adapter.InfoAccociateChooseAdapter;
import com.altano.coreflow.info.model.InfoAssociateChooseData;
import com.altano.coreflow.info.util.SlaveBigDataCache;
import com.altano.coreflow.info.util.InfoDataUtils;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.altano.coreflow.workflow.FlowChildDetailActivity;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.coreflow.workflow.attachment.FlowDataUtil;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.view.SlaveItemView;
import com.altano.coreflow.workflow.core.view.SlaveView;
import com.altano.coreflow.workflow.core.view.slaveitem.SlaveItemViewUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowData;
import com.altano.coreflow.workflow.utils.fieldValue.FieldValueUtil;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconFontManager;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A sub-table of an information record: its name, row count and rows. The rows of a saved record
 * are read from the server (api/information/data/slave/{masterTableId}), a page of 20, and each
 * shows the values of the sub-table's shown fields. Tapping a row shows it (InfoSlaveDetailActivity);
 * its edit icon, when the server lets the user change it, opens InfoSlaveModifyDialogActivity;
 * "+ 新增" (a saved record's sub-table) opens InfoSlaveNewActivity.
 * An associated app's table lists the records linked with the record (napi/form/app/link, type
 * relation); a row opens its record, its unlink icon (when allowed) unlinks it and "+ 关联" links
 * records chosen from the app's unlinked ones (api2/app/link/{module}/{appId}). A workflow sub-app
 * lists the record's sub-flows (api2/data/workflow/getinstance/subapp); a row opens the sub-flow
 * (FlowChildDetailActivity).
 */
public class InfoSlaveView extends SlaveView implements IActivityObserver {
    /**
     * Request codes for the activities started from rows and from the add button, so
     * onActivityResult can tell their results apart.
     */
    static final int REQ_CODE_SHOW_SLAVE_ITEM = 0x5201;
    static final int REQ_CODE_MODIFY_SLAVE_ITEM = 0x5202;
    static final int REQ_CODE_NEW_SLAVE_ITEM = 0x5203;
    /**
     * Page size as a string for slaveTableData and getForSubApp; the associate requests parse it
     * to the int 20.
     */
    static final String PAGE_SIZE = "20";

    private AppDetailListener appDetailListener;
    private final LinearLayout rowsLayout;
    private final TextView addView;
    /**
     * Set once the view has registered with the activity, so that calling bindData again does not
     * add it as an observer a second time.
     */
    private boolean observing;
    private Activity host;

    public InfoSlaveView(Activity activity) {
        super(activity);
        // The rows go in before the add button, so the button always sits below them.
        rowsLayout = new LinearLayout(activity);
        rowsLayout.setOrientation(VERTICAL);
        addView(rowsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView = new TextView(activity);
        addView.setText("+ 新增");
        addView.setGravity(Gravity.CENTER);
        // 10dp turned into pixels; at density 3.0 this gives 30px of padding on each side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        addView.setPadding(pad, pad, pad, pad);
        addView.setVisibility(GONE);
        // The branch is chosen when the button is tapped, from the slave bound at that moment, not
        // when the view is built.
        addView.setOnClickListener(v -> {
            if ("associate".equals(slave.slaveType)) {
                chooseAssociates();
            } else {
                addSlaveItem();
            }
        });
        addView(addView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAppDetailListener(AppDetailListener listener) {
        this.appDetailListener = listener;
    }

    public void bindData(Node node, Slave slave, Activity activity) {
        bind(node, slave, activity);
        host = activity;
        if (!observing && activity instanceof IActivityObservable) {
            observing = true;
            ((IActivityObservable) activity).addObserver(this);
        }
        // A record counts as saved only with a non-empty instance id and at least one field, since
        // the first field's table is the master table sent to the server.
        boolean saved = !InfoDataUtils.isEmptyInstanceId(node.instance_id) && node.fields != null && !node.fields.isEmpty();
        boolean associate = "associate".equals(slave.slaveType);
        addView.setText(associate ? "+ 关联" : "+ 新增");
        // Shown only when the sub-table allows adding, the record is saved, and the type is
        // "slave" or "associate"; a subapp never gets the button.
        addView.setVisibility(slave.isAdd && saved && ("slave".equals(slave.slaveType) || associate) ? VISIBLE : GONE);
        // Associate and subapp tables return here whether or not anything loads, so they never
        // render held rows or call slaveTableData.
        if (associate || "subapp".equals(slave.slaveType)) {
            if (saved && associate) {
                loadAssociates();
            } else if (saved && "workflow".equals(slave.childType)) {
                loadSubFlows();
            }
            return;
        }
        // Rows the slave already carries are drawn without a request, and their count is the list
        // size.
        if (slave.slaveItems != null && !slave.slaveItems.isEmpty()) {
            renderRows(slave.slaveItems.size());
            return;
        }
        if (!"slave".equals(slave.slaveType) || InfoDataUtils.isEmptyInstanceId(node.instance_id)
                || node.fields == null || node.fields.isEmpty()) {
            return;
        }
        // First page only: offset "0" and at most 20 rows; result[0] is the server's total and
        // result[1] that page's rows.
        InfoServiceImpl.slaveTableData(node.fields.get(0).getTable_id(), "0", PAGE_SIZE, slave.slaveId, node.instance_id,
                node.workflow_id, "", slave.slaveName, slave.slave_key, new AyResponseCallback<Object[]>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object[] result) {
                        // The rows are put in a list of this view's own, so later adds and unlinks
                        // can change it.
                        InfoSlaveView.this.slave.slaveItems = new ArrayList<>((List<SlaveItem>) result[1]);
                        // The title shows the server total, not the rows drawn: with 45 rows on
                        // the server it reads name（45） while only 20 rows are listed.
                        renderRows((Integer) result[0]);
                    }
                });
    }

    /**
     * count only feeds the title; every row is rebuilt from slave.slaveItems on each call.
     */
    private void renderRows(int count) {
        rowsLayout.removeAllViews();
        List<String> shown = shownFields();
        for (int i = 0; i < slave.slaveItems.size(); i++) {
            // Associate tables get rows that open or unlink the linked record; other types get
            // rows that show or edit the item.
            SlaveItemView row = "associate".equals(slave.slaveType) ? new AssociateItemView(host) : new InfoSlaveItemView(host);
            row.init(host, node, slave, null);
            row.setFieldList(shown);
            row.slaveItem = slave.slaveItems.get(i);
            // The position is the row's index in slave.slaveItems, which InfoSlaveDetailActivity
            // receives to find the item.
            row.position = i;
            if (slaveItemChangeListener != null) {
                row.setSlaveItemChangeListener(slaveItemChangeListener);
            }
            row.render();
            rowsLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        titleView.setText(slave.slaveName + "（" + count + "）");
    }

    @SuppressWarnings("unchecked")
    private void loadAssociates() {
        // Linked records, first page of 20, with the same {total, rows} result shape as
        // slaveTableData; results arrive on the main thread because renderRows changes views.
        InfoServiceImpl.getBindAssociateAppData("information", node.workflow_id, node.instance_id, "", slave.childAppId, "", 0,
                Integer.parseInt(PAGE_SIZE)).observeOn(AndroidSchedulers.mainThread()).subscribe(new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] result) {
                slave.slaveItems = new ArrayList<>((List<SlaveItem>) result[1]);
                renderRows((Integer) result[0]);
            }
        });
    }

    /** The app's records not yet linked, to check and link ("确定"). */
    @SuppressWarnings("unchecked")
    private void chooseAssociates() {
        // Here result[0] holds the choosable records, not a count.
        InfoServiceImpl.getUnbindAssociateAppData("information", node.workflow_id, node.instance_id, "", slave.childAppId, "", 0,
                Integer.parseInt(PAGE_SIZE)).observeOn(AndroidSchedulers.mainThread()).subscribe(new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] result) {
                List<InfoAssociateChooseData> items = (List<InfoAssociateChooseData>) result[0];
                InfoAccociateChooseAdapter adapter = new InfoAccociateChooseAdapter(host, items);
                adapter.setShowFieldList(slave.associateShowFieldList);
                adapter.setSlaveId(slave.slaveId);
                // A tap only toggles the record's check mark; nothing is linked until "确定".
                adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (view, position, holder) -> {
                    items.get(position).setCheck(!items.get(position).isCheck());
                    adapter.notifyItemChanged(position);
                });
                RecyclerView list = new RecyclerView(host);
                list.setLayoutManager(new LinearLayoutManager(host));
                list.setAdapter(adapter);
                new AlertDialog.Builder(host).setTitle(slave.slaveName).setView(list).setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> link(items)).show();
            }
        });
    }

    private void link(List<InfoAssociateChooseData> items) {
        List<String> ids = new ArrayList<>();
        for (InfoAssociateChooseData item : items) {
            if (item.isCheck()) {
                ids.add(item.getId());
            }
        }
        // With nothing checked, no request is sent.
        if (ids.isEmpty()) {
            return;
        }
        InfoServiceImpl.bindAssociateAppData("information", node.workflow_id, node.instance_id, "", slave.childAppId, ids,
                new AyResponseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean linked) {
                        // After linking, the list is fetched again rather than updated locally, so
                        // the title shows the new server total.
                        loadAssociates();
                    }
                });
    }

    private void unlink(final SlaveItem item) {
        List<String> ids = new ArrayList<>();
        ids.add(item.id);
        InfoServiceImpl.deleteBindAssociateAppData("information", node.workflow_id, node.instance_id, "", slave.childAppId, ids,
                new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The item is removed locally and the title then shows the local size:
                        // with 30 linked records of which 20 are listed, unlinking one titles the
                        // table with 19.
                        slave.slaveItems.remove(item);
                        if (slaveItemChangeListener != null) {
                            slaveItemChangeListener.notifyDeleteSlaveItem(item);
                        }
                        renderRows(slave.slaveItems.size());
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void loadSubFlows() {
        // The result has the {total, rows} shape, but the rows are FlowData that are drawn here
        // and not stored in slave.slaveItems, so renderRows and onActivityResult do not touch
        // them.
        InfoServiceImpl.getForSubApp(masterTableId(), "0", PAGE_SIZE, slave.wf_tables, node.instance_id, slave.childAppId, "information",
                node.workflow_id, "", new AyResponseCallback<Object[]>() {
                    @Override
                    public void onSuccess(Object[] result) {
                        rowsLayout.removeAllViews();
                        for (FlowData flow : (List<FlowData>) result[1]) {
                            LinearLayout row = new LinearLayout(host);
                            row.setOrientation(VERTICAL);
                            List<String> values = new ArrayList<>();
                            // Each sub-flow row shows a single value, its formatted key column,
                            // and no icon.
                            values.add(FieldValueFormatter.format(flow.getKey_column_value()));
                            SlaveItemViewUtil.canvasSlaveItemView(row, values, "", null);
                            row.setOnClickListener(v -> openSubFlow(flow));
                            rowsLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        }
                        titleView.setText(slave.slaveName + "（" + result[0] + "）");
                    }
                });
    }

    private void openSubFlow(FlowData flow) {
        Intent intent = new Intent(host, FlowChildDetailActivity.class);
        intent.putExtra("workflowId", flow.getWorkflow_id());
        intent.putExtra("instanceId", flow.getInstance_id());
        intent.putExtra("workTitle", FieldValueFormatter.format(flow.getKey_column_value()));
        intent.putExtra("nodeId", FlowDataUtil.getNodeId(flow));
        intent.putExtra("nodeIds", FlowDataUtil.getNodeIds(flow));
        intent.putExtra("stepid", FlowDataUtil.getStepId(flow));
        host.startActivity(intent);
    }

    /**
     * The new rows come back in onActivityResult under REQ_CODE_NEW_SLAVE_ITEM.
     */
    private void addSlaveItem() {
        Intent intent = new Intent(host, InfoSlaveNewActivity.class);
        intent.putExtra("slaveId", slave.slaveId);
        intent.putExtra("slaveName", slave.slaveName);
        intent.putExtra("appId", node.workflow_id);
        intent.putExtra("masterRecordId", node.instance_id);
        intent.putExtra("masterTableId", masterTableId());
        host.startActivityForResult(intent, REQ_CODE_NEW_SLAVE_ITEM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing happens when the activity did not return RESULT_OK or no rows are held yet;
        // results for REQ_CODE_SHOW_SLAVE_ITEM are always ignored.
        if (resultCode != Activity.RESULT_OK || slave.slaveItems == null) {
            return;
        }
        if (requestCode == REQ_CODE_NEW_SLAVE_ITEM && data != null) {
            List<SlaveItem> items = data.getParcelableArrayListExtra("items");
            if (items == null || items.isEmpty()) {
                return;
            }
            // Returned items are merged by id: with {a, b} held and {b, c} returned, only c is
            // added and the title reads 3. An item with a null id is always added.
            for (SlaveItem item : items) {
                boolean held = false;
                for (SlaveItem row : slave.slaveItems) {
                    held |= item.id != null && item.id.equals(row.id);
                }
                if (!held) {
                    slave.slaveItems.add(item);
                }
            }
            renderRows(slave.slaveItems.size());
        } else if (requestCode == REQ_CODE_MODIFY_SLAVE_ITEM) {
            // After an edit, rows are only redrawn from the held items; no request is made.
            renderRows(slave.slaveItems.size());
        }
    }

    /** The master record's table (the record's first field's table). */
    private String masterTableId() {
        // An empty string when the record has no fields.
        return node.fields == null || node.fields.isEmpty() ? "" : node.fields.get(0).getTable_id();
    }

    /** A linked record: tap to open it, the unlink icon (when the server allows it) to unlink it. */
    private class AssociateItemView extends SlaveItemView {
        AssociateItemView(Activity context) {
            super(context);
        }

        @Override
        protected List<String> getFieldValueList() {
            List<String> values = new ArrayList<>();
            // Values come from the linked record's value map, keyed by the shown field.
            Map<String, String> valueMap = slaveItem.associateChooseData.getValueMap();
            for (SlaveShowField show : slave.associateShowFieldList) {
                // Schemas are cached under field + "_" + slaveId; without one the raw value is
                // shown, and that value may be null.
                Schema schema = FlowCache.getInstance().getSchema(show.getField() + "_" + slave.slaveId);
                String value = valueMap.get(show.getField());
                values.add(schema == null ? value : FieldValueUtil.getShowValue(schema, value));
                // At most the first three shown fields are listed.
                if (values.size() == 3) {
                    break;
                }
            }
            return values;
        }

        @Override
        public void build() {
            // The unlink icon appears only when the row has a permission object that grants
            // access_delete; a missing permission hides it.
            boolean unlinkable = slaveItem.slaveItemPermission != null && slaveItem.slaveItemPermission.access_delete;
            SlaveItemViewUtil.canvasSlaveItemView(rootView, getFieldValueList(),
                    unlinkable ? IconFontManager.getInstance().getIcon("guanbi") : "", v -> unlink(slaveItem));
        }

        @Override
        public void showSlaveItem() {
            boolean flow = "workflow".equals(slave.childType);
            Intent intent = new Intent(activity, flow ? FlowDetailActivity.class : InfoDetailActivity.class);
            // Workflow children open FlowDetailActivity with a workflowId extra; other apps open
            // InfoDetailActivity with an appId extra.
            intent.putExtra(flow ? "workflowId" : "appId", slave.childAppId);
            intent.putExtra("instanceId", slaveItem.id);
            intent.putExtra("action", 2);
            activity.startActivity(intent);
        }
    }

    /** A record's row: tap to show it, the edit icon (when the row may be changed) to change it. */
    private class InfoSlaveItemView extends SlaveItemView {
        InfoSlaveItemView(Activity context) {
            super(context);
        }

        private boolean editable() {
            // A missing permission object counts as editable, the opposite of the unlink rule in
            // AssociateItemView.
            return slaveItem.slaveItemPermission == null || slaveItem.slaveItemPermission.access_edit;
        }

        @Override
        public void build() {
            SlaveItemViewUtil.canvasSlaveItemView(rootView, getFieldValueList(),
                    editable() ? FontIconUtil.getInstance().getIcon("直接编辑") : "", v -> modify());
        }

        @Override
        public void showSlaveItem() {
            InfoSlaveDetailActivity.start(activity, REQ_CODE_SHOW_SLAVE_ITEM, slave, position);
        }

        private void modify() {
            // The slave and the item are too big for the intent, so they go into SlaveBigDataCache
            // under the request code, which is passed as "getSlaveItemId" for the dialog to look
            // them up.
            SlaveBigDataCache.getInstance().putSlave(REQ_CODE_MODIFY_SLAVE_ITEM, slave);
            SlaveBigDataCache.getInstance().putSlaveItem(REQ_CODE_MODIFY_SLAVE_ITEM, slaveItem);
            Intent intent = new Intent(activity, InfoSlaveModifyDialogActivity.class);
            intent.putExtra("getSlaveItemId", REQ_CODE_MODIFY_SLAVE_ITEM);
            intent.putExtra("appId", node.workflow_id);
            intent.putExtra("masterRecordId", node.instance_id);
            intent.putExtra("masterTableId", masterTableId());
            // The row's shown values are passed as an ArrayList so they fit in the intent.
            intent.putExtra("slaveItemValueList", new ArrayList<>(getFieldValueList()));
            activity.startActivityForResult(intent, REQ_CODE_MODIFY_SLAVE_ITEM);
        }
    }
}
