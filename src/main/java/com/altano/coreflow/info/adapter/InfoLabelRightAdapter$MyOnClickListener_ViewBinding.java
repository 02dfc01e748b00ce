/*
 * Attaches click listeners to the label name and "more" views of a row and routes both to the
 * listener's onClick through ButterKnife's debouncing wrapper. Both views are required. Unbind
 * detaches the listeners, drops the view references and may run only once.
 */
package com.altano.coreflow.info.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class InfoLabelRightAdapter$MyOnClickListener_ViewBinding implements Unbinder {
  private InfoLabelRightAdapter.MyOnClickListener target;

  private View nameView;

  private View moreView;

  public InfoLabelRightAdapter$MyOnClickListener_ViewBinding(final InfoLabelRightAdapter.MyOnClickListener target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_info_label_name, "method 'onClick'");
    nameView = view;
    // The debouncing wrapper suppresses rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.item_info_label_more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    nameView.setOnClickListener(null);
    nameView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
