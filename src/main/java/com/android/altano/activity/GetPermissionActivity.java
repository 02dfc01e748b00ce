package com.android.altano.activity;

import android.app.Activity;
import android.os.Bundle;

import com.altano.appresource.BaseActivity;
import com.altano.base.cache.Cache;
import com.android.altano.safety.R;

import app.platform.common.log.Logger;

/**
 * The privacy agreement shown before the first start. "Agree" stores the accepted version under
 * "agreement_version500" (what WelcomeActivity and BaseApplication read) and returns RESULT_OK;
 * "Disagree" or back returns RESULT_CANCELED with nothing stored, and the app goes on without the
 * work that needs consent.
 */
public class GetPermissionActivity extends BaseActivity {
    /**
     * BaseApplication reads the same key. It is stored as a boolean true, not as a version number.
     */
    public static final String AGREEMENT_KEY = "agreement_version500";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_get_permission);
        findViewById(R.id.start_agreement_agree).setOnClickListener(v -> {
            Logger.log("welcome", "agreement accepted");
            // The key is stored before the result is set, so a caller that gets RESULT_OK finds it
            // already saved.
            Cache.getAppConfig().encode(AGREEMENT_KEY, true);
            setResult(Activity.RESULT_OK);
            finishWithNoAnim();
        });
        // Disagree goes through Back(), so both ways out log and return RESULT_CANCELED the same
        // way.
        findViewById(R.id.start_agreement_disagree).setOnClickListener(v -> Back());
    }

    @Override
    public void Back() {
        Logger.log("welcome", "agreement declined");
        setResult(Activity.RESULT_CANCELED);
        finishWithNoAnim();
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public boolean isNeedLoadUserInfo() {
        return false;
    }
}
