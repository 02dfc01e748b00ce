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

public class InfoShareReadFragment_ViewBinding implements Unbinder {
  private InfoShareReadFragment target;

  /**
   * The fragment supplies its inflated content view as source, because a fragment has no window to
   * search.
   */
  public InfoShareReadFragment_ViewBinding(InfoShareReadFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.fragment_info_share_read_list, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InfoShareReadFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycleView = null;
  }
}
