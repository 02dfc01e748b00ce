package com.altano.coreflow.workflow.core.util;

import android.text.TextUtils;

import com.altano.appresource.BaseActivity;
import com.altano.coreflow.workflow.core.utils.DataSourceTraceUtil;

/**
 * Follows a value taken from a data source ("...#@tableId_x_recordId") to the record it came from:
 * the record or workflow item opens (DataSourceTraceUtil asks the server which).
 */
public class DataSourceRouter {
    public static void open(BaseActivity activity, String entId, String datasourceValue) {
        // Only a value holding the "#@" marker links to a record; any other value, or no screen to
        // open from, does nothing.
        if (activity == null || TextUtils.isEmpty(datasourceValue) || !datasourceValue.contains("#@")) {
            return;
        }
        DataSourceTraceUtil.getDatasourceSchema(activity, datasourceValue);
    }

}
