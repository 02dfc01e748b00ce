/*
 * Base view for a sub-table in a form: a vertical layout whose first child is a title with the
 * sub-table's name and row count. bind stores the node and sub-table and sets the title.
 * Subclasses read the stored fields and the listener, and call shownFields to pick which field ids
 * each row displays.
 */
package com.altano.coreflow.workflow.core.view;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.view.listener.SlaveItemChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub-table of a node or record in the form: its name and how many rows it holds. The rows
 * themselves open in the sub-table screens.
 */
public class SlaveView extends LinearLayout {
    /**
     * Set by bind and null until then, so the methods that read them, shownFields included, need
     * bind to have run first.
     */
    protected Node node;
    protected Slave slave;
    protected SlaveItemChangeListener slaveItemChangeListener;
    protected final TextView titleView;

    public SlaveView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted with the screen density and truncated to an int, e.g. 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView);
    }

    public void setSlaveItemChangeListener(SlaveItemChangeListener listener) {
        this.slaveItemChangeListener = listener;
    }

    public void setSlaveItemChangeListener(NodeView nodeView) {
    }

    public void bind(Node node, Slave slave, Activity activity) {
        this.node = node;
        this.slave = slave;
        // A null row list counts as zero. Sub-table "Parts" with 3 rows gives the title
        // "Parts（3）".
        int rows = slave.slaveItems == null ? 0 : slave.slaveItems.size();
        titleView.setText(slave.slaveName + "（" + rows + "）");
    }

    public Slave getSlave() {
        return slave;
    }

    /** The fields a row shows: the sub-table's list, else the first row's own fields. */
    protected List<String> shownFields() {
        // A non-empty showFields is returned as it is, not copied, so a caller that changes the
        // result changes the sub-table's list.
        if (slave.showFields != null && !slave.showFields.isEmpty()) {
            return slave.showFields;
        }
        List<String> ids = new ArrayList<>();
        // Falls back to every field id of the first row, in that row's order. With no rows, or a
        // first row without fields, the list is empty.
        if (slave.slaveItems != null && !slave.slaveItems.isEmpty()
                && slave.slaveItems.get(0).fields != null) {
            for (Field field : slave.slaveItems.get(0).fields) {
                ids.add(field.getSchema().getId());
            }
        }
        return ids;
    }
}
