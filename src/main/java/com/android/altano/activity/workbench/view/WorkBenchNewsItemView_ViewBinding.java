/*
 * Looks up thirty-three child views of a WorkBenchNewsItemView by resource id, stores them in the
 * view's fields, and clears them again on request. The constructor does every lookup in one pass,
 * so the target is fully wired once construction returns. unbind later nulls the same fields and
 * drops the binder's own reference. The views are a count badge, its count text and a see-more
 * row, followed by three news entries of ten views each. Construction comes before unbind, and
 * unbind may run only once.
 */
package com.android.altano.activity.workbench.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;
import com.altano.appresource.view.AYTextView;
import com.galveza.view.ScaleImageView.FbImageView;

public class WorkBenchNewsItemView_ViewBinding implements Unbinder {
  /**
   * The view being bound. It is non-null from construction until unbind, which sets it to null so
   * that a second unbind can be detected and the binder stops holding the view.
   */
  private WorkBenchNewsItemView target;

  /**
   * Uses the target as its own view root, so every id is searched within the target's own
   * hierarchy.
   */
  @UiThread
  public WorkBenchNewsItemView_ViewBinding(WorkBenchNewsItemView target) {
    this(target, target);
  }

  /**
   * Utils.findRequiredViewAsType throws when an id is absent from source or the view found there
   * is not of the given class; the quoted field name only appears in that error message. One
   * failed lookup aborts construction with the earlier fields already assigned.
   */
  @UiThread
  public WorkBenchNewsItemView_ViewBinding(WorkBenchNewsItemView target, View source) {
    this.target = target;

    // The header views come first: the count badge container, the count text inside it, and the
    // see-more row.
    target.itemWorkBenchNewsCountBag = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_count_bag, "field 'itemWorkBenchNewsCountBag'", RelativeLayout.class);
    target.itemWorkBenchNewsCount = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_count, "field 'itemWorkBenchNewsCount'", TextView.class);
    target.itemWorkbenchNewsSeeMoreLayout = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_see_more_layout, "field 'itemWorkbenchNewsSeeMoreLayout'", RelativeLayout.class);
    // Entry 1 is bound as image, title, title content and date, then three part containers
    // interleaved with the content and description texts, and last the RelativeLayout with the
    // entry's own id. Any field added here also needs its matching null assignment in unbind.
    target.itemWorkbenchNewsItem1Img = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item1_img, "field 'itemWorkbenchNewsItem1Img'", FbImageView.class);
    // FbImageView and AYTextView are requested by class, so the layout must declare these types or
    // their subclasses at these ids.
    target.itemWorkbenchNewsItem1Title = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item1_title, "field 'itemWorkbenchNewsItem1Title'", AYTextView.class);
    target.itemWorkbenchNewsItem1TitleContent = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item1_title_content, "field 'itemWorkbenchNewsItem1TitleContent'", AYTextView.class);
    target.itemWorkbenchNewsItem1Date = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item1_date, "field 'itemWorkbenchNewsItem1Date'", TextView.class);
    target.itemWorkbenchNewsItem1Part1 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item1_part1, "field 'itemWorkbenchNewsItem1Part1'", RelativeLayout.class);
    target.itemWorkbenchNewsItem1Content = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item1_content, "field 'itemWorkbenchNewsItem1Content'", TextView.class);
    target.itemWorkbenchNewsItem1Part2 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item1_part2, "field 'itemWorkbenchNewsItem1Part2'", RelativeLayout.class);
    target.itemWorkbenchNewsItem1Description = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item1_description, "field 'itemWorkbenchNewsItem1Description'", TextView.class);
    target.itemWorkbenchNewsItem1Part3 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item1_part3, "field 'itemWorkbenchNewsItem1Part3'", RelativeLayout.class);
    target.itemWorkbenchNewsItem1 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item1, "field 'itemWorkbenchNewsItem1'", RelativeLayout.class);
    // Entry 2 repeats the same ten-view order with item2 ids.
    target.itemWorkbenchNewsItem2Img = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item2_img, "field 'itemWorkbenchNewsItem2Img'", FbImageView.class);
    target.itemWorkbenchNewsItem2Title = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item2_title, "field 'itemWorkbenchNewsItem2Title'", AYTextView.class);
    target.itemWorkbenchNewsItem2TitleContent = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item2_title_content, "field 'itemWorkbenchNewsItem2TitleContent'", AYTextView.class);
    target.itemWorkbenchNewsItem2Date = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item2_date, "field 'itemWorkbenchNewsItem2Date'", TextView.class);
    target.itemWorkbenchNewsItem2Part1 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item2_part1, "field 'itemWorkbenchNewsItem2Part1'", RelativeLayout.class);
    target.itemWorkbenchNewsItem2Content = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item2_content, "field 'itemWorkbenchNewsItem2Content'", TextView.class);
    target.itemWorkbenchNewsItem2Part2 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item2_part2, "field 'itemWorkbenchNewsItem2Part2'", RelativeLayout.class);
    target.itemWorkbenchNewsItem2Description = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item2_description, "field 'itemWorkbenchNewsItem2Description'", TextView.class);
    target.itemWorkbenchNewsItem2Part3 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item2_part3, "field 'itemWorkbenchNewsItem2Part3'", RelativeLayout.class);
    target.itemWorkbenchNewsItem2 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item2, "field 'itemWorkbenchNewsItem2'", RelativeLayout.class);
    // Entry 3 follows the same order with item3 ids and is the last entry this binder looks up.
    target.itemWorkbenchNewsItem3Img = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item3_img, "field 'itemWorkbenchNewsItem3Img'", FbImageView.class);
    target.itemWorkbenchNewsItem3Title = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item3_title, "field 'itemWorkbenchNewsItem3Title'", AYTextView.class);
    target.itemWorkbenchNewsItem3TitleContent = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item3_title_content, "field 'itemWorkbenchNewsItem3TitleContent'", AYTextView.class);
    target.itemWorkbenchNewsItem3Date = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item3_date, "field 'itemWorkbenchNewsItem3Date'", TextView.class);
    target.itemWorkbenchNewsItem3Part1 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item3_part1, "field 'itemWorkbenchNewsItem3Part1'", RelativeLayout.class);
    target.itemWorkbenchNewsItem3Content = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item3_content, "field 'itemWorkbenchNewsItem3Content'", TextView.class);
    target.itemWorkbenchNewsItem3Part2 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item3_part2, "field 'itemWorkbenchNewsItem3Part2'", RelativeLayout.class);
    target.itemWorkbenchNewsItem3Description = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item3_description, "field 'itemWorkbenchNewsItem3Description'", TextView.class);
    target.itemWorkbenchNewsItem3Part3 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item3_part3, "field 'itemWorkbenchNewsItem3Part3'", RelativeLayout.class);
    target.itemWorkbenchNewsItem3 = Utils.findRequiredViewAsType(source, R.id.item_workbench_news_item3, "field 'itemWorkbenchNewsItem3'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so the field can be nulled before the per-field clearing runs.
    WorkBenchNewsItemView target = this.target;
    // A second call throws IllegalStateException instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the target's references to its child views; the fields stay null
    // until a new binder is constructed.
    target.itemWorkBenchNewsCountBag = null;
    target.itemWorkBenchNewsCount = null;
    target.itemWorkbenchNewsSeeMoreLayout = null;
    target.itemWorkbenchNewsItem1Img = null;
    target.itemWorkbenchNewsItem1Title = null;
    target.itemWorkbenchNewsItem1TitleContent = null;
    target.itemWorkbenchNewsItem1Date = null;
    target.itemWorkbenchNewsItem1Part1 = null;
    target.itemWorkbenchNewsItem1Content = null;
    target.itemWorkbenchNewsItem1Part2 = null;
    target.itemWorkbenchNewsItem1Description = null;
    target.itemWorkbenchNewsItem1Part3 = null;
    target.itemWorkbenchNewsItem1 = null;
    target.itemWorkbenchNewsItem2Img = null;
    target.itemWorkbenchNewsItem2Title = null;
    target.itemWorkbenchNewsItem2TitleContent = null;
    target.itemWorkbenchNewsItem2Date = null;
    target.itemWorkbenchNewsItem2Part1 = null;
    target.itemWorkbenchNewsItem2Content = null;
    target.itemWorkbenchNewsItem2Part2 = null;
    target.itemWorkbenchNewsItem2Description = null;
    target.itemWorkbenchNewsItem2Part3 = null;
    target.itemWorkbenchNewsItem2 = null;
    target.itemWorkbenchNewsItem3Img = null;
    target.itemWorkbenchNewsItem3Title = null;
    target.itemWorkbenchNewsItem3TitleContent = null;
    target.itemWorkbenchNewsItem3Date = null;
    target.itemWorkbenchNewsItem3Part1 = null;
    target.itemWorkbenchNewsItem3Content = null;
    target.itemWorkbenchNewsItem3Part2 = null;
    target.itemWorkbenchNewsItem3Description = null;
    target.itemWorkbenchNewsItem3Part3 = null;
    // This is the last of thirty-three assignments, matching the constructor's lookups one for
    // one.
    target.itemWorkbenchNewsItem3 = null;
  }
}
