/*
 * Stores the list view found by id under the given root into the fragment's recycleView, and nulls
 * it in unbind, which throws if called a second time.
 */
package com.altano.coreflow.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class InfoShareEditFragment_ViewBinding implements Unbinder {
  private InfoShareEditFragment target;

  /**
   * Takes the root explicitly; InfoShareEditFragment binds with its own content view as that root.
   */
  public InfoShareEditFragment_ViewBinding(InfoShareEditFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.fragment_info_share_edit_list, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InfoShareEditFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycleView = null;
  }
}
