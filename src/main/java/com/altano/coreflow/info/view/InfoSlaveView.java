package com.altano.coreflow.info.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.appresource.entity.core.IActivityObserver;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.detail.listener.AppDetailListener;
import com.altano.coreflow.info.InfoSlaveDetailActivity;
import com.altano.coreflow.info.InfoSlaveModifyDialogActivity;
import com.altano.coreflow.info.InfoSlaveNewActivity;
import com.altano.coreflow.info.util.SlaveBigDataCache;
import com.altano.coreflow.info.util.InfoDataUtils;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.view.SlaveItemView;
import com.altano.coreflow.workflow.core.view.SlaveView;
import com.altano.coreflow.workflow.core.view.slaveitem.SlaveItemViewUtil;
import com.galveza.fontlib.FontIconUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub-table of an information record: its name, row count and rows. The rows of a saved record
 * are read from the server (api/information/data/slave/{masterTableId}), a page of 20, and each
 * shows the values of the sub-table's shown fields. Tapping a row shows it (InfoSlaveDetailActivity);
 * its edit icon, when the server lets the user change it, opens InfoSlaveModifyDialogActivity;
 * "+ 新增" (a saved record's sub-table) opens InfoSlaveNewActivity.
 */
public class InfoSlaveView extends SlaveView implements IActivityObserver {
    static final int REQ_CODE_SHOW_SLAVE_ITEM = 0x5201;
    static final int REQ_CODE_MODIFY_SLAVE_ITEM = 0x5202;
    static final int REQ_CODE_NEW_SLAVE_ITEM = 0x5203;
    static final String PAGE_SIZE = "20";

    private AppDetailListener appDetailListener;
    private final LinearLayout rowsLayout;
    private final TextView addView;
    private boolean observing;
    private Activity host;

    public InfoSlaveView(Activity activity) {
        super(activity);
        rowsLayout = new LinearLayout(activity);
        rowsLayout.setOrientation(VERTICAL);
        addView(rowsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView = new TextView(activity);
        addView.setText("+ 新增");
        addView.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        addView.setPadding(pad, pad, pad, pad);
        addView.setVisibility(GONE);
        addView.setOnClickListener(v -> addSlaveItem());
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
        addView.setVisibility(slave.isAdd && "slave".equals(slave.slaveType) && !InfoDataUtils.isEmptyInstanceId(node.instance_id)
                && node.fields != null && !node.fields.isEmpty() ? VISIBLE : GONE);
        if (slave.slaveItems != null && !slave.slaveItems.isEmpty()) {
            renderRows(slave.slaveItems.size());
            return;
        }
        if (!"slave".equals(slave.slaveType) || InfoDataUtils.isEmptyInstanceId(node.instance_id)
                || node.fields == null || node.fields.isEmpty()) {
            return;
        }
        InfoServiceImpl.slaveTableData(node.fields.get(0).getTable_id(), "0", PAGE_SIZE, slave.slaveId, node.instance_id,
                node.workflow_id, "", slave.slaveName, slave.slave_key, new AyResponseCallback<Object[]>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object[] result) {
                        InfoSlaveView.this.slave.slaveItems = new ArrayList<>((List<SlaveItem>) result[1]);
                        renderRows((Integer) result[0]);
                    }
                });
    }

    /** The fields a row shows: the sub-table's list, else the first row's own fields. */
    private List<String> shownFields() {
        if (slave.showFields != null && !slave.showFields.isEmpty()) {
            return slave.showFields;
        }
        List<String> ids = new ArrayList<>();
        if (!slave.slaveItems.isEmpty() && slave.slaveItems.get(0).fields != null) {
            for (Field field : slave.slaveItems.get(0).fields) {
                ids.add(field.getSchema().getId());
            }
        }
        return ids;
    }

    private void renderRows(int count) {
        rowsLayout.removeAllViews();
        List<String> shown = shownFields();
        for (int i = 0; i < slave.slaveItems.size(); i++) {
            SlaveItemView row = new InfoSlaveItemView(host);
            row.init(host, node, slave, null);
            row.setFieldList(shown);
            row.slaveItem = slave.slaveItems.get(i);
            row.position = i;
            if (slaveItemChangeListener != null) {
                row.setSlaveItemChangeListener(slaveItemChangeListener);
            }
            row.render();
            rowsLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        titleView.setText(slave.slaveName + "（" + count + "）");
    }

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
        if (resultCode != Activity.RESULT_OK || slave.slaveItems == null) {
            return;
        }
        if (requestCode == REQ_CODE_NEW_SLAVE_ITEM && data != null) {
            List<SlaveItem> items = data.getParcelableArrayListExtra("items");
            if (items == null || items.isEmpty()) {
                return;
            }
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
            renderRows(slave.slaveItems.size());
        }
    }

    /** The master record's table (the record's first field's table). */
    private String masterTableId() {
        return node.fields == null || node.fields.isEmpty() ? "" : node.fields.get(0).getTable_id();
    }

    /** A record's row: tap to show it, the edit icon (when the row may be changed) to change it. */
    private class InfoSlaveItemView extends SlaveItemView {
        InfoSlaveItemView(Activity context) {
            super(context);
        }

        private boolean editable() {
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
            SlaveBigDataCache.getInstance().putSlave(REQ_CODE_MODIFY_SLAVE_ITEM, slave);
            SlaveBigDataCache.getInstance().putSlaveItem(REQ_CODE_MODIFY_SLAVE_ITEM, slaveItem);
            Intent intent = new Intent(activity, InfoSlaveModifyDialogActivity.class);
            intent.putExtra("getSlaveItemId", REQ_CODE_MODIFY_SLAVE_ITEM);
            intent.putExtra("appId", node.workflow_id);
            intent.putExtra("masterRecordId", node.instance_id);
            intent.putExtra("masterTableId", masterTableId());
            intent.putExtra("slaveItemValueList", new ArrayList<>(getFieldValueList()));
            activity.startActivityForResult(intent, REQ_CODE_MODIFY_SLAVE_ITEM);
        }
    }
}
