/*
 * Binds the EditText with the id activity_textui_edt_content to a TextUIEdtActivity's contentEdt
 * field, and unbind sets it to null once.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class TextUIEdtActivity_ViewBinding implements Unbinder {
  private TextUIEdtActivity target;

  public TextUIEdtActivity_ViewBinding(TextUIEdtActivity target) {
    // Uses the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TextUIEdtActivity_ViewBinding(TextUIEdtActivity target, View source) {
    this.target = target;

    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.activity_textui_edt_content, "field 'contentEdt'", EditText.class);
  }

  @Override
  public void unbind() {
    TextUIEdtActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.contentEdt = null;
  }
}
