/*
 * Workflow version of the sub-table view: below the title it lays out a search link, a container
 * of row views and an add button. bind fills in a missing row list, registers schemas in
 * FlowCache, renders the rows and registers with the host activity for results. The add and edit
 * screens report back through onActivityResult, which updates slave.slaveItems and renders again.
 * SlaveBigDataCache carries the sub-table and rows between this view and those screens under the
 * request codes, so puts and gets must use the same code.
 */
package com.altano.coreflow.workflow.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.appresource.entity.core.IActivityObserver;
import com.altano.coreflow.info.util.SlaveBigDataCache;
import com.altano.coreflow.workflow.FlowSlaveNewActivity;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.view.SlaveView;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.core.models.Schema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A sub-table of a workflow node: its rows (FlowSlaveItemView: tap to see a row, the edit icon to
 * change or delete it) and "新增" while the node is the user's and the server allows adding.
 */
public class FlowSlaveView extends com.altano.coreflow.workflow.core.view.SlaveView implements IActivityObserver {
    /**
     * Request codes, also used as SlaveBigDataCache keys. onActivityResult uses them to tell the
     * add screen's result from the row editor's.
     */
    static final int REQ_CODE_NEW_SLAVE_ITEM = 0x5103;
    static final int REQ_CODE_SEARCH_SLAVE_ITEM = 0x5105;

    /**
     * Starts the add and search screens and hosts every row view.
     */
    private final BaseActivity host;
    private final LinearLayout rowsLayout;
    private final TextView addView;
    private final TextView searchView;

