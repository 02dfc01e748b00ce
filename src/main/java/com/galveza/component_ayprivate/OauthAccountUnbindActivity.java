/*
 * Unlinks a third-party account after asking for the login password. The tip names the "nickname"
 * extra. An empty password is refused with a toast; otherwise "type" and the password go to
 * LoginServieImpl.oathUnBind while progress is shown.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

/**
 * 解除绑定：unlinks the third-party account ("type", "nickname" extras) after the user confirms
 * with the login password.
 */
public class OauthAccountUnbindActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_oauth_unbind, getString(R.string.qy_ayprivate_oauth_unbind));
        // Read once, so the click handler sends the platform name that the caller passed in.
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.ayp_unbind_tip)).setText(getString(R.string.qy_ayprivate_unbind_tip, getIntent().getStringExtra("nickname")));
        EditText password = findViewById(R.id.ayp_unbind_password);
        findViewById(R.id.ayp_unbind_confirm).setOnClickListener(v -> {
            String pwd = password.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showToast(getString(R.string.qy_ayprivate_unbind_password_hint));
                return;
            }
            showProgress();
            // OauthUnbindCallback receives this activity.
            LoginServieImpl.oathUnBind(type, pwd, new OauthUnbindCallback(this));
        });
    }
}
