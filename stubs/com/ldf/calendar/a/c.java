// Stand-in for SuperCalendar (com.ldf.calendar, JitPack only, not served): the OnSelectDateListener
// under the obfuscated name the app uses. a(date): a day of the shown month was picked;
// a(offset): a day of the month before (-1) or after (+1) was picked.
package com.ldf.calendar.a;

import com.ldf.calendar.model.CalendarDate;

public interface c {
    void a(CalendarDate date);

    void a(int offset);
}
