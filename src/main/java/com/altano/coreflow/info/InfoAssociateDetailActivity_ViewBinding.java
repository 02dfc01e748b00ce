/*
 * Binds the views of an InfoAssociateDetailActivity into its fields and clears them again. The
 * constructor looks up each view by id under a root view and fails if a view is missing or has the
 * wrong type. unbind then nulls those same four fields.
 */
package com.altano.coreflow.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class InfoAssociateDetailActivity_ViewBinding implements Unbinder {
  private InfoAssociateDetailActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * when this runs.
   */
  @UiThread public InfoAssociateDetailActivity_ViewBinding(InfoAssociateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoAssociateDetailActivity_ViewBinding(InfoAssociateDetailActivity target, View source) {
    this.target = target;

    target.infoDetailRecycleView =
        Utils.findRequiredViewAsType(source, R.id.infoDetail_RecycleView, "field 'infoDetailRecycleView'", RecyclerView.class);
    target.infoDetailSubmitButton =
        Utils.findRequiredViewAsType(source, R.id.info_detail_submit_Button, "field 'infoDetailSubmitButton'", Button.class);
    target.infoDetailEditButton =
        Utils.findRequiredViewAsType(source, R.id.info_detail_edit, "field 'infoDetailEditButton'", IconTextView.class);
    target.infoDetailLinearLayout =
        Utils.findRequiredViewAsType(source, R.id.infoDetail_ll, "field 'infoDetailLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    InfoAssociateDetailActivity target = this.target;
    // A second unbind on the same binding throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoDetailRecycleView = null;
    target.infoDetailSubmitButton = null;
    target.infoDetailEditButton = null;
    target.infoDetailLinearLayout = null;
  }
}
