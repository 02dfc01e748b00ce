package com.android.altano.activity;

import android.app.Activity;
import android.os.Bundle;

import com.altano.appresource.BaseActivity;
import com.android.altano.safety.R;

/**
 * The one-time start banner (galveza flavor). Its enter button returns RESULT_OK, on which
 * WelcomeActivity goes on; back returns RESULT_CANCELED.
 */
public class StartBannerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_banner);
        // Only this button sets RESULT_OK. Leaving by back keeps the default RESULT_CANCELED, so
        // WelcomeActivity does not go on.
        findViewById(R.id.start_banner_enter).setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finishWithNoAnim();
        });
    }

    @Override
    public boolean hideHeadView() {
        // The banner shows without the base activity's head view.
        return true;
    }

    @Override
    public boolean isNeedLoadUserInfo() {
        return false;
    }
}
