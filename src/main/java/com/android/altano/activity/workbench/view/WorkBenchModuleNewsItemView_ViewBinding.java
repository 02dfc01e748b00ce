package com.android.altano.activity.workbench.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;

/**
 * The only state is the target reference, which lives from the constructor until unbind.
 */
public class WorkBenchModuleNewsItemView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to detect a second call.
   */
  private WorkBenchModuleNewsItemView target;

  /**
   * For a target that is its own root view: source and target are the same object.
   */
  @UiThread
  public WorkBenchModuleNewsItemView_ViewBinding(WorkBenchModuleNewsItemView target) {
    this(target, target);
  }

  /**
   * A missing id or a class mismatch makes findRequiredViewAsType throw, and the quoted field name
   * appears in that message. Fields assigned before the failure stay set on the target.
   */
  @UiThread
  public WorkBenchModuleNewsItemView_ViewBinding(WorkBenchModuleNewsItemView target, View source) {
    this.target = target;

    target.itemWorkBenchModuleNewsCountBag = Utils.findRequiredViewAsType(source, R.id.item_workbench_module_news_count_bag, "field 'itemWorkBenchModuleNewsCountBag'", RelativeLayout.class);
    target.itemWorkBenchModuleNewsCount = Utils.findRequiredViewAsType(source, R.id.item_workbench_module_news_count, "field 'itemWorkBenchModuleNewsCount'", TextView.class);
    // Declared as TextView, not ImageView. If the layout element behind this id is changed to an
    // image view, the class check here fails when the binding is created.
    target.workbenchModuleImg = Utils.findRequiredViewAsType(source, R.id.workbench_module_img, "field 'workbenchModuleImg'", TextView.class);
    target.itemWorkbenchModuleType = Utils.findRequiredViewAsType(source, R.id.item_workbench_module_type, "field 'itemWorkbenchModuleType'", TextView.class);
    target.itemWorkbenchModuleArrow = Utils.findRequiredViewAsType(source, R.id.item_workbench_module_arrow, "field 'itemWorkbenchModuleArrow'", TextView.class);
    target.workbenchModuleHeadBg = Utils.findRequiredViewAsType(source, R.id.workbench_module_head_bg, "field 'workbenchModuleHeadBg'", RelativeLayout.class);
    // Row 1 has content, reminder, name, time and type text, then the row's LinearLayout. Rows 2
    // and 3 repeat this with their own ids.
    target.workbenchModuleItem1Content = Utils.findRequiredViewAsType(source, R.id.workbench_module_item1_content, "field 'workbenchModuleItem1Content'", TextView.class);
    target.workbenchModuleItem1Reminder = Utils.findRequiredViewAsType(source, R.id.workbench_module_item1_reminder, "field 'workbenchModuleItem1Reminder'", TextView.class);
    target.workbenchModuleItem1Name = Utils.findRequiredViewAsType(source, R.id.workbench_module_item1_name, "field 'workbenchModuleItem1Name'", TextView.class);
    target.workbenchModuleItem1Time = Utils.findRequiredViewAsType(source, R.id.workbench_module_item1_time, "field 'workbenchModuleItem1Time'", TextView.class);
    target.workbenchModuleItem1Type = Utils.findRequiredViewAsType(source, R.id.workbench_module_item1_type, "field 'workbenchModuleItem1Type'", TextView.class);
    target.workbenchModuleItem1 = Utils.findRequiredViewAsType(source, R.id.workbench_module_item1, "field 'workbenchModuleItem1'", LinearLayout.class);
    target.workbenchModuleItem2Content = Utils.findRequiredViewAsType(source, R.id.workbench_module_item2_content, "field 'workbenchModuleItem2Content'", TextView.class);
    target.workbenchModuleItem2Reminder = Utils.findRequiredViewAsType(source, R.id.workbench_module_item2_reminder, "field 'workbenchModuleItem2Reminder'", TextView.class);
    target.workbenchModuleItem2Name = Utils.findRequiredViewAsType(source, R.id.workbench_module_item2_name, "field 'workbenchModuleItem2Name'", TextView.class);
    target.workbenchModuleItem2Time = Utils.findRequiredViewAsType(source, R.id.workbench_module_item2_time, "field 'workbenchModuleItem2Time'", TextView.class);
    target.workbenchModuleItem2Type = Utils.findRequiredViewAsType(source, R.id.workbench_module_item2_type, "field 'workbenchModuleItem2Type'", TextView.class);
    target.workbenchModuleItem2 = Utils.findRequiredViewAsType(source, R.id.workbench_module_item2, "field 'workbenchModuleItem2'", LinearLayout.class);
    target.workbenchModuleItem3Content = Utils.findRequiredViewAsType(source, R.id.workbench_module_item3_content, "field 'workbenchModuleItem3Content'", TextView.class);
    target.workbenchModuleItem3Reminder = Utils.findRequiredViewAsType(source, R.id.workbench_module_item3_reminder, "field 'workbenchModuleItem3Reminder'", TextView.class);
    target.workbenchModuleItem3Name = Utils.findRequiredViewAsType(source, R.id.workbench_module_item3_name, "field 'workbenchModuleItem3Name'", TextView.class);
    target.workbenchModuleItem3Time = Utils.findRequiredViewAsType(source, R.id.workbench_module_item3_time, "field 'workbenchModuleItem3Time'", TextView.class);
    target.workbenchModuleItem3Type = Utils.findRequiredViewAsType(source, R.id.workbench_module_item3_type, "field 'workbenchModuleItem3Type'", TextView.class);
    target.workbenchModuleItem3 = Utils.findRequiredViewAsType(source, R.id.workbench_module_item3, "field 'workbenchModuleItem3'", LinearLayout.class);
    // The only ImageView in this binding.
    target.workbenchModuleUnderLayoutLine = Utils.findRequiredViewAsType(source, R.id.workbench_module_under_layout_line, "field 'workbenchModuleUnderLayoutLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first while the fields are still reachable, so a
    // repeated call reaches the exception instead.
    WorkBenchModuleNewsItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound above, in the same order. Only the target's references go; the
    // views themselves are left as they are.
    target.itemWorkBenchModuleNewsCountBag = null;
    target.itemWorkBenchModuleNewsCount = null;
    target.workbenchModuleImg = null;
    target.itemWorkbenchModuleType = null;
    target.itemWorkbenchModuleArrow = null;
    target.workbenchModuleHeadBg = null;
    target.workbenchModuleItem1Content = null;
    target.workbenchModuleItem1Reminder = null;
    target.workbenchModuleItem1Name = null;
    target.workbenchModuleItem1Time = null;
    target.workbenchModuleItem1Type = null;
    target.workbenchModuleItem1 = null;
    target.workbenchModuleItem2Content = null;
    target.workbenchModuleItem2Reminder = null;
    target.workbenchModuleItem2Name = null;
    target.workbenchModuleItem2Time = null;
    target.workbenchModuleItem2Type = null;
    target.workbenchModuleItem2 = null;
    target.workbenchModuleItem3Content = null;
    target.workbenchModuleItem3Reminder = null;
    target.workbenchModuleItem3Name = null;
    target.workbenchModuleItem3Time = null;
    target.workbenchModuleItem3Type = null;
    target.workbenchModuleItem3 = null;
    target.workbenchModuleUnderLayoutLine = null;
  }
}
