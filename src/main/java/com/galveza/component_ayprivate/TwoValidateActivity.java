/*
 * Turns two-step verification on or off after an SMS code check. onCreate fixes the direction in
 * control and sets the tip text. sendCode starts the resend countdown and asks for a code with the
 * same control value. submit then posts the typed code, with verifyTwo taken from control. Both
 * requests get the activity as their ProgressDialogCallBack, which forwards to showProgress and
 * hideProgress.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.account.AccountInfoServieImpl;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.galveza.component_ayprivate.databinding.ActivityTwoValidateBinding;
import com.galveza.component_ayprivate.impl.AccountSecurityApi;

import java.util.HashMap;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 两步验证开关：发送短信验证码到绑定手机，输入验证码后开启（control "1"）或关闭（"0"）。
 * Extras: "control" or "type" ("1" = open), "isForce".
 */
@Route(path = "/ayprivate/TwoValidateActivity")
public class TwoValidateActivity extends BaseActivity implements ProgressDialogCallBack {
    TextView twoValidateGetSmsTv;
    View twoValidateDivider;
    EditText twoValidateSmsEt;
    Button twoValidateCompleteBt;
    TextView twoValidateTipsTv;

    public ActivityTwoValidateBinding binding;
    public TwoValidateResendTimer resendTimer;
    public CountDownTimer countDownTimer;
    private String control = "1";
    private boolean isForce;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTwoValidateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), AppResourceUtils.getResourceString(ResourceIds.two_step_verification));
        unbinder = ButterKnife.bind(this);
        String extra = getIntent().getStringExtra("control");
        if (TextUtils.isEmpty(extra)) {
            extra = getIntent().getStringExtra("type");
        }
        // Only an exact "0" closes; null, "1" or any other text opens. For example, no control
        // extra with type "0" gives "0". A control extra of "2" gives "1", and type is not read at
        // all.
        control = "0".equals(extra) ? "0" : "1";
        isForce = getIntent().getBooleanExtra("isForce", false);
        binding.tipsText.setText("1".equals(control) ? R.string.qy_ayprivate_two_step_tip : R.string.qy_ayprivate_two_step_close_tip);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.two_validate_get_sms_tv) {
            sendCode();
        } else if (v.getId() == R.id.two_validate_complete_bt) {
            submit();
        }
    }

    private void sendCode() {
        // The countdown ticks once a second over BindPhoneActivity.CODE_INTERVAL. The send button
        // stops taking clicks before the countdown starts and before the code request goes out.
        resendTimer = new TwoValidateResendTimer(this, BindPhoneActivity.CODE_INTERVAL, 1000);
        binding.sendCodeButton.setClickable(false);
        resendTimer.start();
        HashMap<String, String> params = new HashMap<>();
        params.put("control", control);
        AccountInfoServieImpl.fetchSmsCode("api2/verifycode/sms/send/verifytwo", params, new SendCodeCallback(this, this));
    }

    private void submit() {
        String code = binding.codeEdit.getText().toString().trim();
        // The code is trimmed first, so input made only of spaces counts as empty and gets a toast
        // instead of a request.
        if (TextUtils.isEmpty(code)) {
            showToast(AppResourceUtils.getResourceString(R.string.qy_ayprivate_code_empty));
            return;
        }
        JSONObject params = new JSONObject();
        params.put("code", code);
        // verifyTwo goes out as a JSON boolean, true when opening. It is sent in a UTF-8 JSON body
        // for the cached enterprise id, which is empty if none is cached.
        params.put("verifyTwo", "1".equals(control));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString());
        Rx.req(RetrofitManager.create(AccountSecurityApi.class).verifyTwoFactor(Cache.get("CacheKey_USER_ENT_ID", ""), body))
                .subscribe(new TwoValidateResultCallback(this, this));
    }

    @Override
    public void Back() {
        // In forced mode the back action is ignored and this screen stays open.
        if (!isForce) {
            super.Back();
        }
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled so it stops ticking against a destroyed activity. resendTimer
        // is still null if no code was ever requested.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
