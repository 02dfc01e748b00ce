/*
 * Connects the role-change holder's four fields to the avatar, name, current-role and old-role
 * views in an inflated layout, and clears them on unbind. Every id is required and cast to the
 * field's type. unbind resets the stored holder before nulling the fields, so a second call
 * throws.
 */
package com.galveza.component_chat.provider;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_chat.R;
import com.galveza.view.ScaleImageView.FbImageView;

public class OldRoleChangeMessageProvider$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, marking the bindings as cleared.
   */
  private OldRoleChangeMessageProvider.ViewHolder target;

  public OldRoleChangeMessageProvider$ViewHolder_ViewBinding(OldRoleChangeMessageProvider.ViewHolder target, View view) {
    this.target = target;
    // The field description is used in ButterKnife's error if the view is absent or of another
    // type.
    target.memberAvatar = Utils.findRequiredViewAsType(view, R.id.memberAvatar, "field \'memberAvatar\'", FbImageView.class);
    target.memberName = Utils.findRequiredViewAsType(view, R.id.memberName, "field \'memberName\'", TextView.class);
    target.currentRole = Utils.findRequiredViewAsType(view, R.id.currentRole, "field \'currentRole\'", TextView.class);
    target.oldRole = Utils.findRequiredViewAsType(view, R.id.oldRole, "field \'oldRole\'", TextView.class);
  }

  @Override
  public void unbind() {
    OldRoleChangeMessageProvider.ViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Reset first so a repeated unbind fails the null check above.
    this.target = null;
    target.memberAvatar = null;
    target.memberName = null;
    target.currentRole = null;
    target.oldRole = null;
  }
}
