// Stand-in for SuperCalendar (com.ldf.calendar, JitPack only, not served): the CalendarViewAdapter
// under the obfuscated name the app uses. Pages by month around MonthPager.a (today's page), keeps
// the selected day and the day markers, and switches between month and week mode.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.a.c;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.Day;
import com.ldf.calendar.view.DayView;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

public class b extends PagerAdapter {

    /** OnCalendarTypeChanged. */
    public interface a {
        void a(CalendarAttr.CalendarType type);
    }

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final HashMap<String, String> markData = new HashMap<>();
    private final c onSelectDateListener;
    private a onTypeChanged;
    private CalendarAttr.CalendarType calendarType = CalendarAttr.CalendarType.MONTH;
    private int weekRow = -1;
    private CalendarDate selectedDate = new CalendarDate();
    private CalendarDate anchorDate = selectedDate;
    private int anchorPosition = MonthPager.a;
    private int currentPosition = MonthPager.a;
    private MonthPager pager;

    public b(Context context, c onSelectDateListener, CalendarAttr.WeekArrayType weekArrayType, DayView dayView) {
        this.onSelectDateListener = onSelectDateListener;
        for (int i = 0; i < 3; i++) {
            calendars.add(new Calendar(context, dayView, weekArrayType, new Calendar.OnCellClick() {
                @Override
                public void onClick(Day day) {
                    onClickDay(day);
                }
            }));
        }
    }

    /** Called by MonthPager.setAdapter. */
    public void attach(MonthPager pager) {
        this.pager = pager;
    }

    private void onClickDay(Day day) {
        selectedDate = day.getDate();
        if (day.getState() == State.PAST_MONTH || day.getState() == State.NEXT_MONTH) {
            refresh();
            onSelectDateListener.a(day.getState() == State.PAST_MONTH ? -1 : 1);
        }
        refresh();
        onSelectDateListener.a(selectedDate);
    }

    /** The month a pager position shows. */
    public CalendarDate monthAt(int position) {
        return anchorDate.modifyMonth(position - anchorPosition);
    }

    private void refresh() {
        for (Calendar calendar : calendars) {
            Object tag = calendar.getTag();
            if (tag instanceof Integer) {
                show(calendar, (Integer) tag);
            }
        }
    }

    private void show(Calendar calendar, int position) {
        calendar.showDate(monthAt(position), selectedDate, markData, calendarType,
                calendarType == CalendarAttr.CalendarType.WEEK ? weekRow : -1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = calendars.get(position % calendars.size());
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        calendar.setTag(position);
        show(calendar, position);
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // the three pages are reused in turn: only a page still showing this position leaves
        View view = (View) object;
        if (Integer.valueOf(position).equals(view.getTag())) {
            container.removeView(view);
            view.setTag(null);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** setOnCalendarTypeChangedListener. */
    public void a(a listener) {
        this.onTypeChanged = listener;
    }

    /** The three pages, reused in turn: position % 3 is the page of a pager position. */
    public ArrayList<Calendar> b() {
        return calendars;
    }

    /** Shows the month of {@code date} on the current page and selects the day. */
    public void c(CalendarDate date) {
        anchorDate = date;
        anchorPosition = pager != null ? pager.getCurrentItem() : currentPosition;
        selectedDate = date;
        refresh();
    }

    /** Selects the day and redraws (markers included). */
    public void b(CalendarDate date) {
        selectedDate = date;
        refresh();
    }

    /** setMarkData: the days with markers, keyed "2020-2-15". */
    public void a(HashMap<String, String> marks) {
        markData.clear();
        if (marks != null) {
            markData.putAll(marks);
        }
        refresh();
    }

    /** getCalendarType. */
    public CalendarAttr.CalendarType i() {
        return calendarType;
    }

    /** switchToMonth. */
    public void g() {
        setType(CalendarAttr.CalendarType.MONTH, -1);
    }

    /** switchToWeek: only the given row of each page shows. */
    public void a(int rowIndex) {
        setType(CalendarAttr.CalendarType.WEEK, rowIndex);
    }

    private void setType(CalendarAttr.CalendarType type, int row) {
        calendarType = type;
        weekRow = row;
        refresh();
        if (pager != null) {
            pager.onCalendarTypeChanged(type);
        }
        if (onTypeChanged != null) {
            onTypeChanged.a(type);
        }
    }
}
