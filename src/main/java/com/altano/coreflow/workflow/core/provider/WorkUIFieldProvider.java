/*
 * Adapts one AbstractWorkUI to the FieldProvider contract in both directions. createView wires
 * five listeners into the UI so that each outward event (value change, relation change, formula
 * result, user pick, look-up field states) goes to fieldListener and, where it has a matching
 * call, to fieldChangeListener; either listener may be unset. The inbound overrides hand the
 * host's calls straight to the UI's notify and receive methods. createView must run before
 * applyFieldValue can match anything, because it stores the row's Field.
 */
package com.altano.coreflow.workflow.core.provider;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.appresource.entity.core.IActivityObserver;
import com.altano.appresource.entity.core.IProvider;
import com.altano.coreflow.workflow.core.listener.FieldDataChangeListener;
import com.altano.coreflow.workflow.core.listener.FieldMagnifierListener;
import com.altano.coreflow.workflow.core.listener.FieldRelationChangeListener;
import com.altano.coreflow.workflow.core.listener.MathDataChangeListener;
import com.altano.coreflow.workflow.core.listener.UserInfoChangeListener;
import com.altano.coreflow.workflow.core.models.Field;

import java.util.List;
import java.util.Map;

/**
 * A field row drawn by one of the field UIs (StringUI, NumberUI, ...): what the UI sends (its
 * value, its relations, a formula, a picked user, a look-up's field states) goes to the host,
 * and what the host passes from the other rows goes back into the UI.
 */
public class WorkUIFieldProvider extends FieldProvider implements DependentFieldProvider, RelatedFieldProvider {
    private final AbstractWorkUI ui;
    /**
     * Set by createView from its provider argument; null until then.
     */
    private Field field;

    public WorkUIFieldProvider(AbstractWorkUI ui) {
        this.ui = ui;
    }

    public AbstractWorkUI getUi() {
        return ui;
    }

    @Override
    public View createView(FragmentActivity activity, ViewGroup parent, IProvider provider) {
        // The host must pass a Field here; any other IProvider fails this cast with a
        // ClassCastException.
        this.field = (Field) provider;
        // readOnly is copied only once, so changing it after createView does not reach the UI.
        ui.isOnlyRead = readOnly;
        ui.setFieldDataChangeListener(new FieldDataChangeListener() {
            // Left empty: the host reaches the UI through onDependentFieldChanged, not through
            // this listener.
            @Override
            public void receiveFieldChange(Field bindingField) {
            }

            @Override
            public void sendFieldChange(Field changed) {
                if (fieldListener != null) {
                    fieldListener.refreshDependentFields(changed);
                }
                if (fieldChangeListener != null) {
                    // The old value is always sent as "", and a field with no value object also
                    // sends "" as the new value.
                    String value = changed.getValue() == null ? "" : changed.getValue().getValue();
                    fieldChangeListener.onFieldValueChanged(changed, "", value);
                }
            }
        });
        ui.setFieldRelationChangeListener(new FieldRelationChangeListener() {
            @Override
            public void receiverFieldRelationChange(Field bindingField, List<String> formIndexList) {
                if (fieldListener != null) {
                    fieldListener.refreshRelatedFields(bindingField, formIndexList);
                }
                if (fieldChangeListener != null) {
                    fieldChangeListener.refreshFieldsDelayed(bindingField, formIndexList);
                }
            }
        });
        ui.setMathDataChangeListener(new MathDataChangeListener() {
            @Override
            public void receiverMathChange(Field changed, Map<String, String> map) {
                if (fieldListener != null) {
                    fieldListener.applyFieldData(changed, map);
                }
                if (fieldChangeListener != null) {
                    fieldChangeListener.refreshLinkedFields(changed);
                }
            }
        });
        ui.setUserInfoChangeListener(new UserInfoChangeListener() {
            @Override
            public void receiverUserInfoChange(Field bindingField, String value, String id) {
                if (fieldListener != null) {
                    // The UI gives (value, id) but syncFieldValue takes (id, value), so the
                    // arguments swap here; onFieldValueSynced swaps them back for the receiving
                    // row.
                    fieldListener.syncFieldValue(bindingField, id, value);
                }
            }
        });
        ui.setFieldMagnifierListener(new FieldMagnifierListener() {
            @Override
            public void receiverFieldMagnifier(List<String> readList, List<String> writeList, List<String> bindIndexList) {
                if (fieldListener != null) {
                    fieldListener.refreshAllProviders(readList, writeList, bindIndexList);
                }
                if (fieldChangeListener != null) {
                    fieldChangeListener.onFieldStatesChanged(readList, writeList, bindIndexList);
                }
            }
        });
        // A screen that is not an IActivityObservable gets NO_RESULTS, so activity results the UI
        // waits for never reach it.
        IActivityObservable observable = activity instanceof IActivityObservable
                ? (IActivityObservable) activity : NO_RESULTS;
        return ui.build(activity, observable, parent, provider);
    }

    @Override
    public void onDependentFieldChanged(Field changed) {
        ui.receiveFieldChange(changed);
    }

    @Override
    public void refreshRelated(Field changed) {
        ui.notifyFieldRelationChange(changed);
    }

    @Override
    public void refreshData(List<String> readList, List<String> writeList, List<String> indexList) {
        ui.notifyFieldMagnifier(readList, writeList, indexList);
    }

    @Override
    public void applyFieldValue(Field source, String fieldId, String value) {
        // Only the row whose schema id equals fieldId reacts. For example, a value for "f2" is
        // passed on by the row with id "f2" and dropped by every other row. Before createView,
        // field is null, so nothing matches.
        if (field != null && field.getSchema() != null && field.getSchema().getId().equals(fieldId)) {
            // With no source given, the row's own field stands in as the source.
            ui.notifyMathChange(source == null ? field : source, fieldId, value);
        }
    }

    @Override
    public void onFieldValueSynced(Field source, String fieldId, String fieldValue) {
        ui.notifyUserInfoChange(source, fieldValue, fieldId);
    }

    /** For hosts that are no observable screen: results are not forwarded. */
    private static final IActivityObservable NO_RESULTS = new IActivityObservable() {
        @Override
        public void addObserver(IActivityObserver observer) {
        }

        @Override
        public void notifyAllObserver(int requestCode, int resultCode, Intent data) {
        }
    };
}
