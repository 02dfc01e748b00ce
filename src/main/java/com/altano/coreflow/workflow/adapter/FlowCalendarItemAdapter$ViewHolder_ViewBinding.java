/*
 * Wires the seven TextView fields of a calendar-row holder to their views in the inflated row, and
 * later clears them. The constructor fills every field at once through findRequiredViewAsType,
 * which fails if an id is absent or the view is not a TextView. unbind nulls the same fields and
 * works only once per binding.
 */
package com.altano.coreflow.workflow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowCalendarItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets this to null, and that null is the marker
   * that the binding has been cleared.
   */
  private FlowCalendarItemAdapter.ViewHolder target;

  public FlowCalendarItemAdapter$ViewHolder_ViewBinding(FlowCalendarItemAdapter.ViewHolder target, View source) {
    this.target = target;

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
    FlowCalendarItemAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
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
