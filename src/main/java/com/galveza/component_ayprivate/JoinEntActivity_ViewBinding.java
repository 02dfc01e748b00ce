/*
 * Binds thirteen views of the join-company screen into JoinEntActivity fields: an invite switch,
 * company and invite-code inputs with their warnings, a delete image, two LinearLayouts, two text
 * labels, the next button and two placeholder texts. No listeners are attached here, so any
 * reaction to taps, typing or the switch has to be wired by the activity itself. unbind nulls the
 * same thirteen fields and throws if the binding was already released.
 */
package com.galveza.component_ayprivate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

public class JoinEntActivity_ViewBinding implements Unbinder {
  private JoinEntActivity target;

  public JoinEntActivity_ViewBinding(JoinEntActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a wrong widget type throws IllegalStateException
   * with the quoted field description, leaving the fields assigned before that point set on the
   * activity.
   */
  public JoinEntActivity_ViewBinding(JoinEntActivity target, View source) {
    this.target = target;

    target.inviteSwitch = Utils.findRequiredViewAsType(source, R.id.invite_switch, "field 'inviteSwitch'", SwitchButton.class);
    target.companyEdit = Utils.findRequiredViewAsType(source, R.id.company_edit, "field 'companyEdit'", EditText.class);
    target.companyWarning = Utils.findRequiredViewAsType(source, R.id.company_warning, "field 'companyWarning'", TextView.class);
    target.noInviteLayout = Utils.findRequiredViewAsType(source, R.id.no_invite_layout, "field 'noInviteLayout'", LinearLayout.class);
    target.inviteCodeEdit = Utils.findRequiredViewAsType(source, R.id.invite_code_edit, "field 'inviteCodeEdit'", EditText.class);
    target.inviteDelete = Utils.findRequiredViewAsType(source, R.id.invite_delete, "field 'inviteDelete'", ImageView.class);
    target.inviteCodeWarning = Utils.findRequiredViewAsType(source, R.id.invite_code_warning, "field 'inviteCodeWarning'", TextView.class);
    // These two labels are typed as AppCompatTextView, so the layout must supply that class or a
    // subclass for the cast check to pass.
    target.companyText = Utils.findRequiredViewAsType(source, R.id.company_text, "field 'companyText'", AppCompatTextView.class);
    target.jobText = Utils.findRequiredViewAsType(source, R.id.job_text, "field 'jobText'", AppCompatTextView.class);
    target.hasInviteLayout = Utils.findRequiredViewAsType(source, R.id.has_invite_layout, "field 'hasInviteLayout'", LinearLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.placeHolderView1 = Utils.findRequiredViewAsType(source, R.id.place_holder_view1, "field 'placeHolderView1'", TextView.class);
    target.placeHolderView2 = Utils.findRequiredViewAsType(source, R.id.place_holder_view2, "field 'placeHolderView2'", TextView.class);
  }

  @Override
  public void unbind() {
    JoinEntActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above.
    this.target = null;

    target.inviteSwitch = null;
    target.companyEdit = null;
    target.companyWarning = null;
    target.noInviteLayout = null;
    target.inviteCodeEdit = null;
    target.inviteDelete = null;
    target.inviteCodeWarning = null;
    target.companyText = null;
    target.jobText = null;
    target.hasInviteLayout = null;
    target.nextBtn = null;
    target.placeHolderView1 = null;
    target.placeHolderView2 = null;
  }
}