    public FlowSlaveView(BaseActivity activity) {
        super(activity);
        host = activity;
        // Each addView appends, so the children run in this order: title (added by super), search
        // link, rows, add button.
        searchView = new TextView(activity);
        searchView.setText("搜索明细");
        int searchPad = (int) (12 * getResources().getDisplayMetrics().density);
        // No top padding, and bottom padding half the side value: at density 3, that is 36 px at
        // the sides and 18 px below.
        searchView.setPadding(searchPad, 0, searchPad, searchPad / 2);
        searchView.setOnClickListener(v -> searchSlaveItems());
        addView(searchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rowsLayout = new LinearLayout(activity);
        rowsLayout.setOrientation(VERTICAL);
        addView(rowsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView = new TextView(activity);
        addView.setText("+ 新增");
        addView.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        addView.setPadding(pad, pad, pad, pad);
        addView.setOnClickListener(v -> addSlaveItem());
        addView(addView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(Node node, Slave slave, Activity activity) {
        // super.bind stores node and slave, which everything below reads.
        super.bind(node, slave, activity);
        // A null row list is replaced on the sub-table itself, so later adds in onActivityResult
        // have a list to append to.
        if (slave.slaveItems == null) {
            slave.slaveItems = new ArrayList<>();
        }
        // Must run before renderRows, because rows look up their schemas in FlowCache.
        cacheSchemas();
        renderRows();
        // Shown only when the sub-table allows adding and the node is the current one. This is
        // worked out again on every bind.
        addView.setVisibility(slave.isAdd && node.is_current_node ? VISIBLE : GONE);
        // Registers this view with an observable activity, so the activity can pass its results to
        // onActivityResult.
        if (activity instanceof IActivityObservable) {
            ((IActivityObservable) activity).addObserver(this);
        }
    }

    /** Rows show their values through FlowCache's "<field id>_<slave id>" schemas. */
    private void cacheSchemas() {
        Map<String, Schema> schemas = new HashMap<>();
        for (SlaveItem item : slave.slaveItems) {
            if (item.fields == null) {
                continue;
            }
            for (Field field : item.fields) {
                // The key joins the field id and the sub-table id: field "f1" in sub-table "s9"
                // gives "f1_s9", so the same field id in two sub-tables stays apart.
                String key = field.getSchema().getId() + "_" + slave.slaveId;
                // Keys already in FlowCache are left alone. Among this sub-table's rows, a later
                // row's schema replaces an earlier one in the map.
                if (FlowCache.getInstance().getSchema(key) == null) {
                    schemas.put(key, field.getSchema());
                }
            }
        }
        // One batch put per call. The map may be empty when every key was already cached.
        FlowCache.getInstance().putSchema(schemas);
    }

    private void renderRows() {
        // Rebuilds every row from scratch, so positions and the title stay in step with
        // slave.slaveItems after any add or delete.
        rowsLayout.removeAllViews();
        // Worked out once for all rows, from showFields or from the first row's fields.
        List<String> shown = shownFields();
        for (int i = 0; i < slave.slaveItems.size(); i++) {
            SlaveItem item = slave.slaveItems.get(i);
            // Writes a missing sub-table id and the node's master record id into the row object
            // itself.
            if (item.slaveId == null) {
                item.slaveId = slave.slaveId;
            }
            item.setMasterRecordId(node.getMasterRecordId());
            FlowSlaveItemView row = new FlowSlaveItemView(host);
            row.init(host, node, slave, null);
            row.setFieldList(shown);
            // position is the row's index in slave.slaveItems at render time.
            row.slaveItem = item;
            row.position = i;
            // The listener goes to the rows only if it was set before rendering. A listener set
            // later reaches the rows at the next renderRows.
            if (slaveItemChangeListener != null) {
                row.setSlaveItemChangeListener(slaveItemChangeListener);
            }
            row.render();
            rowsLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Replaces the title set in bind with the count that includes any added or removed rows.
        titleView.setText(slave.slaveName + "（" + slave.slaveItems.size() + "）");
        // The search link is hidden when there are no rows.
        searchView.setVisibility(slave.slaveItems.isEmpty() ? GONE : VISIBLE);
    }

    /** The rows on the server, searched by keyword (FlowSearchSlaveItemActivity). */
    private void searchSlaveItems() {
        // The sub-table goes through SlaveBigDataCache rather than the Intent, under the same code
        // that is sent as slaveKey. The search screen is started without asking for a result.
        SlaveBigDataCache.getInstance().putSlave(REQ_CODE_SEARCH_SLAVE_ITEM, slave);
        Intent intent = new Intent(host, com.altano.coreflow.workflow.FlowSearchSlaveItemActivity.class);
        intent.putExtra("node", node);
        intent.putExtra("slaveKey", REQ_CODE_SEARCH_SLAVE_ITEM);
        host.startActivity(intent);
    }

    private void addSlaveItem() {
        Intent intent = new Intent(host, FlowSlaveNewActivity.class);
        // The add screen gets only ids. The rows it saves come back in onActivityResult under
        // REQ_CODE_NEW_SLAVE_ITEM.
        intent.putExtra("workflowId", node.workflow_id);
        intent.putExtra("instanceId", node.instance_id);
        intent.putExtra("nodeId", node.node_id);
        intent.putExtra("slaveId", slave.slaveId);
        intent.putExtra("slaveName", slave.slaveName);
        intent.putExtra("requestCode", REQ_CODE_NEW_SLAVE_ITEM);
        host.startActivityForResult(intent, REQ_CODE_NEW_SLAVE_ITEM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQ_CODE_NEW_SLAVE_ITEM) {
            // Every row saved on the add screen (保存并新建 saves several); the last one is also cached.
            java.util.List<SlaveItem> items = data == null ? null : data.<SlaveItem>getParcelableArrayListExtra("items");
            // With no "items" list in the result, this falls back to the single row cached under
            // the add request code. With neither, nothing is added.
            if (items == null) {
                items = new ArrayList<>();
                SlaveItem last = SlaveBigDataCache.getInstance().getSlaveItem(REQ_CODE_NEW_SLAVE_ITEM);
                if (last != null) {
                    items.add(last);
                }
            }
            boolean added = false;
            for (SlaveItem item : items) {
                // Only rows for this sub-table are appended, in the order returned. A row with a
                // null sub-table id is dropped.
                if (item.slaveId != null && item.slaveId.equals(slave.slaveId)) {
                    slave.slaveItems.add(item);
                    added = true;
                }
            }
            // Nothing arrived for this sub-table, so the rows are not rendered again.
            if (!added) {
                return;
            }
            cacheSchemas();
            renderRows();
        } else if (requestCode == FlowSlaveItemView.REQ_CODE_MODIFY_SLAVE_ITEM) {
            // The edited row is read from SlaveBigDataCache under the edit request code.
            SlaveItem changed = SlaveBigDataCache.getInstance().getSlaveItem(FlowSlaveItemView.REQ_CODE_MODIFY_SLAVE_ITEM);
            // remove uses equals, so the cached row must be the list's own object or equal to it.
            // The listener hears only a delete that actually removed a row.
            if (data != null && data.getBooleanExtra("deleted", false) && slave.slaveItems.remove(changed)
                    && slaveItemChangeListener != null) {
                slaveItemChangeListener.notifyDeleteSlaveItem(changed);
            }
            // Rendered again after every edit result, whether or not a row was deleted.
            renderRows();
        }
    }
}
