package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date maths of the calendar view's rows: an entry's start and end on the day shown, the times
 * the row prints, and whether the entry has not started, runs or has ended. Dates are
 * "yyyy-MM-dd" or "yyyy-MM-dd HH:mm[:ss]".
 */
public class CalendarDateUtils {
    static final String FULL = "yyyy-MM-dd HH:mm:ss";
    static final String NOT_STARTED = "未开始";
    static final String RUNNING = "进行中";
    static final String ENDED = "已结束";

    /**
     * Compares the days of two dates: positive when a's day is before b's, 0 on the same day,
     * negative when after (a row's start before the shown day is drawn from 00:00, an end after
     * it to 23:59). Unreadable dates count as the same day.
     */
    public static int compareDate(String a, String b) {
        String dayA = dayOf(a);
        String dayB = dayOf(b);
        if (dayA == null || dayB == null) {
            return 0;
        }
        // Zero-padded "yyyy-MM-dd" texts sort like the days they name, so comparing the texts is
        // enough. signum keeps the result to -1, 0 or 1: a later day b gives 1.
        return Integer.signum(dayB.compareTo(dayA));
    }

    /**
     * The date in full form; a date without time takes the day's first ("start") or last
     * ("end") second.
     */
    public static String buildBoundary(String date, String kind) {
        String day = dayOf(date);
        if (day == null) {
            // Text with no readable day is returned as it is.
            return date;
        }
        String time = timeOf(date);
        if (time == null) {
            time = "end".equals(kind) ? "23:59:59" : "00:00:00";
        }
        return day + " " + time;
    }

    public static String extractTime(String date, String kind) {
        return buildBoundary(date, kind);
    }

    /** "HH:mm" of the date; a date without time prints 00:00 as start and 23:59 as end. */
    public static String getTimePart(String date, String kind) {
        String time = timeOf(date);
        if (time == null) {
            return "end".equals(kind) ? "23:59" : "00:00";
        }
        // timeOf always gives eight characters, so this keeps "HH:mm": "09:30:00" gives "09:30".
        return time.substring(0, 5);
    }

    public static String formatTime(String date, String kind) {
        return getTimePart(date, kind);
    }

    /**
     * Against now (the server's current time when given, else the device's): before the start
     * "未开始", after the end "已结束", else "进行中". No end means the entry runs to the end of its
     * start day.
     */
    public static String getStatus(String start, String end, String current) {
        Date now = parse(buildBoundary(current, "start"));
        // The given time must carry a time of day; a bare day or an unreadable value falls back to
        // the device's clock.
        if (now == null || TextUtils.isEmpty(current) || timeOf(current) == null) {
            now = new Date();
        }
        Date from = parse(buildBoundary(start, "start"));
        // An empty end, or one starting with "0", counts as no end: the entry ends at 23:59:59 of
        // its start day. An unreadable start then leaves the end unreadable too.
        Date to = TextUtils.isEmpty(end) || end.startsWith("0") ? parse(buildBoundary(dayOf(start), "end")) : parse(buildBoundary(end, "end"));
        // A bound that cannot be read sets no limit on its side, so with both unreadable the entry
        // counts as running.
        if (from != null && now.before(from)) {
            return NOT_STARTED;
        }
        if (to != null && now.after(to)) {
            return ENDED;
        }
        return RUNNING;
    }

    static String dayOf(String date) {
        // The first ten characters must be a zero-padded yyyy-MM-dd; shorter or other text has no
        // day.
        if (date == null || date.trim().length() < 10) {
            return null;
        }
        String day = date.trim().substring(0, 10);
        return day.matches("\\d{4}-\\d{2}-\\d{2}") ? day : null;
    }

    /** "HH:mm:ss" of the date, or null when it has none. */
    static String timeOf(String date) {
        if (date == null) {
            return null;
        }
        String rest = date.trim();
        // 16 is the length of "yyyy-MM-dd HH:mm". The time starts at index 11, and the character
        // between day and time is not checked.
        if (rest.length() < 16) {
            return null;
        }
        String time = rest.substring(11);
        if (time.matches("\\d{2}:\\d{2}")) {
            return time + ":00";
        }
        return time.matches("\\d{2}:\\d{2}:\\d{2}") ? time : null;
    }

    private static Date parse(String full) {
        if (full == null) {
            return null;
        }
        try {
            // SimpleDateFormat is not thread-safe, so each call makes its own.
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(full);
        } catch (ParseException e) {
            return null;
        }
    }
}
