/*
 * Fills the activity's six bound view fields by id and clears them on unbind; the one-argument
 * constructor takes the window's decor view as the root, so it must run after the layout is set.
 */
package com.android.ayplatform.activity.workbench;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.ayplatform.R;
import com.altano.appresource.view.WorkBenchSearchClearEditText;

public class WorkBenchSearchWorkActivity_ViewBinding implements Unbinder {
  private WorkBenchSearchWorkActivity target;

  public WorkBenchSearchWorkActivity_ViewBinding(WorkBenchSearchWorkActivity target) {
    // Delegates with the decor view so lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public WorkBenchSearchWorkActivity_ViewBinding(WorkBenchSearchWorkActivity target,
      View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type; the quoted field text is used in
    // the error when it doesn't.
    target.filter_edit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filter_edit'", WorkBenchSearchClearEditText.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.activity_back_iv, "field 'backImageView'", ImageView.class);
    target.cancenTextView = Utils.findRequiredViewAsType(source, R.id.activity_cancel_tv, "field 'cancenTextView'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.activity_worksearch_content, "field 'mFrameLayout'", FrameLayout.class);
    target.mSearchRelativeLayout = Utils.findRequiredViewAsType(source, R.id.activity_worksearch_rl, "field 'mSearchRelativeLayout'", RelativeLayout.class);
    target.mSearchLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_worksearch_ll, "field 'mSearchLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkBenchSearchWorkActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter_edit = null;
    target.backImageView = null;
    target.cancenTextView = null;
    target.mFrameLayout = null;
    target.mSearchRelativeLayout = null;
    target.mSearchLinearLayout = null;
  }
}
