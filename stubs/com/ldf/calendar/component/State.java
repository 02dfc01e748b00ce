// Stand-in for SuperCalendar (com.ldf.calendar, JitPack only, not served): a cell's state.
package com.ldf.calendar.component;

public enum State { CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT }
