/*
 * Shows a screen with only a head: the title extra, or blank when it is missing, fills the screen
 * title, and back finishes the activity.
 */
package com.altano.coreflow.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.coreflow.R;

/**
 * A sub-table row of an info record (/coreflow/info/child/detail): extras title, tableId, recordId.
 */
public class InfoChildDetailActivity extends BaseActivity {
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_child_detail);
        titleTv = (TextView) findViewById(R.id.coreflow_screen_title);
        String title = getIntent().getStringExtra("title");
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        // Back only finishes the screen; no result is set, so a caller gets a cancelled result.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
