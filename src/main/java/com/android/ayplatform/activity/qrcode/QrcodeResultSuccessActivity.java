/*
 * Confirms a login started by a scanned QR code. The page shows a prompt from config with submit
 * and cancel. Submit reads the uuid from the JSON in the content extra and sends it to
 * QRCodeService.confirmScanLogin. Success closes the page and failure shows the server's message.
 * The activity is handed to the callback as its ProgressDialogCallBack, and the two overrides at
 * the end forward to BaseActivity's progress view.
 */
package com.android.ayplatform.activity.qrcode;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.ayplatform.R;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.proce.qrcode.QRCodeService;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ConfigUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodeResultSuccessActivity extends BaseActivity implements View
    .OnClickListener, ProgressDialogCallBack {

  @BindView(R.id.activity_qrcode_result_submit)
  TextView submitView;

  @BindView(R.id.activity_qrcode_result_cancel)
  TextView cancelView;

  @BindView(R.id.mobile_online_login)
  TextView onLineTextView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to run before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_qrcode_result_success, "安全扫码");
    // Fields annotated with BindView stay null until this call.
    ButterKnife.bind(this);
    onLineTextView.setText(ConfigUtil.getValue("qr_code_prompt"));
    initClickListeners();
  }

  private void initClickListeners(){
    submitView.setOnClickListener(this);
    cancelView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()){
      case R.id.activity_qrcode_result_submit:
        submitLogin();
        break;
      case R.id.activity_qrcode_result_cancel:
        finish();
        break;
    }
  }

  private void submitLogin(){
    String json = getIntent().getStringExtra("content");
    // If the content cannot be parsed or has no uuid, the JSONException is printed and the empty
    // uuid is still sent.
    String uuid = "";
    try {
      JSONObject jsonObject = new JSONObject(json);
      uuid = jsonObject.getString("uuid");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    QRCodeService.confirmScanLogin(uuid, new AyResponseCallback<String>(this){

      @Override
      public void onSuccess(String result) {
        finish();
      }

      @Override
      public void onFail(ApiException e) {
        QrcodeResultSuccessActivity.this.showToast(e.message);
      }
    });
  }

  @Override
  public void showProgressDialog() { showProgress(); }

  @Override
  public void hideProgressDialog() { hideProgress(); }
}
