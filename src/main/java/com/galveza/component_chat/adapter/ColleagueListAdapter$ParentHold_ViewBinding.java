/*
 * Fills a department header holder's name and status views from the row by id, and clears them
 * again on unbind; a second unbind throws because the target is already null.
 */
package com.galveza.component_chat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_chat.R;
import com.galveza.fontlib.IconTextView;

public class ColleagueListAdapter$ParentHold_ViewBinding implements Unbinder {
  private ColleagueListAdapter.ParentHold target;

  @UiThread
  public ColleagueListAdapter$ParentHold_ViewBinding(ColleagueListAdapter.ParentHold target,
      View source) {
    this.target = target;

    target.departmentName = Utils.findRequiredViewAsType(source, R.id.department_name, "field 'departmentName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleagueListAdapter.ParentHold target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields is what makes a repeated call hit the check
    // above.
    this.target = null;

    target.departmentName = null;
    target.status = null;
  }
}
