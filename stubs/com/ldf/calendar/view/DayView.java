// Stand-in for SuperCalendar (com.ldf.calendar, JitPack only, not served): the renderer of one
// cell, a view inflated from the app's layout; the app's subclass shows the day's state.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public abstract class DayView extends RelativeLayout {
    protected Day day;
    protected final int layoutResource;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public void setDay(Day day) {
        this.day = day;
        refreshContent();
    }

    public Day getDay() {
        return day;
    }

    /** Shows {@link #day}. */
    public abstract void refreshContent();

    /** A new renderer of the same kind, for another cell. */
    public abstract DayView copy();
}
