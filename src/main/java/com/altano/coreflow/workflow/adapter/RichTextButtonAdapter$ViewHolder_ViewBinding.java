/*
 * Binds the holder's single icon view by id action_txt_color, requiring it to exist as an
 * IconTextView, and nulls it on unbind.
 */
package com.altano.coreflow.workflow.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class RichTextButtonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RichTextButtonAdapter.ViewHolder target;

  public RichTextButtonAdapter$ViewHolder_ViewBinding(RichTextButtonAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxt = Utils.findRequiredViewAsType(source, R.id.action_txt_color, "field 'mTxt'", IconTextView.class);
  }

  @Override
  public void unbind() {
    RichTextButtonAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxt = null;
  }
}
