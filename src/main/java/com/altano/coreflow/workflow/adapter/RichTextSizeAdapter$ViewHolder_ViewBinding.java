/*
 * Binds the holder's single icon view through the rich_txt_color id, requiring an IconTextView
 * there, and nulls it on unbind.
 */
package com.altano.coreflow.workflow.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class RichTextSizeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RichTextSizeAdapter.ViewHolder target;

  public RichTextSizeAdapter$ViewHolder_ViewBinding(RichTextSizeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtColor = Utils.findRequiredViewAsType(source, R.id.rich_txt_color, "field 'mTxtColor'", IconTextView.class);
  }

  @Override
  public void unbind() {
    RichTextSizeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.mTxtColor = null;
  }
}
