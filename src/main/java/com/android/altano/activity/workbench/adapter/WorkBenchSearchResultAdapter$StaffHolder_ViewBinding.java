/*
 * Fills every view reference a StaffHolder needs from a staff row layout and nulls them all on
 * unbind, so a released holder keeps no views from its row.
 */
package com.android.altano.activity.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;
import com.android.altano.activity.workbench.view.WorkBenchSearchMyKeywordTextView;
import com.galveza.view.ScaleImageView.FbImageView;

public class WorkBenchSearchResultAdapter$StaffHolder_ViewBinding implements Unbinder {
  private WorkBenchSearchResultAdapter.StaffHolder target;

  public WorkBenchSearchResultAdapter$StaffHolder_ViewBinding(WorkBenchSearchResultAdapter.StaffHolder target, View source) {
    this.target = target;

    // The three typed lookups cast the found view to their class. The three plain lookups keep it
    // as a View, which is enough where the adapter only sets visibility or click listeners.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_staff_img, "field 'photoView'", FbImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_staff_name, "field 'nameTv'", WorkBenchSearchMyKeywordTextView.class);
    target.jobLayout = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_staff_post, "field 'jobLayout'", LinearLayout.class);
    target.sendMsgView = Utils.findRequiredView(source, R.id.item_workbench_search_result_staff_sendMsg, "field 'sendMsgView'");
    target.callPhoneView = Utils.findRequiredView(source, R.id.item_workbench_search_result_staff_callphone, "field 'callPhoneView'");
    target.lineView = Utils.findRequiredView(source, R.id.item_workbench_search_result_staff_line, "field 'lineView'");
  }

  @Override
  public void unbind() {
    WorkBenchSearchResultAdapter.StaffHolder target = this.target;
    // Unbinding twice throws, since the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.nameTv = null;
    target.jobLayout = null;
    target.sendMsgView = null;
    target.callPhoneView = null;
    target.lineView = null;
  }
}
