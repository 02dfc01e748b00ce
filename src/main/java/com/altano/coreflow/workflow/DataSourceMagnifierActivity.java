package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.coreflow.R;

/**
 * Look-up of a data-source field by its magnifier (/coreflow/datasource/magnifier).
 */
public class DataSourceMagnifierActivity extends BaseActivity {
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datasource_magnifier);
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
