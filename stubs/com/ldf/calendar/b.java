// Stand-in for SuperCalendar (com.ldf.calendar, JitPack only, not served): its Utils class under the
// obfuscated name the app uses. Written from the app's calls; not the vendor's code.
package com.ldf.calendar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class b {
    private b() {
    }

    /** dp to pixels. */
    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * scrollTo: the list follows the calendar's new height ({@code y}: a full month or one week
     * row), from its first row.
     */
    public static void a(View parent, RecyclerView child, int y, int duration) {
        // Ignores y and duration; the library animates the list to y over duration.
        child.scrollToPosition(0);
        parent.requestLayout();
    }

    /** A date from the server ("2020-02-15", optionally with a time) as the markers key it: "2020-2-15". */
    public static String a(String date) {
        if (date == null) {
            return "";
        }
        String day = date.trim();
        int space = day.indexOf(' ');
        if (space > 0) {
            day = day.substring(0, space);
        }
        String[] parts = day.split("-");
        if (parts.length != 3) {
            return day;
        }
        try {
            return Integer.parseInt(parts[0]) + "-" + Integer.parseInt(parts[1]) + "-" + Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return day;
        }
    }
}
