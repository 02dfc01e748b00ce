/*
 * Binds a LabelChooseAdapter.ParentViewHolder to its group row by finding the label_parent_name
 * TextView and storing it in title. Unbind nulls title and the target, and throws if it is called
 * again.
 */
package com.altano.coreflow.info.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class LabelChooseAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private LabelChooseAdapter.ParentViewHolder target;

  @UiThread
  public LabelChooseAdapter$ParentViewHolder_ViewBinding(LabelChooseAdapter.ParentViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.label_parent_name, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelChooseAdapter.ParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
