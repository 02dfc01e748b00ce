/*
 * Binds the complete step's single next button by its ID and clears it on unbind, which throws if
 * called a second time.
 */
package com.galveza.component_login.register;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_login.R;

public class RegisterStepCompleteFragment_ViewBinding implements Unbinder {
  private RegisterStepCompleteFragment target;

  public RegisterStepCompleteFragment_ViewBinding(RegisterStepCompleteFragment target,
      View source) {
    this.target = target;

    // Throws with the field name if next_btn is absent or is not a Button.
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterStepCompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
  }
}
