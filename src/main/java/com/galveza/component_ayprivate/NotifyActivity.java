/*
 * Sends a message to customer service. Blank text is refused locally; otherwise the cached user's
 * id and the trimmed text go to CustomServieImpl.sendMessage while progress is shown. Success
 * shows a toast and closes the screen. Failure hides the progress and keeps the text so the user
 * can try again.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.altano.appresource.BaseActivity;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.impl.CustomServieImpl;
import com.galveza.entity.User;
import com.galveza.view.AYEditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 启小秘: the user writes to the customer-service assistant; the text is sent and the screen
 * closes, or stays with the server's message when sending fails.
 */
public class NotifyActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in onCreate, and null before that point.
     */
    AYEditText contentView;
    Button submit;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_notify, getString(R.string.qy_ayprivate_customer));
        // Must run before the click listener is set, because it fills in submit and contentView.
        unbinder = ButterKnife.bind(this);
        submit.setOnClickListener(v -> {
            String content = contentView.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast(R.string.qy_ayprivate_customer_empty);
                return;
            }
            // An empty id is sent when no user is cached.
            User user = Cache.get("CacheKey_USER");
            showProgress();
            CustomServieImpl.sendMessage(user == null ? "" : user.getUserId(), content, new AyResponseCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    hideProgress();
                    showToast(R.string.qy_ayprivate_customer_sent);
                    finish();
                }

                @Override
                public void onFail(ApiException e) {
                    hideProgress();
                    // Shows the server's message when there is one, otherwise the generic
                    // load-failed text.
                    showToast(TextUtils.isEmpty(e.message) ? getString(R.string.qy_ayprivate_load_failed) : e.message);
                }
            });
        });
    }

    @Override
    public void onDestroy() {
        // Releases the ButterKnife bindings before the base class tears down.
        unbinder.unbind();
        super.onDestroy();
    }
}
