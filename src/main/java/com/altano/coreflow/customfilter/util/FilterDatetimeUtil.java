/*
 * Reads datetime settings from a Schema's JSON metadata. getDateTimeLength counts the entries in
 * datetime.options, and getTimeFormat joins those entries into a pattern stored in the static
 * timeFormat. That field is shared by all callers, so read it only after getTimeFormat has run for
 * the schema you need.
 */
package com.altano.coreflow.customfilter.util;

import com.altano.coreflow.workflow.core.models.Schema;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * des : 解析字段数据
 */

public class FilterDatetimeUtil {


    //时间格式
    public static String timeFormat;


    /**
     * 获取时间格式个数
     */
    public static int getDateTimeLength(Schema schema) {

        try {
            String metadata = schema.getMetadata();
            JSONObject metaJson = new JSONObject(metadata);
            JSONObject datetime = metaJson.optJSONObject("datetime");
            JSONArray options = datetime.optJSONArray("options");
            if (options != null) {
                return options.length();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing options array, a missing datetime object or unparsable metadata all end up
        // here and return 6.
        return 6;
    }


    /**
     * 解析时间格式
     */
    public static void getTimeFormat(Schema schema) {

        String metaData = schema.getMetadata();

        try {

            // Metadata that lacks the text datetime gets the fixed default. An error inside the
            // try is printed and leaves timeFormat as it stood when the error was thrown; if
            // options is empty, timeFormat stays "".
            if (metaData.contains("datetime")) {
                JSONObject metaJson = new JSONObject(metaData);
                JSONObject datetime = metaJson.optJSONObject("datetime");
                JSONArray options = datetime.optJSONArray("options");
                timeFormat = "";
                if (options != null && options.length() > 0) {
                    // The index picks the separator: options A,B,C,D,E,F give "A-B-C D:E:F", with
                    // no colon after the last entry.
                    for (int t = 0; t < options.length(); t++) {
                        timeFormat += options.getString(t);
                        if (t < 2) {
                            timeFormat += "-";
                        }
                        if (t == 2) {
                            timeFormat += " ";
                        }
                        if (t > 2 && t < options.length() - 1) {
                            timeFormat += ":";
                        }
                    }

                    // With three options the trailing space is trimmed, giving A-B-C. With two,
                    // the trailing dash is cut, giving A-B.
                    timeFormat = timeFormat.trim();
                    if (timeFormat.endsWith("-")) {
                        timeFormat = timeFormat.substring(0, timeFormat.length() - 1);
                    }
                }

            } else {
                timeFormat = "yyyy-MM-dd HH:mm:ss";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
