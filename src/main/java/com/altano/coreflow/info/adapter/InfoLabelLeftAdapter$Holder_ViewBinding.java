/*
 * Finds the label row's name text view, which must exist, and the "more" icon view, which may be
 * absent, and writes both into the holder. Unbind clears both fields and may run only once.
 */
package com.altano.coreflow.info.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class InfoLabelLeftAdapter$Holder_ViewBinding implements Unbinder {
  private InfoLabelLeftAdapter.Holder target;

  public InfoLabelLeftAdapter$Holder_ViewBinding(InfoLabelLeftAdapter.Holder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_info_label_name, "field 'nameTv'", TextView.class);
    // Because this lookup is optional, a layout without item_info_label_more leaves moreImg null
    // instead of throwing.
    target.moreImg = Utils.findOptionalViewAsType(source, R.id.item_info_label_more, "field 'moreImg'", IconTextView.class);
  }

  @Override
  public void unbind() {
    InfoLabelLeftAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.moreImg = null;
  }
}
