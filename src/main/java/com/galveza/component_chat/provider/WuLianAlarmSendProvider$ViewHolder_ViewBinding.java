/*
 * Assigns and clears the view fields of WuLianAlarmSendProvider.ViewHolder. The constructor looks
 * up six child views of source by id and stores each in its typed field; unbind sets them back to
 * null and may run only once.
 */
package com.galveza.component_chat.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_chat.R;

public class WuLianAlarmSendProvider$ViewHolder_ViewBinding implements Unbinder {
  private WuLianAlarmSendProvider.ViewHolder target;

  public WuLianAlarmSendProvider$ViewHolder_ViewBinding(WuLianAlarmSendProvider.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type; the quoted
    // text names the field in that error.
    target.alarmStatus = Utils.findRequiredViewAsType(source, R.id.item_alarmsend_status, "field 'alarmStatus'", TextView.class);
    target.alarmIcon = Utils.findRequiredViewAsType(source, R.id.item_wulian_alarmsend_name_img, "field 'alarmIcon'", ImageView.class);
    target.alarmCompany = Utils.findRequiredViewAsType(source, R.id.item_wulian_alarmsend_name, "field 'alarmCompany'", TextView.class);
    target.alarmTitle = Utils.findRequiredViewAsType(source, R.id.item_wulian_alarmsend_people, "field 'alarmTitle'", TextView.class);
    target.alarmTime = Utils.findRequiredViewAsType(source, R.id.item_alarmsend_creat_time, "field 'alarmTime'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.wulian_alarmsend_name_item, "field 'item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WuLianAlarmSendProvider.ViewHolder target = this.target;
    // A second call throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmStatus = null;
    target.alarmIcon = null;
    target.alarmCompany = null;
    target.alarmTitle = null;
    target.alarmTime = null;
    target.item = null;
  }
}
