/*
 * Binds ImageChooseActivity's grid, picked-image strip and finish button from the given root.
 * Finish clicks are routed to selectFinish through a DebouncingOnClickListener, and unbind clears
 * the fields and that listener.
 */
package com.wk.fileselectorlibrary.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wk.fileselectorlibrary.R;

public class ImageChooseActivity_ViewBinding implements Unbinder {
  private ImageChooseActivity target;

  /**
   * The finish view is kept so unbind can remove its click listener after the field is cleared.
   */
  private View selectFinishView;

  /**
   * Uses the window's decor view, so this must run after setContentView has placed the layout.
   */
  public ImageChooseActivity_ViewBinding(ImageChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageChooseActivity_ViewBinding(final ImageChooseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the id is absent or the view has
    // another type.
    target.selectRecycler = Utils.findRequiredViewAsType(source, R.id.activity_image_choose_selectRecycler, "field 'selectRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_image_choose_selectFinish, "field 'selectFinishTv' and method 'selectFinish'");
    target.selectFinishTv = Utils.castView(view, R.id.activity_image_choose_selectFinish, "field 'selectFinishTv'", TextView.class);
    selectFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFinish(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_image_choose_recycle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImageChooseActivity target = this.target;
    // A second call to unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectRecycler = null;
    target.selectFinishTv = null;
    target.recyclerView = null;

    selectFinishView.setOnClickListener(null);
    selectFinishView = null;
  }
}
