package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.coreflow.R;

/**
 * Entry from a scanned code (/coreflow/scanCode): extras title, appId, tableId, recordId.
 */
public class ScanCodeEntryActivity extends BaseActivity {
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_entry);
        titleTv = (TextView) findViewById(R.id.coreflow_screen_title);
        String title = getIntent().getStringExtra("title");
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
