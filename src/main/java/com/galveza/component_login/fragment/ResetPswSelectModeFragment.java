/*
 * First step of the password-reset flow: the user enters either a phone number or an email, which
 * is checked locally and then sent to the server to request a verification code. Two panels share
 * one screen, and changeMode toggles currentMode and which panel is visible. When the request
 * succeeds, the mode and trimmed value are stored in a Bundle under "mode" and "value" and handed
 * to nextListener, then turnNext is called. The later steps read these same keys. One TextWatcher
 * keeps each next button enabled only while its field is non-blank.
 */
package com.galveza.component_login.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altano.appresource.BaseFragment;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_login.OldResetPasswordActivity;
import com.galveza.component_login.R;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

import java.util.regex.Pattern;

@Deprecated
public class ResetPswSelectModeFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    private RelativeLayout mMode_mobile;
    private EditText mEdit_mobile;
    private Button mNext_mobile;
    private TextView mChange_to_email;
    private View waring_phone;

    private RelativeLayout mMode_email;
    private EditText mEdit_email;
    private Button mNext_email;
    private TextView mChange_to_mobile;
    private View waring_email;
    /**
     * Holds the last value submitted by resetPswSendCode; every attempt overwrites it, even one
     * that then fails validation.
     */
    private String targetValue = "";
    private OldResetPasswordActivity.TurnNextListener nextListener;

    public ResetPswSelectModeFragment() {
    }

    @SuppressLint("ValidFragment")
    public ResetPswSelectModeFragment(OldResetPasswordActivity.TurnNextListener nextListener) {
        this.nextListener = nextListener;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.qy_login_fragment_reset_psw_select_mode);
        init();
    }

    private void init() {
        mMode_mobile = (RelativeLayout) findViewById(R.id.mode_mobile);
        mEdit_mobile = (EditText) findViewById(R.id.edit_mobile);
        mNext_mobile = (Button) findViewById(R.id.next_mobile);
        mChange_to_email = (TextView) findViewById(R.id.change_to_email);
        waring_phone= findViewById(R.id.waring_phone);

        mMode_email = (RelativeLayout) findViewById(R.id.mode_email);
        mEdit_email = (EditText) findViewById(R.id.edit_email);
        mNext_email = (Button) findViewById(R.id.next_email);
        mChange_to_mobile = (TextView) findViewById(R.id.change_to_mobile);
        waring_email= findViewById(R.id.waring_email);

        mNext_mobile.setOnClickListener(this);
        mChange_to_email.setOnClickListener(this);
        mNext_email.setOnClickListener(this);
        mChange_to_mobile.setOnClickListener(this);

        mEdit_mobile.addTextChangedListener(this);
        mEdit_email.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both next buttons share one handler; the field actually read is chosen by currentMode,
        // not by which button was tapped.
        if (id == R.id.next_mobile || id == R.id.next_email) {
            resetPswSendCode();
        } else if (id == R.id.change_to_email || id == R.id.change_to_mobile) {
            changeMode();
        }
    }

    /**
     * Starts in mobile mode and only changeMode flips it; it decides which field resetPswSendCode
     * reads and which format check and empty-field toast apply.
     */
    private int currentMode = OldResetPasswordActivity.SELECT_MODE_MOBILE;

    private static final String REGEX_EMAIL = "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";

    /*修改模式*/
    private void changeMode() {
        // Both fields are cleared before switching, which through afterTextChanged disables both
        // next buttons, so no stale input carries into the other mode.
        mEdit_mobile.setText("");
        mEdit_email.setText("");
        if (currentMode == OldResetPasswordActivity.SELECT_MODE_MOBILE) {
            currentMode = OldResetPasswordActivity.SELECT_MODE_EMAIL;
        } else {
            currentMode = OldResetPasswordActivity.SELECT_MODE_MOBILE;
        }
        // After each toggle exactly one of the two panels is visible.
        mMode_mobile.setVisibility(currentMode == OldResetPasswordActivity.SELECT_MODE_MOBILE ? View.VISIBLE : View.GONE);
        mMode_email.setVisibility(currentMode == OldResetPasswordActivity.SELECT_MODE_EMAIL ? View.VISIBLE : View.GONE);

    }

    /*重置密码发送验证码*/
    private void resetPswSendCode() {
        EditText currentEditText = currentMode == OldResetPasswordActivity.SELECT_MODE_MOBILE ? mEdit_mobile : mEdit_email;
        targetValue = currentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(targetValue)) {
            showToast(currentMode == OldResetPasswordActivity.SELECT_MODE_MOBILE ? "手机号不可以为空" : "邮箱不可以为空");
            return;
        }
        if (currentMode == OldResetPasswordActivity.SELECT_MODE_MOBILE) {
            // The value must start with "1" and be exactly 11 characters long: "13800000000"
            // passes, while "1380000000" (10 characters) and "23800000000" fail.
            if (!targetValue.startsWith("1") || targetValue.length() != 11) {
                showToast("手机格式不正确");
                return;
            }
        } else {
            if (!Pattern.matches(REGEX_EMAIL, targetValue)) {
                showToast("邮箱格式不正确");
                return;
            }
        }

        // This is reached only when the value is non-empty and has passed its mode's format check.
        LoginServieImpl.resetPswSendCode(targetValue, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Bundle bundle = new Bundle();
                // The keys "mode" and "value" must match what ResetPswVerifyCodeFragment and
                // ResetPswResetStepFragment read in resetState.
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


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both buttons are recomputed on every edit of either field, because one watcher serves
        // the two inputs.
        mNext_mobile.setEnabled(!TextUtils.isEmpty(mEdit_mobile.getText().toString().trim()));
        mNext_email.setEnabled(!TextUtils.isEmpty(mEdit_email.getText().toString().trim()));
    }
}
