/*
 * Opens the detail screen for the record a datasource value points to. The text after the first
 * "#@" is split on "_", taking part 0 as the table id and part 2 as the record id. The record's
 * schema is then requested with a progress dialog. A reply containing instanceId opens the
 * workflow detail screen, and any other reply opens the info detail screen.
 */
package com.altano.coreflow.workflow.core.utils;

import android.content.Intent;

import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.info.InfoDetailActivity;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.FlowDetailActivity;

import java.util.Map;

public class DataSourceTraceUtil {

    public static void getDatasourceSchema(final BaseActivity activity, String datasourceValue) {
        try {
            // Without "#@", indexOf gives -1, so the substring starts at index 1. For "x#@t1_a_r7"
            // the tail is "t1_a_r7", giving table "t1" and record "r7".
            String substring = datasourceValue.substring(datasourceValue.indexOf("#@") + 2);
            // A tail without any underscore does nothing.
            if (substring.indexOf("_") >= 0) {
                String[] split = substring.split("_");
                final String table_id = split[0];
                // A tail with fewer than three parts throws here, and the outer catch only prints
                // the exception.
                final String recordId = split[2];
                WorkflowServiceImpl.getDatasourceSchema(table_id, recordId, new AyResponseCallback<Map<String, String>>(new ProgressDialogCallBack() {
                    @Override
                    public void showProgressDialog() {
                        activity.showProgress();
                    }

                    @Override
                    public void hideProgressDialog() {
                        activity.hideProgress();
                    }
                }) {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        if (!result.containsKey("instanceId")) {
                            Intent intent = new Intent(activity, InfoDetailActivity.class);
                            intent.putExtra("appId", result.get("id"));
                            intent.putExtra("instanceId", recordId);
                            intent.putExtra("init", "init");
                            intent.putExtra("tableId", table_id);
                            intent.putExtra("action", 2);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, FlowDetailActivity.class);
                            intent.putExtra("workflowId", result.get("id"));
                            intent.putExtra("instanceId", result.get("instanceId"));
                            intent.putExtra("workTitle", result.get("title"));
                            intent.putExtra("action", 2);
                            intent.putExtra("nodeJudge", true);
                            activity.startActivity(intent);
                        }
                        // Passing 0 for both animations shows the new screen without a transition.
                        activity.overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onFail(ApiException apiException) {
                        // A failed request only shows the API error message as a toast.
                        activity.showToast(apiException.message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
