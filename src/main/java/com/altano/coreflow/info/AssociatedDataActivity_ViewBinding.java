/*
 * Binds the associated-data screen's count text and list views into the activity's fields, and
 * clears them again on unbind. Unbind works only once: it drops the stored target and throws on a
 * second call.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class AssociatedDataActivity_ViewBinding implements Unbinder {
  private AssociatedDataActivity target;

  /**
   * Looks views up under the window's decor view, so any view in the activity's whole layout can
   * be found.
   */
  public AssociatedDataActivity_ViewBinding(AssociatedDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssociatedDataActivity_ViewBinding(AssociatedDataActivity target, View source) {
    this.target = target;

    target.dataCount = Utils.findRequiredViewAsType(source, R.id.activity_associated_data_count, "field 'dataCount'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.activity_associated_data_recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AssociatedDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataCount = null;
    target.recycleView = null;
  }
}
