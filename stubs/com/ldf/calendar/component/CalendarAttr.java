// Stand-in for SuperCalendar (com.ldf.calendar, JitPack only, not served): the grid's settings.
package com.ldf.calendar.component;

public class CalendarAttr {
    public enum WeekArrayType { Sunday, Monday }

    public enum CalendarType { WEEK, MONTH }
}
