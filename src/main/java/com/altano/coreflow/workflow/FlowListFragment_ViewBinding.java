/*
 * Connects a FlowListFragment to its inflated layout. The constructor finds each required view
 * under the given source view and stores it in the fragment's fields. It also gives eight views
 * debounced click listeners that all forward to the fragment's one click(View) method, so that
 * method has to tell the views apart by the view passed in. Views that carry a listener are also
 * kept in private fields here so that unbind can later detach their listeners. unbind reverses
 * both steps and may run only once per binding; a second call throws.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.altano.coreflow.workflow.view.FlowOperateBatchView;
import com.galveza.fontlib.IconTextView;
import com.wk.dropdownmenulib.view.DropDownMenu;
import com.wk.dropdownmenulib.view.DropMenuContent;

public class FlowListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private FlowListFragment target;

  /**
   * Views that have click listeners are kept here only so unbind can remove those listeners.
   */
  private View viewDoing;

  private View viewHeadSearch;

  private View viewCheckCancel;

  private View viewCheckSet;

  private View viewInfoNew;

  private View viewStatisticsBtn;

  /**
   * The back and select-all views have no field on the fragment, so these two references are the
   * only ones this binding keeps.
   */
  private View viewBack;

  private View viewCheckAllChecked;

  /**
   * Utils.findRequiredView throws when an id is missing from source, so the layout must hold every
   * id below. On a throw, binding stops and the fields assigned before the missing id stay set.
   */
  public FlowListFragment_ViewBinding(final FlowListFragment target, View source) {
    this.target = target;

    target.titleRootLayout = Utils.findRequiredView(source, R.id.head_title_root, "field 'titleRootLayout'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'titleTv'", TextView.class);
    View view;
    // The description names both the field and the method, so an error about a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.doing, "field 'doingView' and method 'click'");
    // castView checks the view already found against IconTextView and fails with that description
    // if the type is wrong.
    target.doingView = Utils.castView(view, R.id.doing, "field 'doingView'", IconTextView.class);
    viewDoing = view;
    // The debouncing listener ignores a repeat tap until the main thread has run the re-enable
    // that the listener posts, so a fast double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each of the eight listeners calls this same method, so click must branch on v's id.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_search, "field 'searchView' and method 'click'");
    target.searchView = Utils.castView(view, R.id.head_search, "field 'searchView'", IconTextView.class);
    viewHeadSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.flowListMainLayout = Utils.findRequiredViewAsType(source, R.id.info_list_main_layout, "field 'flowListMainLayout'", LinearLayout.class);
    target.check_root_layout = Utils.findRequiredViewAsType(source, R.id.info_head_check_root, "field 'check_root_layout'", LinearLayout.class);
    target.check_text = Utils.findRequiredViewAsType(source, R.id.info_head_check_text, "field 'check_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_head_check_cancel, "field 'checkCancelBtn' and method 'click'");
    target.checkCancelBtn = Utils.castView(view, R.id.info_head_check_cancel, "field 'checkCancelBtn'", TextView.class);
    viewCheckCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.checkCountTv = Utils.findRequiredViewAsType(source, R.id.activity_info_checkCount, "field 'checkCountTv'", TextView.class);
    target.headtitleTv = Utils.findRequiredViewAsType(source, R.id.info_head_title, "field 'headtitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_head_check_set, "field 'checkSetBtn' and method 'click'");
    target.checkSetBtn = Utils.castView(view, R.id.info_head_check_set, "field 'checkSetBtn'", TextView.class);
    viewCheckSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_menu, "field 'menuLayout'", DropDownMenu.class);
    target.menuContentLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_menu_content, "field 'menuContentLayout'", DropMenuContent.class);
    view = Utils.findRequiredView(source, R.id.activity_info_new, "field 'button_new' and method 'click'");
    target.button_new = Utils.castView(view, R.id.activity_info_new, "field 'button_new'", IconTextView.class);
    viewInfoNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.batchRecycler = Utils.findRequiredViewAsType(source, R.id.activity_flow_batchRecycler, "field 'batchRecycler'", FlowOperateBatchView.class);
    target.statisticsLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_statistics_layout, "field 'statisticsLayout'", RelativeLayout.class);
    target.statisticsSumText = Utils.findRequiredViewAsType(source, R.id.activity_info_statistics_sum, "field 'statisticsSumText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_info_statistics_btn, "field 'statisticsBtn' and method 'click'");
    target.statisticsBtn = Utils.castView(view, R.id.activity_info_statistics_btn, "field 'statisticsBtn'", TextView.class);
    viewStatisticsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.noPermissionLayout = Utils.findRequiredViewAsType(source, R.id.layout_app_no_permission, "field 'noPermissionLayout'", LinearLayout.class);
    // This button gets a field but no listener from this binding.
    target.noPermissionBackButton = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'noPermissionBackButton'", Button.class);
    // Bound only for its click; the fragment receives no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Also bound only for its click, with no fragment field.
    view = Utils.findRequiredView(source, R.id.info_head_check_allChecked, "method 'click'");
    viewCheckAllChecked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local variable so the fields can still be cleared after this.target is set to
    // null just below.
    FlowListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleRootLayout = null;
    target.titleTv = null;
    target.doingView = null;
    target.searchView = null;
    target.flowListMainLayout = null;
    target.check_root_layout = null;
    target.check_text = null;
    target.checkCancelBtn = null;
    target.checkCountTv = null;
    target.headtitleTv = null;
    target.checkSetBtn = null;
    target.menuLayout = null;
    target.menuContentLayout = null;
    target.button_new = null;
    target.batchRecycler = null;
    target.statisticsLayout = null;
    target.statisticsSumText = null;
    target.statisticsBtn = null;
    target.noPermissionLayout = null;
    target.noPermissionBackButton = null;

    // Each anonymous listener captured target, so clearing the listeners removes the path from
    // these views back to the fragment.
    viewDoing.setOnClickListener(null);
    viewDoing = null;
    viewHeadSearch.setOnClickListener(null);
    viewHeadSearch = null;
    viewCheckCancel.setOnClickListener(null);
    viewCheckCancel = null;
    viewCheckSet.setOnClickListener(null);
    viewCheckSet = null;
    viewInfoNew.setOnClickListener(null);
    viewInfoNew = null;
    viewStatisticsBtn.setOnClickListener(null);
    viewStatisticsBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCheckAllChecked.setOnClickListener(null);
    viewCheckAllChecked = null;
  }
}
