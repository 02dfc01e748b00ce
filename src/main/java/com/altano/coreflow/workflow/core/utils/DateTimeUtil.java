/*
 * Date and time helpers for workflow fields. getTimeFormat builds a date pattern from the schema's
 * datetime options. simplifyDate and completionDate trim or pad time strings to minute precision.
 * checkStatus places the current time before, inside or after a start–end window, and checkDate
 * compares two values by day only.
 */
package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Schema;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class DateTimeUtil {
    public static String getTimeFormat(Field field) {
        return getTimeFormat(field.getSchema());
    }

    /**
     * Separators depend on position: "-" after items 0 and 1, a space after item 2, and ":"
     * between later items. For example, ["yyyy","MM","dd","HH","mm"] gives "yyyy-MM-dd HH:mm", and
     * ["yyyy","MM"] gives "yyyy-MM-" before the trailing dash is removed.
     */
    public static String getTimeFormat(Schema schema) {
        StringBuffer sb = new StringBuffer();
        try {
            String metadata = schema.getMetadata();
            // This is a plain text search, so metadata that never mentions "datetime" gets the
            // full seconds pattern. An empty options array returns "", and a parse failure returns
            // whatever was built so far.
            if (metadata.contains("datetime")) {
                JSONObject metadataObject = new JSONObject(metadata);
                JSONArray options = metadataObject.optJSONObject("datetime").optJSONArray("options");
                if (options != null && options.length() > 0) {
                    for (int i = 0; i < options.length(); i++) {
                        sb.append(options.getString(i));
                        if (i < 2) {
                            sb.append("-");
                        }
                        if (i == 2) {
                            sb.append(" ");
                        }
                        if (i > 2 && i < options.length() - 1) {
                            sb.append(":");
                        }
                    }
                    String format = sb.toString().trim();
                    if (format.endsWith("-")) {
                        format = format.substring(0, format.length() - 1);
                    }
                    sb.replace(0, sb.length(), format);
                }
            } else {
                sb.append("yyyy-MM-dd HH:mm:ss");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * 处理当值只有 日期时 简化时间 手机端不显示秒如果有秒去掉
     * @param date    2017-10-2 11:0:23
     * @param action start / end
     * @return 11:0
     */
    public static String simplifyDate(String date, String action) {
        // Returns only the time part, with seconds dropped. A date with no time gives " 00:00" or
        // " 23:59" with a leading space, and an hour alone gets ":00" or ":59". Any action other
        // than "start" is treated as end.
        String[] split = date.split(" ");
        if (split.length < 2) {
            return "start".equals(action) ? " 00:00" : " 23:59";
        }
        String[] hms = split[1].split(":");
        if (hms.length < 2) {
            return "start".equals(action) ? hms[0] + ":00" : hms[0] + ":59";
        } else {
            return hms[0] + ":" + hms[1];
        }
    }

    /**
     * Unlike simplifyDate, this keeps the date. The whole string is split on ":", so "2017-10-2
     * 11:0:23" gives "2017-10-2 11:0", and "2017-10-2 11" gives "2017-10-2 11:00".
     */
    public static String completionDate(String date, String action) {
        String[] split = date.split(" ");
        if (split.length < 2) {
            return "start".equals(action) ? split[0] + " 00:00" : split[0] + " 23:59";
        }
        String[] hms = date.split(":");
        if (hms.length < 2) {
            return "start".equals(action) ? hms[0] + ":00" : hms[0] + ":59";
        } else {
            return hms[0] + ":" + hms[1];
        }
    }

    /**
     * @param start       开始时间
     * @param end         结束时间
     * @param currentTime 当前时间
     */

    public static String checkStatus(String start, String end, String currentTime) {
        //补全。。。
        try {
            // An empty end, or one starting with "0", becomes the start day at 23:59. With start
            // "2017-10-02 09:00" and current "2017-10-02 23:59", the end equals current and the
            // result is in progress.
            if (TextUtils.isEmpty(end) || end.startsWith("0")) {
                end = start.split(" ")[0] + " 23:59";
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date startTime = df.parse(start);
            Date endTime = df.parse(end);
            Date current = df.parse(currentTime);
            int startCompare = current.compareTo(startTime);
            int endCompare = current.compareTo(endTime);
            // The end is inclusive. A parse failure returns "", and only ParseException is caught.
            if (startCompare < 0) {
                return "未开始";
            } else if (endCompare <= 0) {
                return "进行中";
            } else {
                return "已结束";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 比较时间大小
     *
     * @param start 开始时间
     * @param end 结束时间
     */

    public static int checkDate(String start, String end) {

        // 只比较日期部分，时间统一补为 00:00
        try {
            // Times are dropped, so "2017-10-02 18:00" against "2017-10-02 08:00" compares equal
            // and returns 0. A positive result means end is a later day.
            String startDay = start.split(" ")[0] + " 00:00";
            String endDay = end.split(" ")[0] + " 00:00";
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date startTime = df.parse(startDay);
            Date endTime = df.parse(endDay);
            return endTime.compareTo(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure returns -1, the same value Date.compareTo gives when end is an earlier
        // day.
        return -1;
    }

}
