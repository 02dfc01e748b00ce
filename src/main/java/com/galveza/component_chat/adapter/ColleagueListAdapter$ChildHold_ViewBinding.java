/*
 * Binds the three views of a colleague row holder by id and later clears them. The constructor
 * writes each found view into the holder's fields, and unbind nulls those fields and detaches the
 * holder; unbind can run only once.
 */
package com.galveza.component_chat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_chat.R;
import com.galveza.view.ScaleImageView.FbImageView;

public class ColleagueListAdapter$ChildHold_ViewBinding implements Unbinder {
  private ColleagueListAdapter.ChildHold target;

  @UiThread
  public ColleagueListAdapter$ChildHold_ViewBinding(ColleagueListAdapter.ChildHold target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the row or the view has another
    // type, and the quoted field name appears in that error.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.item_ayprivate_alluser_photo, "field 'photoView'", FbImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.item_ayprivate_alluser_name, "field 'nameView'", TextView.class);
    target.jobLayout = Utils.findRequiredViewAsType(source, R.id.item_ayprivate_alluser_job, "field 'jobLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleagueListAdapter.ChildHold target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.nameView = null;
    target.jobLayout = null;
  }
}
