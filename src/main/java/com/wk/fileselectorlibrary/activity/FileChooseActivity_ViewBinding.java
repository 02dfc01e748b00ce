/*
 * Connects FileChooseActivity to its layout. The constructor looks up each bound view in the given
 * root, stores it in the activity's fields and attaches click listeners for back, the selection
 * counter and finish. unbind reverses all of this. The listeners are DebouncingOnClickListener, so
 * rapid repeat clicks are filtered here and again by ClickUtils in the activity.
 */
package com.wk.fileselectorlibrary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.wk.fileselectorlibrary.R;

public class FileChooseActivity_ViewBinding implements Unbinder {
  private FileChooseActivity target;

  /**
   * These views are kept so unbind can detach their listeners after the activity's fields are
   * cleared.
   */
  private View backToPreviousView;

  private View selectTipView;

  private View selectFinishView;

  /**
   * Binds against the window's decor view, which holds the content set in onCreate, so this must
   * run after setContentView.
   */
  public FileChooseActivity_ViewBinding(FileChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileChooseActivity_ViewBinding(final FileChooseActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers raise an error naming the field when the id is absent
    // or the view has another type.
    target.currentDirTv = Utils.findRequiredViewAsType(source, R.id.activity_file_choose_currentDir, "field 'currentDirTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_file_choose_backToPrevious, "field 'backToPreviousTv' and method 'backToPrevious'");
    target.backToPreviousTv = Utils.castView(view, R.id.activity_file_choose_backToPrevious, "field 'backToPreviousTv'", TextView.class);
    backToPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToPrevious(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_file_choose_selectTip, "field 'selectTipTv' and method 'setSelectTipClick'");
    target.selectTipTv = Utils.castView(view, R.id.activity_file_choose_selectTip, "field 'selectTipTv'", TextView.class);
    selectTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // setSelectTipClick takes no view argument, so the clicked view is not passed on.
        target.setSelectTipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_file_choose_selectFinish, "field 'selectFinishTv' and method 'selectFinish'");
    target.selectFinishTv = Utils.castView(view, R.id.activity_file_choose_selectFinish, "field 'selectFinishTv'", TextView.class);
    selectFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFinish(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_file_choose_recycle, "field 'recyclerView'", AYSwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    FileChooseActivity target = this.target;
    // A second call to unbind fails instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentDirTv = null;
    target.backToPreviousTv = null;
    target.selectTipTv = null;
    target.selectFinishTv = null;
    target.recyclerView = null;

    backToPreviousView.setOnClickListener(null);
    backToPreviousView = null;
    selectTipView.setOnClickListener(null);
    selectTipView = null;
    selectFinishView.setOnClickListener(null);
    selectFinishView = null;
  }
}
