/*
 * Binds a LabelChooseAdapter.ChildViewHolder to its inflated child row: the constructor looks up
 * the name TextView and the more IconTextView by id and stores them in the holder, and unbind
 * clears them again. Since unbind nulls target first, a second call throws.
 */
package com.altano.coreflow.info.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class LabelChooseAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private LabelChooseAdapter.ChildViewHolder target;

  @UiThread
  public LabelChooseAdapter$ChildViewHolder_ViewBinding(LabelChooseAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another class, so the
    // child row layout must contain both ids with these types.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_info_label_name, "field 'nameTv'", TextView.class);
    target.moreImg = Utils.findRequiredViewAsType(source, R.id.item_info_label_more, "field 'moreImg'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelChooseAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.moreImg = null;
  }
}
