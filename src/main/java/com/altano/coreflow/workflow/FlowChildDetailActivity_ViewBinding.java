/*
 * Binds twelve views of FlowChildDetailActivity by id: the detail list, submit and save buttons, a
 * click area, the parts of a bottom button bar (root, operation grid, second layout and left and
 * right buttons), the header's right layout, and a no-permission layout with its back button.
 * Unlike the batch-submit binders it attaches no click listeners; it only fills fields and clears
 * them. Every id is required, so the layout must include the bottom bar and the no-permission
 * block even when they are not shown.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowChildDetailActivity_ViewBinding implements Unbinder {
  private FlowChildDetailActivity target;

  public FlowChildDetailActivity_ViewBinding(FlowChildDetailActivity target) {
    // Searches the window's decor view, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public FlowChildDetailActivity_ViewBinding(FlowChildDetailActivity target, View source) {
    this.target = target;

    // Each call throws if its id is absent or the view has the wrong type, naming the field in the
    // message.
    target.flowDetailRecycleView = Utils.findRequiredViewAsType(source, R.id.flowdetail_RecycleView, "field 'flowDetailRecycleView'", RecyclerView.class);
    target.flowDetailSubmitButton = Utils.findRequiredViewAsType(source, R.id.flow_detail_submit_Button, "field 'flowDetailSubmitButton'", Button.class);
    target.flowDetailSaveButton = Utils.findRequiredViewAsType(source, R.id.flow_detail_save_Button, "field 'flowDetailSaveButton'", Button.class);
    target.flowDetailClickArea = Utils.findRequiredViewAsType(source, R.id.flow_detail_click_area, "field 'flowDetailClickArea'", LinearLayout.class);
    // Found without a type check, so the field accepts any View; the same holds for
    // bottomButtonLayout.
    target.bottomRootLayout = Utils.findRequiredView(source, R.id.view_form_bottom_button_rootLayout, "field 'bottomRootLayout'");
    // The operation grid is checked to be a GridView.
    target.bottomOperateGv = Utils.findRequiredViewAsType(source, R.id.view_form_bottom_button_operateGv, "field 'bottomOperateGv'", GridView.class);
    target.bottomButtonLayout = Utils.findRequiredView(source, R.id.view_form_bottom_button_layout2, "field 'bottomButtonLayout'");
    target.bottomLeftButton = Utils.findRequiredViewAsType(source, R.id.view_form_bottom_button_leftBtn, "field 'bottomLeftButton'", Button.class);
    target.bottomRightButton = Utils.findRequiredViewAsType(source, R.id.view_form_bottom_button_rightBtn, "field 'bottomRightButton'", Button.class);
    target.headRightLayout = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRightLayout'", LinearLayout.class);
    // The no-permission layout and its back button are bound like any other view, whether or not
    // they are visible.
    target.noPermissionLayout = Utils.findRequiredViewAsType(source, R.id.layout_app_no_permission, "field 'noPermissionLayout'", LinearLayout.class);
    target.noPermissionBackButton = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'noPermissionBackButton'", Button.class);
  }

  @Override
  public void unbind() {
    FlowChildDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a second unbind fail at the check above.
    this.target = null;

    target.flowDetailRecycleView = null;
    target.flowDetailSubmitButton = null;
    target.flowDetailSaveButton = null;
    target.flowDetailClickArea = null;
    target.bottomRootLayout = null;
    target.bottomOperateGv = null;
    target.bottomButtonLayout = null;
    target.bottomLeftButton = null;
    target.bottomRightButton = null;
    target.headRightLayout = null;
    target.noPermissionLayout = null;
    target.noPermissionBackButton = null;
  }
}
