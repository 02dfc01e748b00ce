package com.altano.coreflow.workflow.core.provider;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.altano.appresource.entity.core.IProvider;
import com.altano.coreflow.workflow.core.listener.FieldLinkListener;
import com.altano.coreflow.workflow.core.listener.FieldListener;
import com.altano.coreflow.workflow.core.listener.FieldRefreshListener;
import com.altano.coreflow.workflow.core.listener.FieldVisibilityListener;
import com.altano.coreflow.workflow.core.listener.LinkageListener;
import com.altano.coreflow.workflow.core.listener.SlaveChangeListener;
import com.altano.coreflow.workflow.core.models.Field;

import java.util.List;

/**
 * One form field's row as a node (NodeView), a record (RecordView) or a sub-table row holds it:
 * the host sets its listeners and flags, asks for the row's view, and passes the other fields'
 * events to it. What the row does with an event is up to the subclass; here each is ignored.
 */
public abstract class FieldProvider {
    /** The row may only be read (another node, a field filled from the parent step, ...). */
    public boolean readOnly;
    /** The value came from the previous step's data. */
    public boolean parentFilled;
    /** Shown inside a sub-table row. */
    public boolean slaveMode;
    /** Shown on a detail page. */
    public boolean detailMode;

    /**
     * Each listener is null until the host sets it, so subclasses must check before calling.
     */
    protected FieldRefreshListener fieldRefreshListener;
    protected FieldVisibilityListener fieldVisibilityListener;
    protected SlaveChangeListener slaveChangeListener;
    protected FieldListener fieldListener;
    protected FieldLinkListener fieldLinkListener;
    protected FieldChangeListener fieldChangeListener;
    protected LinkageListener linkageListener;

    /** The row's view, added by the host under parent; null when the row has none. */
    public abstract View createView(FragmentActivity activity, ViewGroup parent, IProvider field);

    /**
     * Parent must be a ViewGroup; the cast fails otherwise.
     */
    public View createView(FragmentActivity activity, View parent, IProvider field) {
        return createView(activity, (ViewGroup) parent, field);
    }

    /**
     * A listener that also implements FieldChangeListener fills both slots. Calling
     * setFieldChangeListener afterwards replaces only the change listener, while calling this
     * afterwards may overwrite a separately set one.
     */
    public void setFieldRefreshListener(FieldRefreshListener listener) {
        this.fieldRefreshListener = listener;
        if (listener instanceof FieldChangeListener) {
            this.fieldChangeListener = (FieldChangeListener) listener;
        }
    }

    /**
     * Alias of setFieldRefreshListener. Override the target, not this alias.
     */
    public void setRefreshListener(FieldRefreshListener listener) {
        setFieldRefreshListener(listener);
    }

    public void setFieldVisibilityListener(FieldVisibilityListener listener) {
        this.fieldVisibilityListener = listener;
    }

    /**
     * Alias of setFieldVisibilityListener.
     */
    public void setVisibilityListener(FieldVisibilityListener listener) {
        setFieldVisibilityListener(listener);
    }

    public void setSlaveChangeListener(SlaveChangeListener listener) {
        this.slaveChangeListener = listener;
    }

    public void setFieldListener(FieldListener listener) {
        this.fieldListener = listener;
    }

    public void setFieldLinkListener(FieldLinkListener listener) {
        this.fieldLinkListener = listener;
    }

    public void setFieldChangeListener(FieldChangeListener listener) {
        this.fieldChangeListener = listener;
    }

    public void setLinkageListener(LinkageListener listener) {
        this.linkageListener = listener;
    }

    /** Another field changed its value (node hosts). */
    public void onDependentFieldChanged(Field field) {
    }

    /** Another field changed its value from old to data (record hosts). */
    public void onOtherFieldValueChanged(Field field, String old, String data) {
        // Old and new values are dropped here, so node and record hosts reach the same handler.
        onDependentFieldChanged(field);
    }

    public void onLabelVisibilityChanged(Field field, boolean visibility) {
    }

    public void onLabelSourceChanged(Field field, boolean clear) {
    }

    /** A field that controls this one changed: reload what depends on it. */
    public void refreshRelated(Field field) {
    }

    /**
     * Alias. Subclasses override refreshRelated.
     */
    public void refresh(Field field) {
        refreshRelated(field);
    }

    public void onOtherFieldRefreshed(Field field) {
    }

    /** The read-only, writable and placed field lists that a look-up set. */
    public void refreshData(List<String> readList, List<String> writeList, List<String> indexList) {
    }

    /**
     * Alias. Subclasses override refreshData, which receives the same three lists.
     */
    public void applyFieldStates(List<String> readList, List<String> writeList, List<String> indexList) {
        refreshData(readList, writeList, indexList);
    }

    /** A computed or linked value for the field fieldId (this one when the ids agree). */
    public void applyFieldValue(Field source, String fieldId, String value) {
    }

    /**
     * Alias. Subclasses override applyFieldValue.
     */
    public void setLinkedValue(Field source, String fieldId, String value) {
        applyFieldValue(source, fieldId, value);
    }

    /** A user field picked a user: fieldValue is the data this field may show. */
    public void onFieldValueSynced(Field source, String fieldId, String fieldValue) {
    }
}
