/*
 * Wires clicks for a LabelChooseAdapter.MyOnClickListener: the name and more views found in source
 * each get a DebouncingOnClickListener that forwards to the listener's onClick. The views are kept
 * in fields so that unbind can detach both listeners and drop the references; a second unbind
 * throws.
 */
package com.altano.coreflow.info.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class LabelChooseAdapter$MyOnClickListener_ViewBinding implements Unbinder {
  private LabelChooseAdapter.MyOnClickListener target;

  private View nameView;

  private View moreView;

  @UiThread
  public LabelChooseAdapter$MyOnClickListener_ViewBinding(
      final LabelChooseAdapter.MyOnClickListener target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_info_label_name, "method 'onClick'");
    nameView = view;
    // DebouncingOnClickListener ignores a click that follows another one too closely and only then
    // calls doClick, so onClick's own FastClickUtil check runs after this first filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_info_label_more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners before dropping the views stops the rows from calling a target that
    // has been unbound.
    nameView.setOnClickListener(null);
    nameView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
