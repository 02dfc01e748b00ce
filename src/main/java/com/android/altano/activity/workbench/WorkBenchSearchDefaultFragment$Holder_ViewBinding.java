/*
 * Connects one search-type grid item's holder to its name text view and icon view by looking both
 * up in the item view, and clears them again in unbind.
 */
package com.android.altano.activity.workbench;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;
import com.galveza.fontlib.IconTextView;

public class WorkBenchSearchDefaultFragment$Holder_ViewBinding implements Unbinder {

  private WorkBenchSearchDefaultFragment.Holder target;

  /**
   * Both lookups are required, so a layout missing either id makes construction throw rather than
   * leave a null field.
   */
  public WorkBenchSearchDefaultFragment$Holder_ViewBinding(WorkBenchSearchDefaultFragment.Holder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_type_name, "field 'nameTv'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_type_img, "field 'img'", IconTextView.class);
  }

  @Override
  public void unbind() {
    WorkBenchSearchDefaultFragment.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.nameTv = null;
    target.img = null;
  }
}
