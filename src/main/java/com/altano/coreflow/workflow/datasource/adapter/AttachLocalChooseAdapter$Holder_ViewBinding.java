/*
 * Wires a list row's views into AttachLocalChooseAdapter.Holder: the constructor looks up the name
 * TextView and the delete IconTextView by id and stores them in the holder, and unbind later nulls
 * both fields and drops the holder reference.
 */
package com.altano.coreflow.workflow.datasource.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class AttachLocalChooseAdapter$Holder_ViewBinding implements Unbinder {
  private AttachLocalChooseAdapter.Holder target;

  public AttachLocalChooseAdapter$Holder_ViewBinding(AttachLocalChooseAdapter.Holder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_attach_local_choose_name, "field 'nameTv'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.item_attach_local_choose_delete, "field 'delete'", IconTextView.class);
  }

  @Override
  public void unbind() {
    AttachLocalChooseAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.delete = null;
  }
}
