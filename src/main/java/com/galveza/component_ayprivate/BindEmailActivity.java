/*
 * Binds an email address to the current enterprise account. Tapping send-code checks the address
 * format and asks the server whether the address is unused. Only after that answer does it start
 * the countdown and request a code sent to the address; codeSendable blocks more sends while the
 * countdown runs. Tapping complete checks address and code again and posts both as JSON to the
 * update-email endpoint. Both the send and bind callbacks get this activity twice, once as the
 * ProgressDialogCallBack it implements. onDestroy cancels the timer and releases the ButterKnife
 * bindings.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.databinding.ActivityBindEmailBinding;
import com.galveza.component_ayprivate.impl.AccountSecurityApi;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

import java.util.HashMap;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 绑定邮箱：checks that no account uses the address, sends a code to it (60 s before another),
 * then binds it with the code.
 */
public class BindEmailActivity extends BaseActivity implements ProgressDialogCallBack {
    TextView bindEmailGetSmsTv;
    View bindEmailDivider;
    EditText bindEmailEmailAddressEt;
    EditText bindEmailSmsCodeEt;
    Button bindEmailCompleteBt;

    public ActivityBindEmailBinding binding;
    /**
     * Kept in a field so onDestroy can cancel a countdown that is still running.
     */
    public CountDownTimer countDownTimer;
    /** False while a sent code's countdown runs. */
    public boolean codeSendable = true;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindEmailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), AppResourceUtils.getResourceString(ResourceIds.bind_email));
        unbinder = ButterKnife.bind(this);
        binding.emailEdit.addTextChangedListener(new EmailTextWatcher(this));
    }

    /**
     * Dispatches on the clicked view's id; clicks from any other view do nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.bind_email_get_sms_tv) {
            sendCode();
        } else if (v.getId() == R.id.bind_email_complete_bt) {
            submit();
        }
    }

    public boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    private String email() {
        // Read fresh on each call, so the address that is checked and sent is the one in the box
        // now.
        return binding.emailEdit.getText().toString().trim();
    }

    private void sendCode() {
        // Ignores taps while a countdown blocks sending.
        if (!codeSendable) {
            return;
        }
        if (!isEmailValid(email())) {
            showToast(getString(R.string.qy_ayprivate_email_invalid));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email());
        AccountSecurityApi api = RetrofitManager.create(AccountSecurityApi.class);
        // The uniqueness check runs first, and its answer is parsed by LoginServieImpl::result.
        // The code request is made only in onSuccess, so an address that is already in use fails
        // with the server's message and no countdown starts.
        Rx.req(api.checkEmailUnique(params), LoginServieImpl::result).subscribe(new AyResponseCallback<String>(this) {
            @Override
            public void onSuccess(String unique) {
                // The countdown starts before the send request returns: 60 s with a tick each
                // second.
                countDownTimer = new BindEmailCountDownTimer(BindEmailActivity.this, BindPhoneActivity.CODE_INTERVAL, 1000);
                countDownTimer.start();
                // Reuses the same "email" params as the check, with the enterprise id from the
                // cache (empty if none).
                Rx.req(api.sendBindEmailCode(Cache.get("CacheKey_USER_ENT_ID", ""), params))
                        .subscribe(new BindEmailSendCodeCallback(BindEmailActivity.this, BindEmailActivity.this));
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // After the base failure handling, shows the server's message, e.g. that the
                // address is taken.
                showToast(e.message);
            }
        });
    }

    private void submit() {
        String code = binding.codeEdit.getText().toString().trim();
        // The address is checked again because it may have been edited after the code was sent.
        if (!isEmailValid(email())) {
            showToast(getString(R.string.qy_ayprivate_email_invalid));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.qy_ayprivate_code_empty));
            return;
        }
        JSONObject params = new JSONObject();
        params.put("email", email());
        params.put("code", code);
        // Unlike the send step's form map, binding posts a JSON body with "email" and "code".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString());
        Rx.req(RetrofitManager.create(AccountSecurityApi.class).updateEmail(Cache.get("CacheKey_USER_ENT_ID", ""), body))
                .subscribe(new BindEmailCallback(this, this));
    }

    public static void setSendCodeState(BindEmailActivity activity, boolean sendable) {
        // Sets the flag that sendCode checks; true allows another code request.
        activity.codeSendable = sendable;
    }

    public static void setCodeSendable(BindEmailActivity activity, boolean sendable) {
        // Sets the same flag as setSendCodeState.
        activity.codeSendable = sendable;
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
        // Cancels the countdown so its ticks do not reach a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
