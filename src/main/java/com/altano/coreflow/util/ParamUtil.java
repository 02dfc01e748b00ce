package com.altano.coreflow.util;

import com.alibaba.fastjson.JSON;
import com.altano.base.httplib.param.RequestParams;
import com.altano.coreflow.workflow.utils.FieldUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a field value into form parameters the way the server reads them: a value that is a JSON
 * array (multiple choices, attachments, people) goes out as key[0], key[1], ... (an empty array
 * as the empty key), any other value as it is.
 */
public class ParamUtil {
    /**
     * Example under key "f": "[\"a\",\"b\"]" gives f[0]=a and f[1]=b, "x" gives f=x, and null
     * gives f="".
     */
    public static RequestParams addParamValue(RequestParams params, String key, String value) {
        List<String> items = arrayOf(value);
        if (items == null) {
            params.add(key, value == null ? "" : value);
        } else {
            addItems(params, key, items);
        }
        return params;
    }

    /** Data-source choices carry their row index after "#@": the server wants the value alone. */
    public static void addParamValueWithDatasource(RequestParams params, String key, String value) {
        List<String> items = arrayOf(value);
        if (items == null) {
            // A plain value also has its "#@" row index removed.
            params.add(key, value == null ? "" : FieldUtil.filterDatasource(value));
            return;
        }
        List<String> plain = new ArrayList<>();
        for (String item : items) {
            plain.add(FieldUtil.filterDatasource(item));
        }
        addItems(params, key, plain);
    }

    public static RequestParams addParamValue(RequestParams params, String key, Object value) {
        // A List is sent element by element through String.valueOf, so a null element goes out as
        // "null".
        if (value instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(String.valueOf(item));
            }
            addItems(params, key, items);
            return params;
        }
        // Any other object is sent as its text, which is checked for a JSON array once more.
        return addParamValue(params, key, value == null ? null : String.valueOf(value));
    }

    private static void addItems(RequestParams params, String key, List<String> items) {
        // An empty list still sends the bare key with "", so the field is present in the request.
        if (items.isEmpty()) {
            params.add(key, "");
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            params.add(key + "[" + i + "]", items.get(i));
        }
    }

    /** The elements of a JSON array text, or null when the value is no array. */
    static List<String> arrayOf(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        // Only text that is wrapped in brackets after trimming is tried as an array. "[a" stays
        // plain text.
        if (!trimmed.startsWith("[") || !trimmed.endsWith("]")) {
            return null;
        }
        try {
            return JSON.parseArray(trimmed, String.class);
        } catch (Exception e) {
            return null;
        }
    }

}
