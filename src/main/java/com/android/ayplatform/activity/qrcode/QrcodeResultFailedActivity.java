package com.android.ayplatform.activity.qrcode;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.ayplatform.R;
import com.altano.appresource.BaseActivity;

/**
 * The scan-login failure screen (extra "content": the server's answer to the scanned code).
 * Retry returns RESULT_OK, which reopens the scanner; cancel just closes.
 */
public class QrcodeResultFailedActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.activity_qrcode_result_retry)
  TextView retryView;

  @BindView(R.id.activity_qrcode_result_cancel)
  TextView cancelView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, or the window rejects the feature request.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // BaseActivity's form takes the title bar text as well.
    setContentView(R.layout.activity_qrcode_result_failed, "安全扫码");
    ButterKnife.bind(this);
    retryView.setOnClickListener(this);
    cancelView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.activity_qrcode_result_retry) {
      // Only retry sets RESULT_OK; cancel and back leave RESULT_CANCELED.
      setResult(RESULT_OK);
    }
    finish();
  }
}
