/*
 * Points the fragment's rvCheckRange field at the RecyclerView with id rv_check_range inside the
 * given root view, and clears it again on unbind.
 */
package com.altano.coreflow.workflow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class CheckRepeatFilterFragment_ViewBinding implements Unbinder {
  private CheckRepeatFilterFragment target;

  public CheckRepeatFilterFragment_ViewBinding(CheckRepeatFilterFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView; the quoted field name appears
    // in the error.
    target.rvCheckRange = Utils.findRequiredViewAsType(source, R.id.rv_check_range, "field 'rvCheckRange'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckRepeatFilterFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCheckRange = null;
  }
}
