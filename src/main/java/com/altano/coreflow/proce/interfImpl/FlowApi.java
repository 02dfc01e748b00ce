package com.altano.coreflow.proce.interfImpl;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.info.model.InfoSort;

import java.util.Map;

/**
 * Workflow calls as the node view, the calendar view and other modules make them.
 */
public class FlowApi {
    /**
     * The computed values (formulas) of a node's fields: api2/datacenter/data_compute, for the
     * instance ("workflow") or for a table and node; the callback gets field key to value.
     */
    public static void fetchFieldValues(Object entId, String instanceId, String introduction, String nodeId, String tableId,
                                        AyResponseCallback<Map<String, String>> callback) {
        // nodeId goes through unchanged; InfoDataLoader instead maps an empty one to "-1". entId
        // is not passed on.
        WorkflowServiceImpl.getFieldValueEx(instanceId, introduction, nodeId, tableId, callback);
    }

    /** One page of the label's instances on a calendar day; the callback gets {count, List<FlowData>}. */
    public static void getCalendarList(String entId, String labelId, int perPage, int start, InfoSort sort, String date,
                                       AyResponseCallback<Object[]> callback) {
        // perPage and start are passed as given. The callback receives the total count at [0] and
        // the page's FlowData list at [1].
        WorkflowServiceImpl.getWorkflowDataForCalendar(labelId, perPage, start, sort, date, callback);
    }

    /** How many of the label's instances fall on each day of the month; day to count. */
    public static void getCalendarCount(String entId, String labelId, int perPage, int start, InfoSort sort, String month,
                                        AyResponseCallback<Map<String, Integer>> callback) {
        // The callback map is keyed by day, each with that day's instance count for the month.
        WorkflowServiceImpl.getWFCalendarMarker(labelId, perPage, start, sort, month, callback);
    }

}
