/*
 * Wires a CardConfigureCalendarFragment to its layout. The constructor finds eleven views in
 * source and stores them in the fragment's fields. It then attaches debounced click listeners to
 * three areas, and all three forward to the fragment's click method. unbind reverses both steps by
 * nulling the fragment's view fields and detaching the listeners. It can succeed only once; a
 * second call throws.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class CardConfigureCalendarFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment that receives the views. unbind sets it to null, and that null is also the
   * marker for "already unbound".
   */
  private CardConfigureCalendarFragment target;

  /**
   * These three views are kept only so unbind can remove their listeners. Each anonymous listener
   * captures the fragment.
   */
  private View firstFieldAreaView;

  private View secondFieldAreaView;

  private View resetFieldView;

  public CardConfigureCalendarFragment_ViewBinding(final CardConfigureCalendarFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is of another class. The
    // quoted description names the field in that error. A layout missing any of these ids
    // therefore stops binding at this point.
    target.matchFieldConfigTv = Utils.findRequiredViewAsType(source, R.id.card_configure_match_field, "field 'matchFieldConfigTv'", TextView.class);
    target.firstFieldConfigTv = Utils.findRequiredViewAsType(source, R.id.card_configure_first_field, "field 'firstFieldConfigTv'", TextView.class);
    target.firstFieldConfigIcon = Utils.findRequiredViewAsType(source, R.id.card_configure_first_field_icon, "field 'firstFieldConfigIcon'", IconTextView.class);
    target.secondFieldConfigTv = Utils.findRequiredViewAsType(source, R.id.card_configure_second_field, "field 'secondFieldConfigTv'", TextView.class);
    target.secondFieldConfigIcon = Utils.findRequiredViewAsType(source, R.id.card_configure_second_field_icon, "field 'secondFieldConfigIcon'", IconTextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_start_time, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_end_time, "field 'endTimeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_status, "field 'statusTv'", TextView.class);
    target.matchFieldTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_match_field, "field 'matchFieldTv'", TextView.class);
    target.firstFieldTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_first_field, "field 'firstFieldTv'", TextView.class);
    target.secondFieldTv = Utils.findRequiredViewAsType(source, R.id.item_calendar_second_field, "field 'secondFieldTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_configure_first_field_area, "method 'click'");
    firstFieldAreaView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches click once. All three areas call the same click method, which has to tell
    // them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_configure_second_field_area, "method 'click'");
    secondFieldAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_configure_reset_field, "method 'click'");
    resetFieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    CardConfigureCalendarFragment target = this.target;
    // A second unbind reaches this check and throws, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchFieldConfigTv = null;
    target.firstFieldConfigTv = null;
    target.firstFieldConfigIcon = null;
    target.secondFieldConfigTv = null;
    target.secondFieldConfigIcon = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.statusTv = null;
    target.matchFieldTv = null;
    target.firstFieldTv = null;
    target.secondFieldTv = null;

    // Removing the listeners drops the references from these views to the fragment, so a view
    // hierarchy that outlives the binding does not keep the fragment reachable.
    firstFieldAreaView.setOnClickListener(null);
    firstFieldAreaView = null;
    secondFieldAreaView.setOnClickListener(null);
    secondFieldAreaView = null;
    resetFieldView.setOnClickListener(null);
    resetFieldView = null;
  }
}
