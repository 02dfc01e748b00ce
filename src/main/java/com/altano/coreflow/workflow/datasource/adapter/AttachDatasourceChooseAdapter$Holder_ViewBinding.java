/*
 * Finds the eleven views of one row in the attach-datasource chooser list inside that row's view
 * and stores them on the row holder; unbind clears them again. Every lookup is required, so a row
 * layout that lacks any of these ids fails during construction with an exception naming the field.
 */
package com.altano.coreflow.workflow.datasource.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.altano.coreflow.view.NoScrollListView;

public class AttachDatasourceChooseAdapter$Holder_ViewBinding implements Unbinder {
    private AttachDatasourceChooseAdapter.Holder target;

    /**
     * source is the inflated row view. No listeners are set here, so unbind only has to null
     * fields.
     */
    public AttachDatasourceChooseAdapter$Holder_ViewBinding(AttachDatasourceChooseAdapter.Holder target, View source) {
        this.target = target;

        target.checkView = Utils.findRequiredViewAsType(source, R.id.item_attach_datasource_choose_check, "field 'checkView'", ImageView.class);
        // The three field containers are kept as plain View because the adapter only changes their
        // visibility.
        target.mainFieldLayout = Utils.findRequiredView(source, R.id.item_attach_datasource_choose_mainFieldLayout, "field 'mainFieldLayout'");
        target.mainFieldName = Utils.findRequiredViewAsType(source, R.id.item_attach_datasource_choose_mainFieldName, "field 'mainFieldName'", TextView.class);
        target.mainField = Utils.findRequiredViewAsType(source, R.id.item_attach_datasource_choose_mainField, "field 'mainField'", TextView.class);
        target.secondFieldLayout = Utils.findRequiredView(source, R.id.item_attach_datasource_choose_secondFieldLayout, "field 'secondFieldLayout'");
        target.secondFieldName = Utils.findRequiredViewAsType(source, R.id.item_attach_datasource_choose_secondFieldName, "field 'secondFieldName'", TextView.class);
        target.secondField = Utils.findRequiredViewAsType(source, R.id.item_attach_datasource_choose_secondField, "field 'secondField'", TextView.class);
        target.thirdFieldLayout = Utils.findRequiredView(source, R.id.item_attach_datasource_choose_thirdFieldLayout, "field 'thirdFieldLayout'");
        target.thirdFieldName = Utils.findRequiredViewAsType(source, R.id.item_attach_datasource_choose_thirdFieldName, "field 'thirdFieldName'", TextView.class);
        target.thirdField = Utils.findRequiredViewAsType(source, R.id.item_attach_datasource_choose_thirdField, "field 'thirdField'", TextView.class);
        // The attachment list must be a NoScrollListView; a view of any other type throws here.
        target.attachLv = Utils.findRequiredViewAsType(source, R.id.item_attach_datasource_choose_attachLv, "field 'attachLv'", NoScrollListView.class);
    }

    @Override
    public void unbind() {
        AttachDatasourceChooseAdapter.Holder target = this.target;
        // A second unbind throws IllegalStateException instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkView = null;
        target.mainFieldLayout = null;
        target.mainFieldName = null;
        target.mainField = null;
        target.secondFieldLayout = null;
        target.secondFieldName = null;
        target.secondField = null;
        target.thirdFieldLayout = null;
        target.thirdFieldName = null;
        target.thirdField = null;
        target.attachLv = null;
    }
}
