package com.galveza.qy_qrcode.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.galveza.qy_qrcode.R;

/**
 * Shows the text of a scanned code that the app cannot act on (extra "result").
 */
public class ExternalQRCodeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "result" extra shows as empty text.
        setContentView(R.layout.activity_external_qrcode, "扫描结果");
        ((TextView) findViewById(R.id.external_qrcode_scan_result_tv)).setText(getIntent().getStringExtra("result"));
    }
}
