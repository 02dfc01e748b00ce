/*
 * Sends a scanned code to the matching detail screen based on which ids its extras carry. extrasOf
 * turns scanned link text into those extras. When appId, tableId and recordId are all present, the
 * record screen opens first, even if workflow ids are also present. Otherwise workflowId with
 * instanceId opens the workflow item screen. After either route this screen finishes. With neither
 * set complete, it stays open and shows the unknown-code message.
 */
package com.altano.coreflow.workflow;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.coreflow.R;

/**
 * Entry from a scanned code (/coreflow/scanCode): extras title, appId, tableId, recordId (entId).
 * A record's code opens the record (InfoDetailActivity reads it by qrRecord); a workflow item's
 * code (workflowId, instanceId) opens the item; anything else says the code is not understood.
 */
public class ScanCodeEntryActivity extends BaseActivity {

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing title leaves the head title empty.
        setContentView(R.layout.activity_scan_code_entry, TextUtils.isEmpty(title) ? "" : title);
        String appId = getIntent().getStringExtra("appId");
        String tableId = getIntent().getStringExtra("tableId");
        String recordId = getIntent().getStringExtra("recordId");
        String workflowId = getIntent().getStringExtra("workflowId");
        String instanceId = getIntent().getStringExtra("instanceId");
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(tableId) && !TextUtils.isEmpty(recordId)) {
            // The record id goes under the key "instanceId", with action 2 and the optional entId
            // and title passed along.
            ARouter.getInstance().build("/coreflow/InfoDetailActivity").withString("appId", appId)
                    .withString("tableId", tableId).withString("instanceId", recordId).withInt("action", 2)
                    .withString("entId", getIntent().getStringExtra("entId")).withString("infoTitle", title)
                    .navigation(this);
            // Finishing here means Back from the detail screen skips this one.
            finish();
        } else if (!TextUtils.isEmpty(workflowId) && !TextUtils.isEmpty(instanceId)) {
            ARouter.getInstance().build("/coreflow/FlowDetailActivity").withString("workflowId", workflowId)
                    .withString("instanceId", instanceId).withString("workTitle", title).navigation(this);
            finish();
        } else {
            ((TextView) findViewById(R.id.coreflow_scan_message)).setText(R.string.coreflow_forms_scan_unknown);
        }
    }

    /** The ids a scanned link carries in its query, as this screen's extras; null when it has none. */
    public static Bundle extrasOf(String text) {
        // Null or empty text yields no extras.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Uri uri = Uri.parse(text.trim());
        // The opaque check must come first, because getQueryParameterNames throws on opaque URIs
        // such as "mailto:x". A link with no query also yields null.
        if (uri.isOpaque() || uri.getQueryParameterNames().isEmpty()) {
            return null;
        }
        Bundle extras = new Bundle();
        for (String key : new String[]{"title", "appId", "tableId", "recordId", "entId", "workflowId", "instanceId"}) {
            String value = uri.getQueryParameter(key);
            // Empty values are skipped, so containsKey below only counts ids that were really
            // given.
            if (!TextUtils.isEmpty(value)) {
                extras.putString(key, value);
            }
        }
        boolean record = extras.containsKey("appId") && extras.containsKey("tableId") && extras.containsKey("recordId");
        boolean item = extras.containsKey("workflowId") && extras.containsKey("instanceId");
        return record || item ? extras : null;
    }
}
