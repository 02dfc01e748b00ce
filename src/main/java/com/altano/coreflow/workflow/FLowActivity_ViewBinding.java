/*
 * Wires an FLowActivity to its layout: the two-argument constructor looks up each required view
 * under a source view, stores it in the activity's fields, and attaches a debouncing click
 * listener to ten views that forwards every click to the activity's single click(View) method. The
 * binding keeps its own reference to each clickable view so that unbind() can later detach those
 * listeners. unbind() may be called only once; it drops the target, nulls the activity's view
 * fields and removes every listener, so the activity must not use its bound views afterwards.
 */
package com.altano.coreflow.workflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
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

/**
 * Holds the bound target and the clickable views between construction and unbind(); a non-null
 * target means the bindings are still live.
 */
public class FLowActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind(), which treats null as already
   * unbound.
   */
  private FLowActivity target;

  /**
   * These ten view fields exist only so unbind() can remove their listeners; several of them, such
   * as the back and check-cancel views, have no matching field on the activity at all.
   */
  private View doingButton;
  private View viewChartsButton;
  private View newButton;
  private View boardViewButton;
  private View calendarViewButton;
  private View backButton;
  private View checkCancelButton;
  private View checkAllCheckedButton;
  private View titleLayoutButton;
  private View listViewButton;

  @UiThread
  public FLowActivity_ViewBinding(FLowActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist
    // somewhere in the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FLowActivity_ViewBinding(final FLowActivity target, View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field description in its message, when the id
    // is absent, so a layout that drops one of these ids makes the activity fail during binding
    // rather than later on a null field.
    target.titleRootLayout = Utils.findRequiredView(source, R.id.head_title_root, "field 'titleRootLayout'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'titleTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.head_count, "field 'countTv'", TextView.class);
    // view is reused for every clickable lookup: it is found, cast into the matching activity
    // field where one exists, remembered in a binding field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.doing, "field 'doingView' and method 'click'");
    // castView checks the found view against the declared type, so the same object ends up both in
    // target.doingView and in doingButton.
    target.doingView = Utils.castView(view, R.id.doing, "field 'doingView'", IconTextView.class);
    doingButton = view;
    // Every listener calls the same target.click(p0) with the clicked view, so the activity has to
    // tell the ten views apart from that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.headArrow = Utils.findRequiredViewAsType(source, R.id.head_arrow, "field 'headArrow'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.view_charts, "field 'viewChartsImageView' and method 'click'");
    target.viewChartsImageView = Utils.castView(view, R.id.view_charts, "field 'viewChartsImageView'", IconTextView.class);
    viewChartsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.check_root_layout = Utils.findRequiredViewAsType(source, R.id.info_head_check_root, "field 'check_root_layout'", RelativeLayout.class);
    target.check_text = Utils.findRequiredViewAsType(source, R.id.info_head_check_text, "field 'check_text'", TextView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_menu, "field 'menuLayout'", DropDownMenu.class);
    target.menuContentLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_menu_content, "field 'menuContentLayout'", DropMenuContent.class);
    target.checkCountTv = Utils.findRequiredViewAsType(source, R.id.activity_info_checkCount, "field 'checkCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_info_new, "field 'button_new' and method 'click'");
    target.button_new = Utils.castView(view, R.id.activity_info_new, "field 'button_new'", IconTextView.class);
    newButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.batch_layout = Utils.findRequiredViewAsType(source, R.id.activity_flow_batch_layout, "field 'batch_layout'", FlowOperateBatchView.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_view_switch_layout, "field 'switchLayout'", LinearLayout.class);
    target.listViewText = Utils.findRequiredViewAsType(source, R.id.activity_info_list_text, "field 'listViewText'", TextView.class);
    target.listViewIcon = Utils.findRequiredViewAsType(source, R.id.activity_info_list_icon, "field 'listViewIcon'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.activity_info_board_view, "field 'boardViewClickArea' and method 'click'");
    // The listener goes on the whole board-view LinearLayout, not on its text or icon children
    // bound just below.
    target.boardViewClickArea = Utils.castView(view, R.id.activity_info_board_view, "field 'boardViewClickArea'", LinearLayout.class);
    boardViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.boardViewLine = Utils.findRequiredView(source, R.id.activity_info_board_line, "field 'boardViewLine'");
    target.boardViewText = Utils.findRequiredViewAsType(source, R.id.activity_info_board_text, "field 'boardViewText'", TextView.class);
    target.boardViewIcon = Utils.findRequiredViewAsType(source, R.id.activity_info_board_icon, "field 'boardViewIcon'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.activity_info_calendar_view, "field 'calendarViewClickArea' and method 'click'");
    target.calendarViewClickArea = Utils.castView(view, R.id.activity_info_calendar_view, "field 'calendarViewClickArea'", LinearLayout.class);
    calendarViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.calendarViewLine = Utils.findRequiredView(source, R.id.activity_info_calendar_line, "field 'calendarViewLine'");
    target.calendarViewText = Utils.findRequiredViewAsType(source, R.id.activity_info_calendar_text, "field 'calendarViewText'", TextView.class);
    target.calendarViewIcon = Utils.findRequiredViewAsType(source, R.id.activity_info_calendar_icon, "field 'calendarViewIcon'", IconTextView.class);
    target.listViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_listView, "field 'listViewLayout'", FrameLayout.class);
    target.boardViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_boardView, "field 'boardViewLayout'", FrameLayout.class);
    target.calendarViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_calendarView, "field 'calendarViewLayout'", FrameLayout.class);
    // From here on the clickable views have no activity field; only the binding holds them, for
    // listener removal in unbind().
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_head_check_cancel, "method 'click'");
    checkCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_head_check_allChecked, "method 'click'");
    checkAllCheckedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_title_layout, "method 'click'");
    titleLayoutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_info_list_view, "method 'click'");
    listViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any other work, so a second
    // unbind() call finds null and throws instead of clearing twice.
    FLowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field that the constructor set on the activity, so the activity no longer
    // refers to the bound hierarchy.
    target.titleRootLayout = null;
    target.titleTv = null;
    target.countTv = null;
    target.doingView = null;
    target.headArrow = null;
    target.viewChartsImageView = null;
    target.check_root_layout = null;
    target.check_text = null;
    target.menuLayout = null;
    target.menuContentLayout = null;
    target.checkCountTv = null;
    target.button_new = null;
    target.batch_layout = null;
    target.switchLayout = null;
    target.listViewText = null;
    target.listViewIcon = null;
    target.boardViewClickArea = null;
    target.boardViewLine = null;
    target.boardViewText = null;
    target.boardViewIcon = null;
    target.calendarViewClickArea = null;
    target.calendarViewLine = null;
    target.calendarViewText = null;
    target.calendarViewIcon = null;
    target.listViewLayout = null;
    target.boardViewLayout = null;
    target.calendarViewLayout = null;

    // Removing each listener also drops that anonymous listener's captured reference to the
    // target; the button fields are non-null here because the constructor sets all ten and only
    // this method clears them.
    doingButton.setOnClickListener(null);
    doingButton = null;
    viewChartsButton.setOnClickListener(null);
    viewChartsButton = null;
    newButton.setOnClickListener(null);
    newButton = null;
    boardViewButton.setOnClickListener(null);
    boardViewButton = null;
    calendarViewButton.setOnClickListener(null);
    calendarViewButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    checkCancelButton.setOnClickListener(null);
    checkCancelButton = null;
    checkAllCheckedButton.setOnClickListener(null);
    checkAllCheckedButton = null;
    titleLayoutButton.setOnClickListener(null);
    titleLayoutButton = null;
    listViewButton.setOnClickListener(null);
    listViewButton = null;
  }
}
