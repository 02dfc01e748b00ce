/*
 * Binds InfoShareActivity's read and edit texts, its fragment container and its submit button. The
 * three clickable views get debouncing listeners that all call the activity's click method, and
 * the container is only stored. unbind nulls the four fields, then detaches and drops the three
 * listeners, and calling it twice throws.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class InfoShareActivity_ViewBinding implements Unbinder {
  private InfoShareActivity target;

  private View readClickView;

  private View editClickView;

  private View submitClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  public InfoShareActivity_ViewBinding(InfoShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it. They keep the activity reachable
   * from its views until unbind removes them.
   */
  public InfoShareActivity_ViewBinding(final InfoShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_info_share_read_text, "field 'readText' and method 'click'");
    target.readText = Utils.castView(view, R.id.activity_info_share_read_text, "field 'readText'", TextView.class);
    readClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_info_share_edit_text, "field 'editText' and method 'click'");
    target.editText = Utils.castView(view, R.id.activity_info_share_edit_text, "field 'editText'", TextView.class);
    editClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The container takes no clicks, so it has no matching field of its own here.
    target.mainFragment = Utils.findRequiredViewAsType(source, R.id.activity_info_share_main_fragment, "field 'mainFragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_info_share_submit_btn, "field 'submitBtn' and method 'click'");
    target.submitBtn = Utils.castView(view, R.id.activity_info_share_submit_btn, "field 'submitBtn'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfoShareActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.readText = null;
    target.editText = null;
    target.mainFragment = null;
    target.submitBtn = null;

    // Detaching the listeners after nulling the fields still works, because the views are reached
    // through this object's own fields.
    readClickView.setOnClickListener(null);
    readClickView = null;
    editClickView.setOnClickListener(null);
    editClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
