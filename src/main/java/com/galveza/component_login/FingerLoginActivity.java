/*
 * Shows the cached user's name and avatar and checks a fingerprint on the device. A match opens
 * the main screen. No cached user, no usable sensor, running out of tries, a failure or a locked
 * device each send the user to the password login instead. Both ways pass on the "extraInfo" extra
 * and finish this screen.
 */
package com.galveza.component_login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.callback.LoginMarkCallback;
import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.bumptech.glide.Glide;
import com.galveza.export.router.RouterServiceUtil;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * 指纹登录 (/login/finger): the cached user unlocks the app with a fingerprint and goes on to the
 * main screen; without a usable fingerprint, or on request, the password login opens.
 */
@Route(path = "/login/finger")
public class FingerLoginActivity extends BaseActivity implements LoginMarkCallback {
    /**
     * How many tries startIdentify allows before onNotMatch reports none left.
     */
    public static final int MAX_RETRY_COUNT = 3;

    public FingerprintIdentify fingerprintIdentify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_login_activity_finger);
        // The user may be absent; then only the layout's own name and avatar show before the
        // fallback below.
        User user = Cache.get("CacheKey_USER");
        if (user != null) {
            ((TextView) findViewById(R.id.qy_login_finger_name)).setText(user.getRealName());
            if (!TextUtils.isEmpty(user.getAvatar())) {
                Glide.with(this).load(user.getAvatar()).circleCrop().into((ImageView) findViewById(R.id.qy_login_finger_avatar));
            }
        }
        findViewById(R.id.qy_login_finger_to_login).setOnClickListener(v -> toPasswordLogin());
        // Lets the user start another round of identify.
        findViewById(R.id.qy_login_finger_start).setOnClickListener(v -> identify());
        // The identifier is built before the fallback check, so onDestroy finds one even when the
        // password form opens at once.
        fingerprintIdentify = new FingerprintIdentify(this);
        fingerprintIdentify.setSupportAndroidL(true);
        fingerprintIdentify.init();
        // With no cached user there is nobody to unlock for, so the password form opens even when
        // the sensor works.
        if (user == null || !fingerprintIdentify.isFingerprintEnable()) {
            showToast(getString(R.string.qy_login_finger_unavailable));
            toPasswordLogin();
            return;
        }
        identify();
    }

    private void identify() {
        fingerprintIdentify.startIdentify(MAX_RETRY_COUNT, new BaseFingerprint.IdentifyListener() {
            @Override
            public void onSucceed() {
                // Stops the sensor before leaving; the flag true and the extra go to the
                // main-screen router as they are.
                fingerprintIdentify.cancelIdentify();
                RouterServiceUtil.jumpToMainActivity(true, getIntent().getStringExtra("extraInfo"));
                finish();
            }

            @Override
            public void onNotMatch(int availableTimes) {
                // While tries are left this screen stays open for another touch; at zero, for
                // example after the third mismatch of three, the password form opens.
                if (availableTimes <= 0) {
                    toPasswordLogin();
                }
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                // Hard failures end identification and fall back to the password form.
                fingerprintIdentify.cancelIdentify();
                toPasswordLogin();
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                fingerprintIdentify.cancelIdentify();
                toPasswordLogin();
            }
        });
    }

    private void toPasswordLogin() {
        ARouter.getInstance().build("/login/login")
                .withString("extraInfo", getIntent().getStringExtra("extraInfo"))
                .navigation(this);
        // Finishing means Back from the password form does not return here.
        finish();
    }

    @Override
    public boolean isNeedLoadUserInfo() {
        return false;
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the sensor when the screen goes, whichever way it closed.
        if (fingerprintIdentify != null) {
            fingerprintIdentify.cancelIdentify();
        }
        super.onDestroy();
    }
}
