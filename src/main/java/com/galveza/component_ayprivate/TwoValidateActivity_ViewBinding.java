/*
 * Binds the two-step validation screen: the SMS-request text and the complete button are looked
 * up, stored on the activity and given debounced click listeners that both forward to the
 * activity's onClick(View), while the divider, SMS input and tips text are plain fields. Both
 * clickable views are also kept in this binding so unbind() can detach their listeners. unbind()
 * nulls every field, removes the listeners and can succeed only once.
 */
package com.galveza.component_ayprivate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TwoValidateActivity_ViewBinding implements Unbinder {
  private TwoValidateActivity target;

  /**
   * Kept apart from the activity's field so the listener can still be removed in unbind() after
   * that field is nulled.
   */
  private View getSmsView;

  private View completeView;

  public TwoValidateActivity_ViewBinding(TwoValidateActivity target) {
    // Starts the search from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TwoValidateActivity_ViewBinding(final TwoValidateActivity target, View source) {
    this.target = target;

    View view;
    // The error description names both the field and onClick, since this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.two_validate_get_sms_tv, "field 'twoValidateGetSmsTv' and method 'onClick'");
    target.twoValidateGetSmsTv = Utils.castView(view, R.id.two_validate_get_sms_tv, "field 'twoValidateGetSmsTv'", TextView.class);
    getSmsView = view;
    // Both listeners call the same target.onClick, which must branch on the clicked view to tell
    // the SMS request from the complete action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The divider is bound with no type cast because its field only needs a View.
    target.twoValidateDivider = Utils.findRequiredView(source, R.id.two_validate_divider, "field 'twoValidateDivider'");
    target.twoValidateSmsEt = Utils.findRequiredViewAsType(source, R.id.two_validate_sms_et, "field 'twoValidateSmsEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.two_validate_complete_bt, "field 'twoValidateCompleteBt' and method 'onClick'");
    target.twoValidateCompleteBt = Utils.castView(view, R.id.two_validate_complete_bt, "field 'twoValidateCompleteBt'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.twoValidateTipsTv = Utils.findRequiredViewAsType(source, R.id.two_validate_tips_tv, "field 'twoValidateTipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before anything else so a repeated unbind() fails at the null check.
    TwoValidateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.twoValidateGetSmsTv = null;
    target.twoValidateDivider = null;
    target.twoValidateSmsEt = null;
    target.twoValidateCompleteBt = null;
    target.twoValidateTipsTv = null;

    // Detaching the listeners releases the anonymous classes holding the final target, so these
    // views stop referencing the activity.
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
