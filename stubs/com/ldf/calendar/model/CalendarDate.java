// Stand-in for SuperCalendar (com.ldf.calendar, JitPack only, not served): a day of the month grid.
// Written from the app's calls; not the vendor's code.
package com.ldf.calendar.model;

import java.io.Serializable;

public class CalendarDate implements Serializable {
    private int year;
    private int month;
    private int day;

    /** Today. */
    public CalendarDate() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        this.year = c.get(java.util.Calendar.YEAR);
        this.month = c.get(java.util.Calendar.MONTH) + 1;
        this.day = c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The same day (clamped to the month's length) offset by whole months. */
    public CalendarDate modifyMonth(int offset) {
        int index = year * 12 + (month - 1) + offset;
        int y = index / 12;
        int m = index % 12 + 1;
        return new CalendarDate(y, m, Math.min(day, daysInMonth(y, m)));
    }

    public static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Day of the week of the month's first day, 0 = Sunday. */
    public int firstWeekdayOfMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    public boolean sameMonth(CalendarDate other) {
        return other != null && other.year == year && other.month == month;
    }

    /** The first day of this month, written as {@link #toString()} writes a day. */
    public String firstDayToString() {
        return year + "-" + month + "-1";
    }

    /** "2020-2-15": no leading zeros; the day markers are keyed the same way. */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate d = (CalendarDate) o;
        return d.year == year && d.month == month && d.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }
}
