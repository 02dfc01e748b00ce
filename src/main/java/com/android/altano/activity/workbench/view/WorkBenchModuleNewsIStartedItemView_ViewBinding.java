/*
 * Connects a WorkBenchModuleNewsIStartedItemView to the child views in its layout, and later
 * disconnects them. The constructor looks up each view by resource id under a source view and
 * writes it straight into a field of the target, so the target's view hierarchy must already be
 * inflated when the binding is created. The binding keeps its only state, the target reference,
 * until unbind. unbind nulls the same fields and rejects any later call. The bound views form a
 * header area, four repeated item rows and a final ImageView line.
 */
package com.android.altano.activity.workbench.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;

/**
 * Single-use binder: the target is set once in the constructor and dropped in unbind, and no
 * method reattaches it.
 */
public class WorkBenchModuleNewsIStartedItemView_ViewBinding implements Unbinder {
  /**
   * Holds the view whose fields were filled. It is non-null from construction until unbind, and
   * null after that marks the binding as spent.
   */
  private WorkBenchModuleNewsIStartedItemView target;

  /**
   * Shortcut for when the target is itself the root view, so every lookup searches the target's
   * own descendants.
   */
  @UiThread
  public WorkBenchModuleNewsIStartedItemView_ViewBinding(
      WorkBenchModuleNewsIStartedItemView target) {
    this(target, target);
  }

