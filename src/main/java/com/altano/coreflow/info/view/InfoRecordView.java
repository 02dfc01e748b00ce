package com.altano.coreflow.info.view;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.coreflow.info.helper.FieldInfoHelper;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.provider.FieldProvider;
import com.altano.coreflow.workflow.core.provider.FieldProviderFactory;

import java.util.List;

/**
 * An information record's form: one row per shown field, in the form's order, then its
 * sub-tables. The rows are writable while the record is edited or created (the node is
 * current), read-only otherwise; field events go through the record (RecordView).
 */
public class InfoRecordView extends com.altano.coreflow.workflow.core.view.RecordView {

    public InfoRecordView(Activity activity) {
        super(activity);
    }

    public void build(Node node, Activity activity, IActivityObservable observable) {
        this.node = node;
        this.activity = (BaseActivity) activity;
        // Both are cleared so a rebuild neither duplicates rows nor keeps providers of old fields.
        contentLayout.removeAllViews();
        fieldViewMap.clear();
        List<Field> shown = FieldInfoHelper.prepareFields(node.fields);
        for (Field field : shown) {
            FieldProvider provider = FieldProviderFactory.create(field);
            // A field with no provider gets no row and no entry in fieldViewMap.
            if (provider == null) {
                continue;
            }
            provider.readOnly = !node.is_current_node;
            provider.setFieldChangeListener(this);
            provider.setFieldLinkListener(this);
            // Parent data is filled only while the node is current, when the rows can be written.
            if (node.is_current_node) {
                fillParentData(field, provider);
            }
            // The provider is registered even if createView returns no row.
            fieldViewMap.put(field, provider);
            View row = provider.createView((FragmentActivity) activity, contentLayout, field);
            if (row != null) {
                contentLayout.addView(row, layoutParams);
            }
        }
        // Sub-tables come after all field rows.
        renderSlaves(activity, node, detailLayout);
    }

}
