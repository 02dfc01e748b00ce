/*
 * Binds InfoActivity's view fields to the views with matching ids under a root view, and routes
 * clicks on ten of those views to target.click. The constructor looks up every id through
 * ButterKnife's Utils, which throws if a view is missing or has the wrong type, so the layout must
 * contain all of them. The ten clickable views are also kept in this object's own fields so that
 * unbind can detach their listeners later. unbind nulls every bound field on the activity, then
 * clears the listeners, and it may run only once.
 */
package com.altano.coreflow.info;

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
import com.altano.coreflow.info.view.InfoOperateBatchView;
import com.galveza.fontlib.IconTextView;
import com.wk.dropdownmenulib.view.DropDownMenu;
import com.wk.dropdownmenulib.view.DropMenuContent;

public class InfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it as the flag that bindings are
   * still live.
   */
  private InfoActivity target;

  /**
   * The fields starting here keep each view that received a click listener, including views with
   * no matching activity field, so that unbind can remove the listener.
   */
  private View view2131493083;

  private View view2131493901;

  private View view2131492935;

  private View view2131492921;

  private View view2131492926;

  private View view2131492977;

  private View view2131493219;

  private View view2131493218;

  private View view2131492932;

  private View view2131493177;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // With no explicit root, lookups search the whole window's decor view, so the ids may sit
    // anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    // A single local is reused for every view that needs both a field and a listener, so that the
    // listener is set on the same instance that was stored.
    View view;
    // The quoted string appears only in the exception message raised when the id is absent, naming
    // the field that could not be bound.
    target.titleRootLayout = Utils.findRequiredView(source, R.id.head_title_root, "field 'titleRootLayout'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'titleTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.head_count, "field 'countTv'", TextView.class);
    // Views that are both fields and click targets are first fetched as a plain View and then
    // type-checked by castView, which throws if the view is not an IconTextView.
    view = Utils.findRequiredView(source, R.id.doing, "field 'doingView' and method 'click'");
    target.doingView = Utils.castView(view, R.id.doing, "field 'doingView'", IconTextView.class);
    view2131493083 = view;
    // DebouncingOnClickListener drops a click arriving before clicks are re-enabled after the
    // previous one, and the gate is shared by all these listeners, so rapid taps on two different
    // views call click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.click, so click has to tell the views apart
        // by their ids.
        target.click(p0);
      }
    });
    target.headArrow = Utils.findRequiredViewAsType(source, R.id.head_arrow, "field 'headArrow'", IconTextView.class);
    // Same pattern as the doing view: one lookup, a type check, then a stored reference and a
    // listener.
    view = Utils.findRequiredView(source, R.id.view_charts, "field 'viewChartsImageView' and method 'click'");
    target.viewChartsImageView = Utils.castView(view, R.id.view_charts, "field 'viewChartsImageView'", IconTextView.class);
    view2131493901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.check_root_layout = Utils.findRequiredViewAsType(source, R.id.info_head_check_root, "field 'check_root_layout'", RelativeLayout.class);
    target.check_text = Utils.findRequiredViewAsType(source, R.id.info_head_check_text, "field 'check_text'", TextView.class);
    // Plain lookups with no click handling only assign the activity field and keep no reference
    // here.
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_menu, "field 'menuLayout'", DropDownMenu.class);
    target.menuContentLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_menu_content, "field 'menuContentLayout'", DropMenuContent.class);
    target.checkCountTv = Utils.findRequiredViewAsType(source, R.id.activity_info_checkCount, "field 'checkCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_info_new, "field 'button_new' and method 'click'");
    target.button_new = Utils.castView(view, R.id.activity_info_new, "field 'button_new'", IconTextView.class);
    view2131492935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.batchRecycler = Utils.findRequiredViewAsType(source, R.id.activity_info_batchRecycler, "field 'batchRecycler'", InfoOperateBatchView.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_view_switch_layout, "field 'switchLayout'", LinearLayout.class);
    target.listViewText = Utils.findRequiredViewAsType(source, R.id.activity_info_list_text, "field 'listViewText'", TextView.class);
    target.listViewIcon = Utils.findRequiredViewAsType(source, R.id.activity_info_list_icon, "field 'listViewIcon'", IconTextView.class);
    // The board, calendar and list view switch areas all feed into click, with the board and
    // calendar areas cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.activity_info_board_view, "field 'boardViewClickArea' and method 'click'");
    target.boardViewClickArea = Utils.castView(view, R.id.activity_info_board_view, "field 'boardViewClickArea'", LinearLayout.class);
    view2131492921 = view;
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
    view2131492926 = view;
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
    // From here on, views bound only for clicks get no activity field, only the stored reference
    // used by unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    view2131492977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_head_check_cancel, "method 'click'");
    view2131493219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_head_check_allChecked, "method 'click'");
    view2131493218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_title_layout, "method 'click'");
    view2131493177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The list view switch area is found by a different id than the list text and icon fields
    // above, and it is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.activity_info_list_view, "method 'click'");
    view2131492932 = view;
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
    InfoActivity target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the guard above trips even if a later step
    // throws.
    this.target = null;

    // Fields are nulled in the same order they were bound, so that the activity holds no view
    // references after unbinding.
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
    target.batchRecycler = null;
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

    // Removing each listener breaks the reference from the view to the anonymous listener, which
    // holds the captured activity, so the activity is not kept alive by these views.
    view2131493083.setOnClickListener(null);
    view2131493083 = null;
    view2131493901.setOnClickListener(null);
    view2131493901 = null;
    view2131492935.setOnClickListener(null);
    view2131492935 = null;
    view2131492921.setOnClickListener(null);
    view2131492921 = null;
    view2131492926.setOnClickListener(null);
    view2131492926 = null;
    view2131492977.setOnClickListener(null);
    view2131492977 = null;
    view2131493219.setOnClickListener(null);
    view2131493219 = null;
    view2131493218.setOnClickListener(null);
    view2131493218 = null;
    view2131493177.setOnClickListener(null);
    view2131493177 = null;
    view2131492932.setOnClickListener(null);
    view2131492932 = null;
  }
}
