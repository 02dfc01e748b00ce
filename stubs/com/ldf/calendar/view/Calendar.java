// Stand-in for SuperCalendar (com.ldf.calendar, JitPack only, not served): one month page of the
// grid, six weeks of seven days starting on Sunday (or Monday), each cell drawn by a copy of the
// app's DayView. Written from the app's calls; not the vendor's code.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;

import java.util.Map;

public class Calendar extends LinearLayout {
    public static final int ROWS = 6;
    public static final int COLUMNS = 7;

    /** Called with the tapped cell. */
    public interface OnCellClick {
        void onClick(Day day);
    }

    private final DayView[][] cells = new DayView[ROWS][COLUMNS];
    private final LinearLayout[] rows = new LinearLayout[ROWS];
    private final CalendarAttr.WeekArrayType weekArrayType;
    private CalendarDate monthDate = new CalendarDate();
    private CalendarDate seedDate = monthDate;
    private int selectedRow;

    public Calendar(Context context, DayView renderer, CalendarAttr.WeekArrayType weekArrayType, final OnCellClick click) {
        super(context);
        this.weekArrayType = weekArrayType;
        setOrientation(VERTICAL);
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < COLUMNS; c++) {
                final DayView cell = renderer.copy();
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cell.getDay() != null) {
                            click.onClick(cell.getDay());
                        }
                    }
                });
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                cells[r][c] = cell;
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            rows[r] = row;
        }
    }

    /**
     * Shows the month of {@code month} with {@code selected} highlighted and the marked days
     * (keys as {@link CalendarDate#toString()}). In week mode only {@code weekRow} shows (-1: the
     * selected day's row).
     */
    public void showDate(CalendarDate month, CalendarDate selected, Map<String, String> marks,
                         CalendarAttr.CalendarType type, int weekRow) {
        monthDate = new CalendarDate(month.getYear(), month.getMonth(), 1);
        seedDate = monthDate.sameMonth(selected) ? selected : monthDate;
        int lead = monthDate.firstWeekdayOfMonth();
        if (weekArrayType == CalendarAttr.WeekArrayType.Monday) {
            lead = (lead + 6) % 7;
        }
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(monthDate.getYear(), monthDate.getMonth() - 1, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        selectedRow = 0;
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                CalendarDate date = new CalendarDate(day.get(java.util.Calendar.YEAR),
                        day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH));
                State state;
                if (date.equals(selected) && monthDate.sameMonth(date)) {
                    state = State.SELECT;
                    selectedRow = r;
                } else if (monthDate.sameMonth(date)) {
                    state = State.CURRENT_MONTH;
                } else if (date.getYear() * 12 + date.getMonth() < monthDate.getYear() * 12 + monthDate.getMonth()) {
                    state = State.PAST_MONTH;
                } else {
                    state = State.NEXT_MONTH;
                }
                cells[r][c].setDay(new Day(state, date, marks != null && marks.containsKey(date.toString())));
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
        int shownRow = weekRow < 0 ? selectedRow : weekRow;
        for (int r = 0; r < ROWS; r++) {
            rows[r].setVisibility(type == CalendarAttr.CalendarType.WEEK && r != shownRow ? GONE : VISIBLE);
        }
    }

    /** The page's day: the selected day when it is in this month, else the month's first day. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** The row (0-5) holding the selected day, 0 when it is not on this page. */
    public int getSelectedRowIndex() {
        return selectedRow;
    }

    public Day getDay(int row, int column) {
        return cells[row][column].getDay();
    }

    public DayView getCell(int row, int column) {
        return cells[row][column];
    }
}
