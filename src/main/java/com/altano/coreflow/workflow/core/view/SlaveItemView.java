package com.altano.coreflow.workflow.core.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.altano.appresource.BaseActivity;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.view.listener.SlaveItemChangeListener;
import com.altano.coreflow.workflow.core.view.slaveitem.SlaveItemViewUtil;
import com.altano.coreflow.workflow.utils.FieldUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of a sub-table: the values of the slave's shown fields (at most three). Tapping the row
 * shows the item; subclasses add the edit icon and what it opens.
 */
public class SlaveItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Request codes are kept distinct, so results from the show and the edit screens can be told
     * apart.
     */
    protected static final int REQ_CODE_SHOW_SLAVE_ITEM = 0x5101;
    /** The edit dialog opens, and answers its host (the sub-table), under this code. */
    public static final int REQ_CODE_MODIFY_SLAVE_ITEM = 0x5102;

    protected BaseActivity activity;
    protected Node node;
    protected Slave slave;
    protected List<String> fieldList;
    protected LinearLayout rootView;
    protected SlaveItemChangeListener slaveItemChangeListener;
    public SlaveItem slaveItem;
    public int position;

    public SlaveItemView(Context context) {
        super(context);
        initRoot();
    }

    public SlaveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoot();
    }

    public SlaveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRoot();
    }

    public SlaveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRoot();
    }

    /**
     * rootView is the container build fills. The whole row is clickable and always goes to
     * onClick.
     */
    private void initRoot() {
        setOrientation(VERTICAL);
        rootView = new LinearLayout(getContext());
        rootView.setOrientation(VERTICAL);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public SlaveItem getSlaveItem() {
        return slaveItem;
    }

    public void setSlaveItem(SlaveItem slaveItem) {
        this.slaveItem = slaveItem;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The host must be a BaseActivity (progress, toasts and results go through it). */
    public void init(Activity activity, Node node, Slave slave, Object extra) {
        // Throws ClassCastException when the host is not a BaseActivity. The extra argument is not
        // kept here.
        this.activity = (BaseActivity) activity;
        this.node = node;
        this.slave = slave;
    }

    public void setFieldList(List<String> fieldList) {
        this.fieldList = fieldList;
    }

    public void setSlaveItemChangeListener(SlaveItemChangeListener listener) {
        this.slaveItemChangeListener = listener;
    }

    public SlaveItemChangeListener getSlaveItemChangeListener() {
        return slaveItemChangeListener;
    }

    public void render() {
        // Nothing is drawn until a slave item has been set.
        if (slaveItem == null) {
            return;
        }
        build();
    }

    /** Lays out the row's values; here without an edit icon. */
    public void build() {
        SlaveItemViewUtil.canvasSlaveItemView(rootView, getFieldValueList(), "", null);
    }

    /** The values of the shown fields in fieldList order, at most three. */
    protected List<String> getFieldValueList() {
        List<String> values = new ArrayList<>();
        if (slaveItem == null || slaveItem.fields == null || fieldList == null) {
            return values;
        }
        // Fields are indexed by schema id. Fields without a schema are skipped, and for a
        // duplicate id the last one wins.
        Map<String, Field> byId = new HashMap<>();
        for (Field field : slaveItem.fields) {
            if (field.getSchema() != null) {
                byId.put(field.getSchema().getId(), field);
            }
        }
        for (String id : fieldList) {
            Field field = byId.get(id);
            // A field missing from the item still takes a slot as an empty string, so the values
            // stay aligned with fieldList.
            values.add(field == null ? "" : FieldUtil.getFieldValue(field));
            // At most three values, even when fieldList is longer.
            if (values.size() == 3) {
                break;
            }
        }
        return values;
    }

    /** Editing is offered on the current node for an item the server lets this user edit. */
    protected boolean showMore() {
        if (node == null || !node.is_current_node || slaveItem == null) {
            return false;
        }
        // A missing permission object means editing is allowed.
        return slaveItem.slaveItemPermission == null || slaveItem.slaveItemPermission.access_edit;
    }

    protected boolean hasDeleteOperate() {
        // Deleting also requires that editing be offered.
        return showMore() && (slaveItem.slaveItemPermission == null || slaveItem.slaveItemPermission.access_delete);
    }

    @Override
    public void onClick(View v) {
        showSlaveItem();
    }

    /** Shows the item; the workflow row opens its detail screen. */
    public void showSlaveItem() {
    }
}
