/*
 * Binds the notification-reminder screen's fields to views found by id under a root view, and
 * clears them again on unbind(). Each lookup checks that the view exists and casts it to the
 * field's type, failing with an exception that names the field. The binding owns its target until
 * unbind(), which can succeed only once.
 */
package com.galveza.component_ayprivate;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.appresource.view.AYItemView;

public class NewMessageRemindActivity_ViewBinding implements Unbinder {
  private NewMessageRemindActivity target;

  public NewMessageRemindActivity_ViewBinding(NewMessageRemindActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public NewMessageRemindActivity_ViewBinding(NewMessageRemindActivity target, View source) {
    this.target = target;

    target.systemNotice = Utils.findRequiredViewAsType(source, R.id.system_notice, "field 'systemNotice'", AYItemView.class);
    target.switchNotice = Utils.findRequiredViewAsType(source, R.id.switch_notice, "field 'switchNotice'", Switch.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", AYItemView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", AYItemView.class);
    target.noticeTips = Utils.findRequiredViewAsType(source, R.id.notice_tips, "field 'noticeTips'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMessageRemindActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this.target before the fields makes a second unbind() hit the check above and throw
    // instead of silently repeating.
    this.target = null;
    
    target.systemNotice = null;
    target.switchNotice = null;
    target.startTime = null;
    target.endTime = null;
    target.noticeTips = null;
  }
}
