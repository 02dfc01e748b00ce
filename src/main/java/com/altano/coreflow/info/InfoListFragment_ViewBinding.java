/*
 * Connects an InfoListFragment's widgets to the fragment's fields, looking each one up by id under
 * the given root view. The constructor casts each view to the field's declared type and stores it
 * on the fragment. Clickable views also get a debouncing listener that forwards to the fragment's
 * click method, and each is kept in a field of this object so unbind can reach it later. unbind
 * clears the fragment's view fields and detaches every listener, and a second call throws.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.Button;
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

public class InfoListFragment_ViewBinding implements Unbinder {
  private InfoListFragment target;

  /**
   * Each view that received a click listener is held here because unbind must detach all of them.
   * The back and select-all views have no field on the fragment, so these fields are the only way
   * to reach them.
   */
  private View doingClickView;

  private View searchClickView;

  private View checkCancelClickView;

  private View checkSetClickView;

  private View newClickView;

  private View statisticsClickView;

  private View backClickView;

  private View checkAllClickView;

  /**
   * The lookups run in order. If an id is missing, findRequiredView fails there, so the fields
   * bound earlier stay set and none of the later ones are.
   */
  public InfoListFragment_ViewBinding(final InfoListFragment target, View source) {
    this.target = target;

    target.titleRootLayout = Utils.findRequiredView(source, R.id.head_title_root, "field 'titleRootLayout'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'titleTv'", TextView.class);
    View view;
    // The view is found once and used twice: it is cast into doingView and it is given the
    // listener. The description names both the field and the method, so a failed lookup reports
    // both.
    view = Utils.findRequiredView(source, R.id.doing, "field 'doingView' and method 'click'");
    target.doingView = Utils.castView(view, R.id.doing, "field 'doingView'", IconTextView.class);
    doingClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap runs click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same target.click, so the fragment must
        // tell the source apart by the id of the view passed in.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_search, "field 'searchView' and method 'click'");
    target.searchView = Utils.castView(view, R.id.head_search, "field 'searchView'", IconTextView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.infoListMainLayout = Utils.findRequiredViewAsType(source, R.id.info_list_main_layout, "field 'infoListMainLayout'", LinearLayout.class);
    target.check_root_layout = Utils.findRequiredViewAsType(source, R.id.info_head_check_root, "field 'check_root_layout'", LinearLayout.class);
    target.check_text = Utils.findRequiredViewAsType(source, R.id.info_head_check_text, "field 'check_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_head_check_cancel, "field 'checkCancelBtn' and method 'click'");
    target.checkCancelBtn = Utils.castView(view, R.id.info_head_check_cancel, "field 'checkCancelBtn'", TextView.class);
    checkCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.checkCountTv = Utils.findRequiredViewAsType(source, R.id.activity_info_checkCount, "field 'checkCountTv'", TextView.class);
    target.headtitleTv = Utils.findRequiredViewAsType(source, R.id.info_head_title, "field 'headtitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_head_check_set, "field 'checkSetBtn' and method 'click'");
    target.checkSetBtn = Utils.castView(view, R.id.info_head_check_set, "field 'checkSetBtn'", TextView.class);
    checkSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_menu, "field 'menuLayout'", DropDownMenu.class);
    target.menuContentLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_menu_content, "field 'menuContentLayout'", DropMenuContent.class);
    view = Utils.findRequiredView(source, R.id.activity_info_new, "field 'button_new' and method 'click'");
    target.button_new = Utils.castView(view, R.id.activity_info_new, "field 'button_new'", IconTextView.class);
    newClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.batchRecycler = Utils.findRequiredViewAsType(source, R.id.activity_info_batchRecycler, "field 'batchRecycler'", InfoOperateBatchView.class);
    target.statisticsLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_statistics_layout, "field 'statisticsLayout'", RelativeLayout.class);
    target.statisticsSumText = Utils.findRequiredViewAsType(source, R.id.activity_info_statistics_sum, "field 'statisticsSumText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_info_statistics_btn, "field 'statisticsBtn' and method 'click'");
    target.statisticsBtn = Utils.castView(view, R.id.activity_info_statistics_btn, "field 'statisticsBtn'", TextView.class);
    statisticsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.noPermissionLayout = Utils.findRequiredViewAsType(source, R.id.layout_app_no_permission, "field 'noPermissionLayout'", LinearLayout.class);
    target.noPermissionBackButton = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'noPermissionBackButton'", Button.class);
    // The back and select-all views are bound only for their clicks and are never stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_head_check_allChecked, "method 'click'");
    checkAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local before the field is nulled, so the rest of the method can
    // still reach it while this binding is already marked as cleared.
    InfoListFragment target = this.target;
    if (target == null) {
      // This is reached on a second unbind, because the first call set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these fields drops the fragment's references to the views, so any fragment code that
    // reads them after unbind sees null.
    target.titleRootLayout = null;
    target.titleTv = null;
    target.doingView = null;
    target.searchView = null;
    target.infoListMainLayout = null;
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

    // Each anonymous listener captured target. Removing the listener cuts that link from the view
    // back to the fragment.
    doingClickView.setOnClickListener(null);
    doingClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    checkCancelClickView.setOnClickListener(null);
    checkCancelClickView = null;
    checkSetClickView.setOnClickListener(null);
    checkSetClickView = null;
    newClickView.setOnClickListener(null);
    newClickView = null;
    statisticsClickView.setOnClickListener(null);
    statisticsClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    checkAllClickView.setOnClickListener(null);
    checkAllClickView = null;
  }
}
