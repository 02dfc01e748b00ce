/*
 * Runs an SMS verification step for the phone number passed in the launching intent's loginId
 * extra: on open it starts a 60-second resend countdown and requests a code at once. Tapping the
 * send view verifies the typed code through LoginServieImpl; a true result finishes with
 * RESULT_OK, while either back path finishes with RESULT_CANCELED so the caller can tell them
 * apart. The countdown view doubles as the resend button, unclickable while ticking and clickable
 * again when the timer ends or a request fails.
 */
package com.android.altano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.altano.R;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

public class VertificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These three views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.activity_vertification_code_edit)
    EditText vCodeInput;
    @BindView(R.id.activity_vertification_time)
    TextView timeCountView;
    @BindView(R.id.activity_vertification_sendcode)
    TextView sendCode;
    private CountDownTimer countDownTimer;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vertification,"短信验证登录");
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and must precede the listener setup below.
        ButterKnife.bind(this);
        timeCountView.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        phoneNumber = getIntent().getStringExtra("loginId");
        bindCodeInputWatcher();
        // The timer has to exist before start() and before requestVerifyCode, whose failure path
        // cancels and replaces it.
        initCountDownTimer();
        countDownTimer.start();
        requestVerifyCode();
    }

    private void initCountDownTimer() {
        // Sixty seconds with a tick every second; millisUntilFinished / 1000 floors, so a tick
        // with 59,800 ms left shows 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeCountView.setText(millisUntilFinished / 1000 + "s后重发");
                timeCountView.setClickable(false);
                timeCountView.setTextColor(Color.parseColor("#C2C2C2"));
            }

            @Override
            public void onFinish() {
                timeCountView.setText("重新获取");
                timeCountView.setClickable(true);
                timeCountView.setTextColor(Color.parseColor("#4680ff"));
            }
        };
    }

    private void bindCodeInputWatcher(){
        vCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the send view's colour reflects validity; onClick still verifies any
                // non-empty input, not just six digits.
                if (isValidCode(editable.toString())) {
                    sendCode.setBackgroundColor(Color.parseColor("#4680ff"));
                } else {
                    sendCode.setBackgroundColor(Color.parseColor("#d8dde4"));
                }
            }
        });
    }

    /**
     * 请求重发或获取短信验证码
     */
    private void requestVerifyCode() {
        // An empty or missing loginId extra stops here with a toast, before any network call.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.getInstance().show("获取用户信息失败，请重新登录重试。");
            return;
        }
        LoginServieImpl.getVertifyCode(phoneNumber, new AyResponseCallback(){
            @Override
            public void onSuccess(Object o) {
                // The success payload is shown as a toast, so this callback relies on it being a
                // String.
                showServerMessage((String) o);
            }

            public void showServerMessage(String message) {
                showToast(message);
            }

            @Override
            public void onFail(ApiException e) {
                showToast(e.message);
                // Replaces the running timer with a fresh one and resets the view at once, so the
                // user can ask for a new code without waiting out the 60 seconds.
                countDownTimer.cancel();
                countDownTimer = null;
                initCountDownTimer();
                timeCountView.setText("重新获取");
                timeCountView.setClickable(true);
                timeCountView.setTextColor(Color.parseColor("#4680ff"));
            }
        });
    }

    /**
     * 验证短信验证码和登录
     */
    private void verifyCode() {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.getInstance().show("获取用户信息失败，请重新登录重试。");
            return;
        }
        LoginServieImpl.vCodeVeritify(phoneNumber, vCodeInput.getText().toString(), new AyResponseCallback(){
            @Override
            public void onSuccess(Object o) {
                handleVerifyResult((Boolean) o);
            }

            public void handleVerifyResult(Boolean result){
                // A false result leaves the screen open with no message.
                if (result){
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFail(ApiException e) {
                showToast(e.message);
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The send view verifies only when the input is non-empty; the countdown view restarts the
        // timer and requests a new code.
        switch (v.getId()){
            case R.id.activity_vertification_sendcode:
                if (!TextUtils.isEmpty(vCodeInput.getText().toString())) {
                    verifyCode();
                }
                break;
            case R.id.activity_vertification_time:
                countDownTimer.start();
                requestVerifyCode();
                break;
        }
    }

    @Override
    public boolean isNeedLoadUserInfo() {
        return false;
    }

    private boolean isValidCode(String code) {
        // Accepts exactly six ASCII digits: 123456 passes, while 12345 and 12a456 fail.
        return code.matches("^\\d{6}$");
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void Back() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
