/*
 * Middle step of the password-reset flow: it shows where the code was sent, checks the entered
 * verification code with the server, and offers a resend after a 60-second countdown. resetState
 * loads "mode" and "value" from nextListener's bundle and starts the countdown from the current
 * time; it must be called after the views exist. The countdown is a self-reposting Runnable
 * measured from sendCodeTime, and a successful resend resets that time and restarts it. A
 * successful check passes the same bundle keys on through nextListener.setBundle followed by
 * turnNext.
 */
package com.galveza.component_login.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altano.appresource.BaseFragment;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_login.OldResetPasswordActivity;
import com.galveza.component_login.R;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

@Deprecated
public class ResetPswVerifyCodeFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    private EditText mEdit_code;

    private Button mNext_code;

    private TextView mTitle_info;

    private View mRefresh_action;

    private TextView mRefresh_time;

    private OldResetPasswordActivity.TurnNextListener nextListener;

    public ResetPswVerifyCodeFragment() {
    }

    @SuppressLint("ValidFragment")
    public ResetPswVerifyCodeFragment(OldResetPasswordActivity.TurnNextListener nextListener) {
        this.nextListener = nextListener;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.qy_login_fragment_reset_psw_verify_code);
        init();
    }

    private void init() {
        mTitle_info = (TextView) findViewById(R.id.title_info);
        mEdit_code = (EditText) findViewById(R.id.edit_code);
        mRefresh_time = (TextView) findViewById(R.id.refresh_time);
        mRefresh_action = findViewById(R.id.refresh_action);
        mNext_code = (Button) findViewById(R.id.next_code);
        mEdit_code.addTextChangedListener(this);
        mRefresh_action.setOnClickListener(this);
        mNext_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_code) {
            resetPswCheckCode();
        } else if (v.getId() == R.id.refresh_action) {
            // Asks the server to send a new code to the same target; the countdown restarts once
            // it is sent.
            LoginServieImpl.resetPswSendCode(targetValue, new AyResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Restarting from the success time makes the 60 seconds count from the new
                    // code, not from the first one.
                    sendCodeTime = System.currentTimeMillis();
                    // post runs the first tick on the next loop pass rather than after 500 ms, so
                    // the countdown replaces the resend action right away.
                    mRefresh_time.post(setTimeRunnable);
                }

                @Override
                public void onFail(ApiException e) {
                    showToast(e.message);
                }
            });
        }
    }

    /*重置密码验证码正确性*/
    private void resetPswCheckCode() {
        String code = mEdit_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("验证码不可以为空");
            return;
        }
        LoginServieImpl.resetPswCheckCode(targetValue, code, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Bundle bundle = new Bundle();
                // currentMode and targetValue come from resetState, and they are passed on
                // unchanged so the final step gets the same identifier.
                bundle.putInt("mode", currentMode);
                bundle.putString("value", targetValue);
                nextListener.setBundle(bundle);
                nextListener.turnNext();
            }

            @Override
            public void onFail(ApiException e) {
                showToast(e.message);
            }
        });
    }

    /**
     * Time in milliseconds when the latest code was sent; every countdown value is measured from
     * it.
     */
    private long sendCodeTime = 0L;
    /**
     * Each tick shows the whole seconds left and re-posts itself through canRefresh; once none are
     * left it swaps the countdown for the resend action and stops.
     */
    private Runnable setTimeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Integer division floors the elapsed seconds: 12,400 ms elapsed gives 60 - 12 =
                // 48, shown as "48s". At 59,999 ms it gives 1, and from 60,000 ms it gives 0,
                // which ends the countdown.
                long time = 60 - (System.currentTimeMillis() - sendCodeTime) / 1000;
                if (time < 1) {
                    mRefresh_time.setVisibility(View.GONE);
                    mRefresh_action.setVisibility(View.VISIBLE);
                } else {
                    mRefresh_time.setVisibility(View.VISIBLE);
                    mRefresh_action.setVisibility(View.GONE);
                    mRefresh_time.setText(time + "s");
                    canRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void canRefresh() {
        // Reposts only while less than 60 s has passed; the 500 ms interval keeps the shown value
        // at most half a second late, and the tick itself makes the final switch to the resend
        // action.
        if (System.currentTimeMillis() - sendCodeTime < 60 * 1000) {
            mRefresh_time.postDelayed(setTimeRunnable, 500);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = mEdit_code.getText().toString().trim();
        // Only emptiness is checked here; whether the code is correct is left to the server check.
        mNext_code.setEnabled(!TextUtils.isEmpty(code));
    }

    private int currentMode;

    private String targetValue;

    public void resetState() {
        // The work is deferred to a later pass of the current thread's message loop, so the fields
        // are filled after the caller returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = nextListener.getBundle();
                currentMode = bundle.getInt("mode");
                targetValue = bundle.getString("value");
                // The code is taken as sent by the previous step, so the countdown starts now;
                // canRefresh schedules the first tick 500 ms later.
                sendCodeTime = System.currentTimeMillis();
                mEdit_code.setText("");
                mTitle_info.setText("验证码已发送至" + targetValue);
                canRefresh();
            }
        });

    }


}
