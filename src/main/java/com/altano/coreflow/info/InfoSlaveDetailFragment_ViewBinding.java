/*
 * Binds the fragment's content LinearLayout by id under the given root into content, and nulls it
 * in unbind, which throws on a second call.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class InfoSlaveDetailFragment_ViewBinding implements Unbinder {
  private InfoSlaveDetailFragment target;

  /**
   * source is the fragment's own content view, as passed to ButterKnife.bind in initView.
   */
  public InfoSlaveDetailFragment_ViewBinding(InfoSlaveDetailFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_info_slave_detail_content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InfoSlaveDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.content = null;
  }
}
