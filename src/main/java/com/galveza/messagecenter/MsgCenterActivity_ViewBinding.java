/*
 * Binds six AYItemMessageView fields of MsgCenterActivity to child views found by id under a root
 * view, and unbind clears them again. The one-argument constructor uses the activity window's
 * decor view as that root, so the activity's content must already be set. unbind works once per
 * binding; a second call throws.
 */
package com.galveza.messagecenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.messagecenter.view.AYItemMessageView;

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity target;

  public MsgCenterActivity_ViewBinding(MsgCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with its quoted field description if the id is absent under source or the
   * view is not an AYItemMessageView.
   */
  public MsgCenterActivity_ViewBinding(MsgCenterActivity target, View source) {
    this.target = target;

    target.consignView = Utils.findRequiredViewAsType(source, R.id.activity_messagecenter_consign, "field 'consignView'", AYItemMessageView.class);
    target.altView = Utils.findRequiredViewAsType(source, R.id.activity_messagecenter_alt, "field 'altView'", AYItemMessageView.class);
    // ccView is bound to the activity_messagecenter_dynamic id.
    target.ccView = Utils.findRequiredViewAsType(source, R.id.activity_messagecenter_dynamic, "field 'ccView'", AYItemMessageView.class);
    target.jobChangeView = Utils.findRequiredViewAsType(source, R.id.activity_messagecenter_job_change, "field 'jobChangeView'", AYItemMessageView.class);
    target.sysMsgView = Utils.findRequiredViewAsType(source, R.id.activity_messagecenter_system_message, "field 'sysMsgView'", AYItemMessageView.class);
    target.myCommentView = Utils.findRequiredViewAsType(source, R.id.activity_messagecenter_my_comment, "field 'myCommentView'", AYItemMessageView.class);
  }

  @Override
  public void unbind() {
    MsgCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.consignView = null;
    target.altView = null;
    target.ccView = null;
    target.jobChangeView = null;
    target.sysMsgView = null;
    target.myCommentView = null;
  }
}
