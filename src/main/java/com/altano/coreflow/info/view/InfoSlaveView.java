package com.altano.coreflow.info.view;

import android.app.Activity;
import android.widget.LinearLayout;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.detail.listener.AppDetailListener;
import com.altano.coreflow.info.util.InfoDataUtils;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.view.SlaveItemView;
import com.altano.coreflow.workflow.core.view.SlaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub-table of an information record: its name, row count and rows. The rows of a saved record
 * are read from the server (api/information/data/slave/{masterTableId}), a page of 20, and each
 * shows the values of the sub-table's shown fields.
 */
public class InfoSlaveView extends SlaveView {
    static final String PAGE_SIZE = "20";

    private AppDetailListener appDetailListener;
    private final LinearLayout rowsLayout;
    private Activity host;

    public InfoSlaveView(Activity activity) {
        super(activity);
        rowsLayout = new LinearLayout(activity);
        rowsLayout.setOrientation(VERTICAL);
        addView(rowsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAppDetailListener(AppDetailListener listener) {
        this.appDetailListener = listener;
    }

    public void bindData(Node node, Slave slave, Activity activity) {
        bind(node, slave, activity);
        host = activity;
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
            SlaveItemView row = new SlaveItemView(host);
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
}