  /**
   * Each findRequiredViewAsType call throws if the id is not found under source or if the found
   * view is not of the named class. The quoted field string only labels that error message. The
   * assignments run in order, so a failure partway through leaves the earlier fields of the target
   * already filled.
   */
  @UiThread
  public WorkBenchModuleNewsIStartedItemView_ViewBinding(WorkBenchModuleNewsIStartedItemView target,
      View source) {
    this.target = target;

    // Header views: the count container with its text, then the icon, icon background, type label,
    // arrow, see-more layout and the two head layouts.
    target.itemWorkBenchNewsCountBag = Utils.findRequiredViewAsType(source, R.id.item_workbench_istarted_news_count_bag, "field 'itemWorkBenchNewsCountBag'", RelativeLayout.class);
    target.itemWorkBenchNewsCount = Utils.findRequiredViewAsType(source, R.id.item_workbench_istarted_news_count, "field 'itemWorkBenchNewsCount'", TextView.class);
    target.workbenchModuleIStartedImg = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_img, "field 'workbenchModuleIStartedImg'", ImageView.class);
    target.workbenchModuleIStartedImgBg = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_img_bg, "field 'workbenchModuleIStartedImgBg'", RelativeLayout.class);
    target.itemWorkbenchModuleIStartedType = Utils.findRequiredViewAsType(source, R.id.item_workbench_module_i_started_type, "field 'itemWorkbenchModuleIStartedType'", TextView.class);
    target.itemWorkbenchModuleIStartedArrow = Utils.findRequiredViewAsType(source, R.id.item_workbench_module_i_started_arrow, "field 'itemWorkbenchModuleIStartedArrow'", TextView.class);
    target.itemWorkbenchModuleIStartedSeeMoreLayout = Utils.findRequiredViewAsType(source, R.id.item_workbench_module_i_started_see_more_layout, "field 'itemWorkbenchModuleIStartedSeeMoreLayout'", RelativeLayout.class);
    target.workbenchModuleIStartedHeadBg = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_head_bg, "field 'workbenchModuleIStartedHeadBg'", RelativeLayout.class);
    target.workbenchModuleIStartedHeadLayout = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_head_layout, "field 'workbenchModuleIStartedHeadLayout'", RelativeLayout.class);
    // Item row 1 has five TextViews (content, reminder, name, time, type) followed by the row's
    // RelativeLayout. Rows 2, 3 and 4 repeat this pattern with their own ids.
    target.workbenchModuleIStartedItem1Content = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item1_content, "field 'workbenchModuleIStartedItem1Content'", TextView.class);
    target.workbenchModuleIStartedItem1Reminder = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item1_reminder, "field 'workbenchModuleIStartedItem1Reminder'", TextView.class);
    target.workbenchModuleIStartedItem1Name = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item1_name, "field 'workbenchModuleIStartedItem1Name'", TextView.class);
    target.workbenchModuleIStartedItem1Time = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item1_time, "field 'workbenchModuleIStartedItem1Time'", TextView.class);
    target.workbenchModuleIStartedItem1Type = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item1_type, "field 'workbenchModuleIStartedItem1Type'", TextView.class);
    target.workbenchModuleIStartedItem1 = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item1, "field 'workbenchModuleIStartedItem1'", RelativeLayout.class);
    target.workbenchModuleIStartedItem2Content = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item2_content, "field 'workbenchModuleIStartedItem2Content'", TextView.class);
    target.workbenchModuleIStartedItem2Reminder = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item2_reminder, "field 'workbenchModuleIStartedItem2Reminder'", TextView.class);
    target.workbenchModuleIStartedItem2Name = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item2_name, "field 'workbenchModuleIStartedItem2Name'", TextView.class);
    target.workbenchModuleIStartedItem2Time = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item2_time, "field 'workbenchModuleIStartedItem2Time'", TextView.class);
    target.workbenchModuleIStartedItem2Type = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item2_type, "field 'workbenchModuleIStartedItem2Type'", TextView.class);
    target.workbenchModuleIStartedItem2 = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item2, "field 'workbenchModuleIStartedItem2'", RelativeLayout.class);
    target.workbenchModuleIStartedItem3Content = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item3_content, "field 'workbenchModuleIStartedItem3Content'", TextView.class);
    target.workbenchModuleIStartedItem3Reminder = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item3_reminder, "field 'workbenchModuleIStartedItem3Reminder'", TextView.class);
    target.workbenchModuleIStartedItem3Name = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item3_name, "field 'workbenchModuleIStartedItem3Name'", TextView.class);
    target.workbenchModuleIStartedItem3Time = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item3_time, "field 'workbenchModuleIStartedItem3Time'", TextView.class);
    target.workbenchModuleIStartedItem3Type = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item3_type, "field 'workbenchModuleIStartedItem3Type'", TextView.class);
    target.workbenchModuleIStartedItem3 = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item3, "field 'workbenchModuleIStartedItem3'", RelativeLayout.class);
    target.workbenchModuleIStartedItem4Content = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item4_content, "field 'workbenchModuleIStartedItem4Content'", TextView.class);
    target.workbenchModuleIStartedItem4Reminder = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item4_reminder, "field 'workbenchModuleIStartedItem4Reminder'", TextView.class);
    target.workbenchModuleIStartedItem4Name = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item4_name, "field 'workbenchModuleIStartedItem4Name'", TextView.class);
    target.workbenchModuleIStartedItem4Time = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item4_time, "field 'workbenchModuleIStartedItem4Time'", TextView.class);
    target.workbenchModuleIStartedItem4Type = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item4_type, "field 'workbenchModuleIStartedItem4Type'", TextView.class);
    target.workbenchModuleIStartedItem4 = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_item4, "field 'workbenchModuleIStartedItem4'", RelativeLayout.class);
    // The line view is bound last and is also cleared last in unbind.
    target.workbenchModuleIStartedUnderLayoutLine = Utils.findRequiredViewAsType(source, R.id.workbench_module_i_started_under_layout_line, "field 'workbenchModuleIStartedUnderLayoutLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the fields can still be
    // cleared here while a second call fails the null check.
    WorkBenchModuleNewsIStartedItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, in the same order. This drops the target's
    // references to the bound views but does not change the views themselves.
    target.itemWorkBenchNewsCountBag = null;
    target.itemWorkBenchNewsCount = null;
    target.workbenchModuleIStartedImg = null;
    target.workbenchModuleIStartedImgBg = null;
    target.itemWorkbenchModuleIStartedType = null;
    target.itemWorkbenchModuleIStartedArrow = null;
    target.itemWorkbenchModuleIStartedSeeMoreLayout = null;
    target.workbenchModuleIStartedHeadBg = null;
    target.workbenchModuleIStartedHeadLayout = null;
    target.workbenchModuleIStartedItem1Content = null;
    target.workbenchModuleIStartedItem1Reminder = null;
    target.workbenchModuleIStartedItem1Name = null;
    target.workbenchModuleIStartedItem1Time = null;
    target.workbenchModuleIStartedItem1Type = null;
    target.workbenchModuleIStartedItem1 = null;
    target.workbenchModuleIStartedItem2Content = null;
    target.workbenchModuleIStartedItem2Reminder = null;
    target.workbenchModuleIStartedItem2Name = null;
    target.workbenchModuleIStartedItem2Time = null;
    target.workbenchModuleIStartedItem2Type = null;
    target.workbenchModuleIStartedItem2 = null;
    target.workbenchModuleIStartedItem3Content = null;
    target.workbenchModuleIStartedItem3Reminder = null;
    target.workbenchModuleIStartedItem3Name = null;
    target.workbenchModuleIStartedItem3Time = null;
    target.workbenchModuleIStartedItem3Type = null;
    target.workbenchModuleIStartedItem3 = null;
    target.workbenchModuleIStartedItem4Content = null;
    target.workbenchModuleIStartedItem4Reminder = null;
    target.workbenchModuleIStartedItem4Name = null;
    target.workbenchModuleIStartedItem4Time = null;
    target.workbenchModuleIStartedItem4Type = null;
    target.workbenchModuleIStartedItem4 = null;
    target.workbenchModuleIStartedUnderLayoutLine = null;
  }
}
