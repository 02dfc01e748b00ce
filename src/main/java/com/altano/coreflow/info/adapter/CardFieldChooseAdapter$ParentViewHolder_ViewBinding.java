/*
 * Fills a ParentViewHolder's title TextView from a group row view when the holder's constructor
 * calls ButterKnife.bind; unbind nulls it and rejects a repeat call.
 */
package com.altano.coreflow.info.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class CardFieldChooseAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private CardFieldChooseAdapter.ParentViewHolder target;

  public CardFieldChooseAdapter$ParentViewHolder_ViewBinding(CardFieldChooseAdapter.ParentViewHolder target,
      View source) {
    this.target = target;

    // Throws if the group layout lacks this id or if the view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.table_parent_name, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    CardFieldChooseAdapter.ParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
