/*
 * Binds the search layout's views to the fragment's fields and sends clicks on four of them to
 * onViewClicked. The constructor looks each id up under source; a required view that is missing or
 * of the wrong type throws, naming the field. Each click listener is a DebouncingOnClickListener,
 * so only one click is handled at a time. The four View fields keep the clicked views so unbind
 * can remove their listeners; unbind works once, and a second call throws.
 */
package com.android.ayplatform.activity.workbench;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.ayplatform.R;
import com.galveza.fontlib.IconTextView;

import me.kaede.tagview.TagView;

public class GlobalSearchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private GlobalSearchFragment target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View tvCancelView;
  private View clearHistoryView;
  private View clearKeywordView;
  private View voiceView;

  public GlobalSearchFragment_ViewBinding(final GlobalSearchFragment target, View source) {
    this.target = target;

    target.filterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", EditText.class);
    // findRequiredView first, then castView, because this view needs both a field and a click
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvSearchAutoText = Utils.findRequiredViewAsType(source, R.id.rv_search_autotext, "field 'rvSearchAutoText'", RecyclerView.class);
    target.rvSearchType = Utils.findRequiredViewAsType(source, R.id.rv_search_type, "field 'rvSearchType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_workbeanch_search_default_clearHistoryTv, "field 'clearHistoryTv' and method 'onViewClicked'");
    target.clearHistoryTv = Utils.castView(view, R.id.fragment_workbeanch_search_default_clearHistoryTv, "field 'clearHistoryTv'", TextView.class);
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.historyView = Utils.findRequiredViewAsType(source, R.id.fragment_workbeanch_search_default_history, "field 'historyView'", TagView.class);
    view = Utils.findRequiredView(source, R.id.itv_clear_keyword, "field 'itvClearKeyword' and method 'onViewClicked'");
    target.itvClearKeyword = Utils.castView(view, R.id.itv_clear_keyword, "field 'itvClearKeyword'", IconTextView.class);
    clearKeywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_voice, "field 'itvVoice' and method 'onViewClicked'");
    target.itvVoice = Utils.castView(view, R.id.itv_voice, "field 'itvVoice'", IconTextView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fmRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'fmRootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GlobalSearchFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterEdit = null;
    target.tvCancel = null;
    target.rvSearchAutoText = null;
    target.rvSearchType = null;
    target.clearHistoryTv = null;
    target.historyView = null;
    target.itvClearKeyword = null;
    target.itvVoice = null;
    target.fmRootView = null;

    // Listeners are removed so the views no longer reach the fragment through them.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    clearKeywordView.setOnClickListener(null);
    clearKeywordView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
