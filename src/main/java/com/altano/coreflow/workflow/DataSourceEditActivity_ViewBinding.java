/*
 * Binds the single EditText of DataSourceEditActivity, found by id in the window's decor view or a
 * given root, and sets it back to null on unbind.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class DataSourceEditActivity_ViewBinding implements Unbinder {
  private DataSourceEditActivity target;

  public DataSourceEditActivity_ViewBinding(DataSourceEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataSourceEditActivity_ViewBinding(DataSourceEditActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an EditText.
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.workflow_datasource_edit_text, "field 'edit_text'", EditText.class);
  }

  @Override
  public void unbind() {
    DataSourceEditActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_text = null;
  }
}
