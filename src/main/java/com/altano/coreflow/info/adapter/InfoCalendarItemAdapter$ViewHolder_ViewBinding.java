/*
 * Looks up the seven text views of a calendar row inside the given root view and writes them into
 * the holder's fields, then clears those same fields on unbind. All lookups happen in the
 * constructor, so the holder is usable as soon as it returns. Unbind may run only once: it nulls
 * the target reference first, so a second call finds null and throws.
 */
package com.altano.coreflow.info.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class InfoCalendarItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InfoCalendarItemAdapter.ViewHolder target;

  public InfoCalendarItemAdapter$ViewHolder_ViewBinding(InfoCalendarItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the inflated layout, or the view is not a
    // TextView, the ButterKnife helper throws and names the field given in the quoted string.
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_start_time, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_end_time, "field 'endTimeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_status, "field 'statusTv'", TextView.class);
    target.matchFieldTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_match_field, "field 'matchFieldTv'", TextView.class);
    target.firstFieldTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_first_field, "field 'firstFieldTv'", TextView.class);
    target.secondFieldTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_second_field, "field 'secondFieldTv'", TextView.class);
    target.timeLineTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_time_line, "field 'timeLineTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoCalendarItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeTv = null;
    target.endTimeTv = null;
    target.statusTv = null;
    target.matchFieldTv = null;
    target.firstFieldTv = null;
    target.secondFieldTv = null;
    target.timeLineTv = null;
  }
}
