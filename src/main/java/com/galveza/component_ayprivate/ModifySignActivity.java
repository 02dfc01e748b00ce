/*
 * Lets the user edit their signature. The field starts with the "data" extra. Save trims the text,
 * refuses anything longer than MAX_LENGTH, and otherwise sends it as the "sign" parameter through
 * AccountInfoServieImpl.updateUserInfo with progress shown.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.widget.EditText;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.account.AccountInfoServieImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑签名：the "data" extra is the current signature; saving sends the new one (at most
 * MAX_LENGTH characters) and updates the cached user.
 */
public class ModifySignActivity extends BaseActivity {
    public static final int MAX_LENGTH = 30;

    public String sign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_modify_sign, getString(R.string.qy_ayprivate_edit_sign));
        EditText edit = findViewById(R.id.ayp_sign_edit);
        String current = getIntent().getStringExtra("data");
        // A missing extra shows an empty field instead of null.
        edit.setText(current == null ? "" : current);
        findViewById(R.id.ayp_sign_save).setOnClickListener(v -> {
            // The text is trimmed before it is measured, so surrounding spaces don't count. 30
            // characters plus spaces pass; 31 are refused with a toast that names 30.
            String text = edit.getText().toString().trim();
            if (text.length() > MAX_LENGTH) {
                showToast(getString(R.string.qy_ayprivate_sign_too_long, MAX_LENGTH));
                return;
            }
            // Kept on the activity before the request; ModifySignCallback receives this activity.
            sign = text;
            Map<String, String> params = new HashMap<>();
            params.put("sign", sign);
            showProgress();
            AccountInfoServieImpl.updateUserInfo(params, new ModifySignCallback(this));
        });
    }
}
