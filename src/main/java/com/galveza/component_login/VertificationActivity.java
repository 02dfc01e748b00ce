/*
 * Runs the SMS-code step of login. onCreate reads "loginId" and "loginName" from the intent, asks
 * for a code and starts a resend countdown on timeView. verify sends a six-digit code to be
 * checked, then fetches the user and caches it under loginName; only after both calls succeed does
 * the screen finish with RESULT_OK, while Back finishes with RESULT_CANCELED. The submit button
 * and the resend label each stay disabled while their request or countdown runs, and come back on
 * when it fails or ends.
 */
package com.galveza.component_login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.callback.LoginMarkCallback;
import com.altano.appresource.entity.User;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.component_login.utils.LoginCacheUtil;

/**
 * 短信验证登录 (/login/vertification): the second login step. An SMS code goes to the phone of
 * "loginId" at once (again after 60 s on request); a right code loads and caches the user as the
 * password login does ("loginName"), then ends the step with RESULT_OK; a wrong one shows the
 * server's message.
 */
@Route(path = "/login/vertification")
public class VertificationActivity extends BaseActivity implements LoginMarkCallback {
    /**
     * Length of the resend countdown in milliseconds; it ticks once a second.
     */
    public static final long RESEND_INTERVAL = 60_000L;

    public EditText codeEdit;
    public TextView timeView;
    public Button submit;
    public CountDownTimer countDownTimer;
    private String loginId;
    private String loginName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_login_activity_vertification, getString(R.string.qy_login_vertification_title));
        ((TextView) findViewById(R.id.qy_login_vertification_tip)).setText(R.string.qy_login_vertification_tip);
        codeEdit = findViewById(R.id.qy_login_vertification_code);
        timeView = findViewById(R.id.qy_login_vertification_time);
        submit = findViewById(R.id.qy_login_vertification_submit);
        loginId = getIntent().getStringExtra("loginId");
        loginName = getIntent().getStringExtra("loginName");
        timeView.setOnClickListener(v -> requestCode());
        submit.setOnClickListener(v -> verify());
        // The first code is asked for without a tap, so the countdown is already running when the
        // screen shows.
        requestCode();
    }

    public static boolean isValidCode(String code) {
        // Exactly six digits and nothing else: "123456" passes, while "12345", "1234567" and "12
        // 456" fail, and null is rejected before matching.
        return code != null && code.matches("^\\d{6}$");
    }

    private void requestCode() {
        // Without a loginId no timer starts and the label stays clickable.
        if (TextUtils.isEmpty(loginId)) {
            showToast(getString(R.string.qy_login_no_login_id));
            return;
        }
        // The label stays unclickable for the whole countdown, so only one timer and one request
        // run at a time.
        timeView.setClickable(false);
        countDownTimer = new CountDownTimer(RESEND_INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are whole and rounded down: 59,400 ms left shows 59.
                timeView.setText(String.format(getString(R.string.qy_login_resend_after), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timeView.setText(R.string.qy_login_get_code);
                timeView.setClickable(true);
            }
        }.start();
        LoginServieImpl.getVertifyCode(loginId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String message) {
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
            }

            @Override
            public void onFail(ApiException e) {
                showToast(e.message);
                // A failed send stops the countdown early and restores the label, so the user can
                // try again at once.
                countDownTimer.cancel();
                timeView.setText(R.string.qy_login_get_code);
                timeView.setClickable(true);
            }
        });
    }

    private void verify() {
        // Input that is not six digits is ignored without a message.
        String code = codeEdit.getText().toString().trim();
        if (!isValidCode(code) || TextUtils.isEmpty(loginId)) {
            return;
        }
        // Stays disabled until a failure, so a second tap cannot send the code twice; on success
        // the screen finishes with it still off.
        submit.setEnabled(false);
        LoginServieImpl.vCodeVeritify(loginId, code, new AyResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                LoginServieImpl.loginUserInfo(new AyResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The user sits under "result"; a missing body or field counts as a
                        // failure.
                        User user = response != null ? response.getObject("result", User.class) : null;
                        if (user == null) {
                            // Routes through this callback's own onFail, which re-enables submit
                            // and shows the message.
                            onFail(new ApiException(getString(R.string.qy_login_login_failed_try_later)));
                            return;
                        }
                        // The user and account are cached before RESULT_OK is set and the screen
                        // finishes.
                        LoginCacheUtil.cacheUser(user, loginName);
                        LoginCacheUtil.cacheAccount(loginName);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        submit.setEnabled(true);
                        showToast(e.message);
                    }
                });
            }

            @Override
            public void onFail(ApiException e) {
                submit.setEnabled(true);
                showToast(e.message);
            }
        });
    }

    @Override
    public boolean isNeedLoadUserInfo() {
        return false;
    }

    @Override
    public void Back() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its ticks no longer write to timeView after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
