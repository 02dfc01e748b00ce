/*
 * Finds the check icon and the name view of one attachment row inside that row's view and stores
 * them on the inner list's holder. unbind nulls both fields, and a second call throws
 * IllegalStateException.
 */
package com.altano.coreflow.workflow.datasource.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class AttachDatasourceChooseLvAdapter$Holder_ViewBinding implements Unbinder {
    private AttachDatasourceChooseLvAdapter.Holder target;

    public AttachDatasourceChooseLvAdapter$Holder_ViewBinding(AttachDatasourceChooseLvAdapter.Holder target, View source) {
        this.target = target;

        target.checkView = Utils.findRequiredViewAsType(source, R.id.item_attach_datasource_choose_lv_check, "field 'checkView'", ImageView.class);
        // The name view must be an IconTextView, because the adapter sets a leading icon and text
        // on it.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_attach_datasource_choose_lv_name, "field 'nameTv'", IconTextView.class);
    }

    @Override
    public void unbind() {
        AttachDatasourceChooseLvAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkView = null;
        target.nameTv = null;
    }
}
