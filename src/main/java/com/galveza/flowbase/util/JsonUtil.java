package com.galveza.flowbase.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    /**
     * Reads a JSON array of strings; an empty or unreadable value gives an empty list.
     */
    public static List<String> jsonToList(String json) {
        // A new list every call, so the caller may change it.
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            List<String> parsed = JSON.parseArray(json, String.class);
            // A null result adds nothing, so the caller always gets a list.
            if (parsed != null) {
                list.addAll(parsed);
            }
        } catch (Exception e) {
            // not an array: nothing to read
        }
        return list;
    }
}
