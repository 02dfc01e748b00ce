/*
 * Fills a ChildViewHolder's name text, main-tag text and check icon from a child row view. The
 * holder's constructor reaches this class through ButterKnife.bind, and unbind nulls the three
 * fields again.
 */
package com.altano.coreflow.info.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class CardFieldChooseAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private CardFieldChooseAdapter.ChildViewHolder target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, so every inflated
   * child layout must contain all three views.
   */
  public CardFieldChooseAdapter$ChildViewHolder_ViewBinding(CardFieldChooseAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_field_name, "field 'nameTv'", TextView.class);
    target.mainTag = Utils.findRequiredViewAsType(source, R.id.item_main_tag, "field 'mainTag'", TextView.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.item_field_check, "field 'checkBtn'", IconTextView.class);
  }

  @Override
  public void unbind() {
    CardFieldChooseAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.mainTag = null;
    target.checkBtn = null;
  }
}
