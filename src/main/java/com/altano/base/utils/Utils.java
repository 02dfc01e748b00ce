package com.altano.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * A message time for lists: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year,
     * else "yyyy-MM-dd HH:mm".
     */
    public static String resetTime(long millis) {
        // Zero or negative milliseconds mean there is no time, and nothing is shown.
        if (millis <= 0) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        // Day of year is compared only within one year, so the last day of the previous year shows
        // its full date, not "昨天".
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return hm;
            }
            if (days == 1) {
                return "昨天 " + hm;
            }
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(then.getTime());
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(then.getTime());
    }

    /** The same for a server time text ("yyyy-MM-dd HH:mm[:ss]" or milliseconds); unparsable text is returned as it is. */
    public static String resetTime(String time) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        Date date = TimeFormatUtil.parseAny(time);
        return date == null ? time : resetTime(date.getTime());
    }

    /** True when the text is only spaces and line breaks (nothing worth sending). */
    public static boolean SpacesEnterLimit(String text) {
        // Only spaces, \n and \r are removed, so a tab or any other character counts as content.
        return text == null || text.replace(" ", "").replace("\n", "").replace("\r", "").isEmpty();
    }
}
