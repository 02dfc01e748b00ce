package com.altano.coreflow.info.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.altano.coreflow.R;
import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

/**
 * A day of the month calendar: its number, a dot when records fall on it, the selected day on a
 * filled background, today in the accent colour and days of the months around it in grey.
 */
public class CustomDayView extends DayView {
    private final TextView dateTv;
    private final View marker;
    /**
     * Fixed when the view is built. Each copy() builds a new view, which takes the date again.
     */
    private final CalendarDate today = new CalendarDate();

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = findViewById(R.id.custom_day_date);
        marker = findViewById(R.id.custom_day_marker);
    }

    @Override
    public void refreshContent() {
        // Nothing to draw until the calendar has given this view a day.
        if (day == null) {
            return;
        }
        dateTv.setText(String.valueOf(day.getDate().getDay()));
        marker.setVisibility(day.isMarked() ? VISIBLE : INVISIBLE);
        State state = day.getState();
        setSelected(state == State.SELECT);
        // 0 removes the background, so a day that loses selection loses its filled background.
        dateTv.setBackgroundResource(state == State.SELECT ? R.drawable.coreflow_lists_day_selected : 0);
        // The order sets precedence: a selected day is white even when it is today or in a
        // neighbouring month, and grey for a neighbouring month wins over today's colour.
        if (state == State.SELECT) {
            dateTv.setTextColor(Color.WHITE);
        } else if (state == State.PAST_MONTH || state == State.NEXT_MONTH) {
            dateTv.setTextColor(0xffbbbbbb);
        } else if (day.getDate().equals(today)) {
            dateTv.setTextColor(0xff4a90e2);
        } else {
            dateTv.setTextColor(0xff333333);
        }
    }

    @Override
    public DayView copy() {
        // The calendar gets a view per cell through copy, so each cell has its own number and
        // marker views.
        return new CustomDayView(getContext(), layoutResource);
    }
}
