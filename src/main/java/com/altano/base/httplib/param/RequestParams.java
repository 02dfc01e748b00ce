package com.altano.base.httplib.param;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form or query parameters in the order they were added.
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams add(String key, Object value) {
        // A null value becomes "", and a repeated key replaces the earlier value but keeps its
        // first position.
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    /**
     * This is the live map, not a copy, so changing it changes these parameters.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
