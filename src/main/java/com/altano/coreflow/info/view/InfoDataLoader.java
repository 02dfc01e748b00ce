package com.altano.coreflow.info.view;

import android.text.TextUtils;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;

import java.util.Map;

/**
 * The computed values (formulas) of a record's fields for its table:
 * api2/datacenter/data_compute/{tableId}/{nodeId or -1}; the callback gets field id to value.
 */
public class InfoDataLoader {
    public static void loadFieldValues(String token, String introduction, String nodeId, String recordId, String tableId,
                                       AyResponseCallback<Map<String, String>> callback) {
        // An empty or null node id is sent as "-1". recordId is passed in the instance position.
        WorkflowServiceImpl.getFieldValueEx(recordId, introduction, TextUtils.isEmpty(nodeId) ? "-1" : nodeId, tableId, callback);
    }
}
