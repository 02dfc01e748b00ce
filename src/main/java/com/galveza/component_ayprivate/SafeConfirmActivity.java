/*
 * Asks for the login password before a security setting that is already bound can be changed. The
 * password is checked by signing in again through LoginServieImpl.loginV2 with the cached login
 * name. Only a reply that LoginServieImpl.isSuccess accepts leads on to next, which opens the
 * screen chosen by type and closes this one.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

/**
 * 安全验证 before changing a security setting that is already set: the user signs in again with the
 * password, then goes on by "type": 1 closes two-step verification, 2 changes the bound phone, 3
 * changes the bound email.
 */
public class SafeConfirmActivity extends BaseActivity {
    public static final int TYPE_TWO_VALIDATE = 1;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_EMAIL = 3;

    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_safe_confirm, getString(R.string.qy_ayprivate_safe_confirm));
        // A missing extra means TYPE_TWO_VALIDATE.
        type = getIntent().getIntExtra("type", TYPE_TWO_VALIDATE);
        ((TextView) findViewById(R.id.ayp_confirm_tip)).setText(R.string.qy_ayprivate_safe_confirm_tip);
        EditText password = findViewById(R.id.ayp_confirm_password);
        findViewById(R.id.ayp_confirm_next).setOnClickListener(v -> {
            String pwd = password.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showToast(getString(R.string.qy_ayprivate_unbind_password_hint));
                return;
            }
            showProgress();
            // Uses the cached login name, or an empty string when none is cached.
            LoginServieImpl.loginV2(Cache.get("CacheKey_login_name", ""), pwd, "pwd", "RSA", new AyResponseCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    hideProgress();
                    if (LoginServieImpl.isSuccess(response)) {
                        next();
                    } else {
                        // A failed sign-in shows the server's msg, or the generic validate-failed
                        // text when msg is empty or the reply is null.
                        String msg = response == null ? null : response.getString("msg");
                        showToast(TextUtils.isEmpty(msg) ? getString(StringIds.validateFailed) : msg);
                    }
                }

                @Override
                public void onFail(ApiException e) {
                    super.onFail(e);
                    hideProgress();
                    showToast(e.message);
                }
            });
        });
    }

    private void next() {
        Intent intent;
        // Any type other than TYPE_PHONE or TYPE_EMAIL falls through to two-step verification. For
        // example, type 5 opens TwoValidateActivity with control "0".
        if (type == TYPE_PHONE) {
            intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("bind", "1");
        } else if (type == TYPE_EMAIL) {
            intent = new Intent(this, BindEmailActivity.class);
            intent.putExtra("bind", "1");
        } else {
            intent = new Intent(this, TwoValidateActivity.class);
            intent.putExtra("control", "0");
        }
        startActivity(intent);
        // Closes this screen, so going back from the next screen skips the password check.
        finish();
    }
}
