/*
 * Binds a phone number to the current enterprise account. Send-code checks the number and starts
 * the 60 s countdown at once, then requests the SMS through AccountInfoServieImpl.fetchSmsCode.
 * Complete checks number and code again and posts them as JSON to the bind-phone endpoint.
 * canSendCode blocks more sends while the countdown runs. The "isForce" extra makes Back do
 * nothing. Both network callbacks and the timer get this activity; onDestroy cancels the timer and
 * releases the bindings.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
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
import com.galveza.component_ayprivate.databinding.ActivityBindPhoneBinding;
import com.galveza.component_ayprivate.impl.AccountSecurityApi;

import java.util.HashMap;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 绑定手机：输入手机号，获取短信验证码（60 秒后可重发），提交验证码完成绑定。
 * Extras: "bind"/"type" ("0" = first binding), "isForce" (cannot leave without binding).
 */
@Route(path = "/ayprivate/BindPhoneActivity")
public class BindPhoneActivity extends BaseActivity implements ProgressDialogCallBack {
    /**
     * One minute between code requests, in milliseconds; BindEmailActivity uses the same interval.
     */
    public static final long CODE_INTERVAL = 60_000L;

    TextView bindPhoneGetSmsTv;
    View bindPhoneDivider;
    EditText bindPhonePhoneNumberEt;
    EditText bindPhoneSmsCodeEt;
    Button bindPhoneCompleteBt;

    public ActivityBindPhoneBinding binding;
    public VerifyCodeCountDownTimer countDownTimer;
    /** False while a sent code's countdown runs. */
    public boolean canSendCode = true;
    /**
     * Read once from the "isForce" extra (default false); Back checks it.
     */
    private boolean isForce;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), AppResourceUtils.getResourceString(ResourceIds.bind_phone));
        unbinder = ButterKnife.bind(this);
        isForce = getIntent().getBooleanExtra("isForce", false);
        binding.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        // The send-code button starts in the disabled text colour; PhoneTextWatcher is given the
        // activity and watches the number as it is typed.
        binding.sendCodeButton.setTextColor(getResources().getColor(ColorIds.disabledTextColor));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.bind_phone_get_sms_tv) {
            sendCode();
        } else if (v.getId() == R.id.bind_phone_complete_bt) {
            submit();
        }
    }

    /**
     * 11 digits starting with 1; spaces and dashes typed between groups are ignored.
     */
    public boolean isPhoneValid(String phone) {
        // E.g. "138 1234-5678" becomes "13812345678" and passes; "2381234567" fails because it has
        // only ten digits and does not start with 1.
        return !TextUtils.isEmpty(phone) && phone.replaceAll("[\\s-]", "").matches("1\\d{10}");
    }

    private String phone() {
        // Strips the same characters as isPhoneValid, so the number sent is exactly the form that
        // was checked.
        return binding.phoneEdit.getText().toString().replaceAll("[\\s-]", "");
    }

    private void sendCode() {
        // Ignores taps while a countdown blocks sending.
        if (!canSendCode) {
            return;
        }
        if (!isPhoneValid(phone())) {
            showToast(AppResourceUtils.getResourceString(R.string.qy_ayprivate_phone_invalid));
            return;
        }
        // Unlike the email screen, the countdown starts before any server answer, so a failed
        // request still waits out its 60 s.
        countDownTimer = new VerifyCodeCountDownTimer(this, CODE_INTERVAL, 1000);
        countDownTimer.start();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone());
        // Requests the SMS from the phone-bind path with only the "phone" param; SmsCodeCallback
        // gets the activity both as owner and as progress callback.
        AccountInfoServieImpl.fetchSmsCode("api2/verifycode/sms/send/phonebind", params, new SmsCodeCallback(this, this));
    }

    private void submit() {
        String code = binding.codeEdit.getText().toString().trim();
        // The number is checked again because it may have been edited after the code was sent.
        if (!isPhoneValid(phone())) {
            showToast(AppResourceUtils.getResourceString(R.string.qy_ayprivate_phone_invalid));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(AppResourceUtils.getResourceString(R.string.qy_ayprivate_code_empty));
            return;
        }
        JSONObject params = new JSONObject();
        params.put("phone", phone());
        params.put("code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString());
        // Posts the JSON body for the enterprise id in the cache (empty if none).
        Rx.req(RetrofitManager.create(AccountSecurityApi.class).bindPhone(Cache.get("CacheKey_USER_ENT_ID", ""), body))
                .subscribe(new BindPhoneCallback(this, this));
    }

    public static void setCodeSendable(BindPhoneActivity activity, boolean sendable) {
        // Changes only the flag, leaving the button's enabled state as it is.
        activity.canSendCode = sendable;
    }

    public static void setSendCodeEnabled(BindPhoneActivity activity, boolean enabled) {
        activity.canSendCode = enabled;
        // Also enables or disables the send-code button view, keeping it in step with the flag.
        activity.binding.sendCodeButton.setEnabled(enabled);
    }

    @Override
    public void Back() {
        // While binding is forced, Back does nothing; otherwise the base behaviour runs.
        if (!isForce) {
            super.Back();
        }
    }

    @Override
    public void showProgressDialog() {
        // Routes the callbacks' progress requests to the base activity's progress dialog.
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            // Cancels the countdown so its ticks do not reach a destroyed activity.
            countDownTimer.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
