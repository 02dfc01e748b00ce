/*
 * Final step of the password-reset flow: it collects a new password twice and submits it for the
 * account chosen earlier. resetState must be called after the views exist and after the previous
 * step has stored a bundle in nextListener. It reads the "value" key into targetValue, which
 * resetPswSet later sends with the password. The button is enabled only while both fields are
 * non-blank, and a successful reset finishes the host activity.
 */
package com.galveza.component_login.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altano.appresource.BaseFragment;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ContextUtil;
import com.galveza.component_login.OldResetPasswordActivity;
import com.galveza.component_login.R;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

@Deprecated
public class ResetPswResetStepFragment extends BaseFragment implements TextWatcher {
    private EditText mPsw_first;

    private EditText mPsw_second;

    private Button mNext_code;

    /**
     * Source of the bundle read in resetState; only the one-argument constructor sets it.
     */
    private OldResetPasswordActivity.TurnNextListener nextListener;

    public ResetPswResetStepFragment() {
    }

    @SuppressLint("ValidFragment")
    public ResetPswResetStepFragment(OldResetPasswordActivity.TurnNextListener nextListener) {
        this.nextListener = nextListener;
    }

    private int currentMode;

    /**
     * Identifier taken from the bundle's "value" key; it stays null until resetState's posted
     * runnable has run.
     */
    private String targetValue;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.qy_login_fragment_reset_psw_reset);
        init();
    }

    private void init() {
        mPsw_first = (EditText) findViewById(R.id.psw_first);
        mPsw_second = (EditText) findViewById(R.id.psw_second);
        mNext_code = (Button) findViewById(R.id.next_code);

        mPsw_first.addTextChangedListener(this);
        mPsw_second.addTextChangedListener(this);

        mNext_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPswSet();
            }
        });
    }

    /*重置密码set*/
    private void resetPswSet() {
        // Entries are trimmed before checking, so "  abcd1234  " counts as 8 characters and passes
        // the length rule.
        String psw_first = mPsw_first.getText().toString().trim();
        if (psw_first.length() < 8) {
            showToast("密码位数不能低于8位");
            return;
        }
        String psw_second = mPsw_second.getText().toString().trim();
        // The two entries are compared after trimming, so entries that differ only in surrounding
        // spaces count as equal.
        if (!psw_first.equals(psw_second)) {
            showToast("新密码不一致");
            return;
        }
        if (!TextUtils.isEmpty(psw_first) && !TextUtils.isEmpty(psw_second)) {

            LoginServieImpl.resetPswSet(targetValue, psw_first, "", new AyResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    showToast("重置密码成功！请使用新密码登录");
                    // getActivity can return null once the fragment is detached, so the host is
                    // checked before finish() is called.
                    Activity mActivity = getActivity();
                    if (ContextUtil.activityAvaliable(mActivity)) {
                        mActivity.finish();
                    }
                }

                @Override
                public void onFail(ApiException e) {
                    // Shows the message field carried by the ApiException.
                    showToast(e.message);
                }
            });
        } else {
            showToast("密码不可以为空");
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
        // Both fields are re-read instead of using s, because one watcher serves the two inputs.
        String newPsw_first = mPsw_first.getText().toString().trim();
        String newPsw_second = mPsw_second.getText().toString().trim();
        mNext_code.setEnabled(!TextUtils.isEmpty(newPsw_first) && !TextUtils.isEmpty(newPsw_second));
    }


    public void resetState() {
        // The work is posted rather than run inline, so the bundle and fields are read on a later
        // pass of the current thread's message loop, after the caller returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = nextListener.getBundle();
                currentMode = bundle.getInt("mode");
                targetValue = bundle.getString("value");
                // Clearing the fields fires afterTextChanged, which disables the submit button
                // until both fields are filled again.
                mPsw_first.setText("");
                mPsw_second.setText("");
            }
        });
    }
}
