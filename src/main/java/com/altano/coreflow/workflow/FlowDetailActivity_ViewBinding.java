/*
 * Binds fifteen views of FlowDetailActivity by id and clears them on unbind. They cover the detail
 * list, submit and save buttons, a click area, an outer linear layout, the header's right layout,
 * a no-permission layout with a back button, the bottom button bar (root, operation grid, second
 * layout, left and right buttons) and an agent row with its text. It uses the same ids as
 * FlowChildDetailActivity's binder, plus flowDetail_ll and the two agent ids. No click listeners
 * are set here, so the binder holds no view references beyond target.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowDetailActivity_ViewBinding implements Unbinder {
  private FlowDetailActivity target;

  public FlowDetailActivity_ViewBinding(FlowDetailActivity target) {
    // Searches the window's decor view, which only works once the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public FlowDetailActivity_ViewBinding(FlowDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong type throws, naming the field
    // in the message.
    target.flowDetailRecycleView = Utils.findRequiredViewAsType(source, R.id.flowdetail_RecycleView, "field 'flowDetailRecycleView'", RecyclerView.class);
    target.flowDetailSubmitButton = Utils.findRequiredViewAsType(source, R.id.flow_detail_submit_Button, "field 'flowDetailSubmitButton'", Button.class);
    target.flowDetailSaveButton = Utils.findRequiredViewAsType(source, R.id.flow_detail_save_Button, "field 'flowDetailSaveButton'", Button.class);
    target.flowDetailClickArea = Utils.findRequiredViewAsType(source, R.id.flow_detail_click_area, "field 'flowDetailClickArea'", LinearLayout.class);
    // The extra outer layout that the child-detail binder does not bind.
    target.flowDetailLinearLayout = Utils.findRequiredViewAsType(source, R.id.flowDetail_ll, "field 'flowDetailLinearLayout'", LinearLayout.class);
    target.headRightLayout = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRightLayout'", LinearLayout.class);
    target.noPermissionLayout = Utils.findRequiredViewAsType(source, R.id.layout_app_no_permission, "field 'noPermissionLayout'", LinearLayout.class);
    target.noPermissionBackButton = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'noPermissionBackButton'", Button.class);
    // Bound as a plain View without a type check, as is bottomButtonLayout.
    target.bottomRootLayout = Utils.findRequiredView(source, R.id.view_form_bottom_button_rootLayout, "field 'bottomRootLayout'");
    target.bottomOperateGv = Utils.findRequiredViewAsType(source, R.id.view_form_bottom_button_operateGv, "field 'bottomOperateGv'", GridView.class);
    target.bottomButtonLayout = Utils.findRequiredView(source, R.id.view_form_bottom_button_layout2, "field 'bottomButtonLayout'");
    target.bottomLeftButton = Utils.findRequiredViewAsType(source, R.id.view_form_bottom_button_leftBtn, "field 'bottomLeftButton'", Button.class);
    target.bottomRightButton = Utils.findRequiredViewAsType(source, R.id.view_form_bottom_button_rightBtn, "field 'bottomRightButton'", Button.class);
    // The agent row and its text are required too, so the layout must contain them even if they
    // stay hidden.
    target.rlAgentLayout = Utils.findRequiredViewAsType(source, R.id.rl_agent_layout, "field 'rlAgentLayout'", RelativeLayout.class);
    target.tvAgentText = Utils.findRequiredViewAsType(source, R.id.tv_agent_text, "field 'tvAgentText'", TextView.class);
  }

  @Override
  public void unbind() {
    FlowDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind throws.
    this.target = null;

    target.flowDetailRecycleView = null;
    target.flowDetailSubmitButton = null;
    target.flowDetailSaveButton = null;
    target.flowDetailClickArea = null;
    target.flowDetailLinearLayout = null;
    target.headRightLayout = null;
    target.noPermissionLayout = null;
    target.noPermissionBackButton = null;
    target.bottomRootLayout = null;
    target.bottomOperateGv = null;
    target.bottomButtonLayout = null;
    target.bottomLeftButton = null;
    target.bottomRightButton = null;
    target.rlAgentLayout = null;
    target.tvAgentText = null;
  }
}
