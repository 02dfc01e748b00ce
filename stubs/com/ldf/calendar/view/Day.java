// Stand-in for SuperCalendar (com.ldf.calendar, JitPack only, not served): one cell of the grid.
package com.ldf.calendar.view;

import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;

public class Day {
    private final State state;
    private final CalendarDate date;
    private final boolean marked;

    public Day(State state, CalendarDate date, boolean marked) {
        this.state = state;
        this.date = date;
        this.marked = marked;
    }

    public State getState() {
        return state;
    }

    public CalendarDate getDate() {
        return date;
    }

    /** The day has a marker (records on it). */
    public boolean isMarked() {
        return marked;
    }
}
