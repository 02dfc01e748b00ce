/*
 * Looks up the expandable list of a LabelChooseActivity by id and assigns it to its field, failing
 * if the view is missing or of another type. unbind nulls the field and may run only once.
 */
package com.altano.coreflow.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class LabelChooseActivity_ViewBinding implements Unbinder {
  private LabelChooseActivity target;

  @UiThread
  public LabelChooseActivity_ViewBinding(LabelChooseActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelChooseActivity_ViewBinding(LabelChooseActivity target, View source) {
    this.target = target;

    target.expandableListView =
        Utils.findRequiredViewAsType(
            source, R.id.activity_label_choose_expListView, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelChooseActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}
