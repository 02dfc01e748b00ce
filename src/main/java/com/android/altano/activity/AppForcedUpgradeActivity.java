/*
 * onCreate reads the version info from the intent once and keeps it in a field that the download
 * button reads later. Text and button both fall back to the start_upgrade_required string when the
 * info, its content or its url is missing.
 */
package com.android.altano.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.VersionInfo;
import com.android.altano.safety.R;

/**
 * A forced update: shows the new version ("version_info") and opens its download link. There is
 * no way on into the app from here; back leaves the app.
 */
public class AppForcedUpgradeActivity extends BaseActivity {
    private VersionInfo versionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_forced_upgrade);
        // Null when the intent carries no such extra; both branches below handle that.
        versionInfo = getIntent().getParcelableExtra("version_info");
        TextView version = findViewById(R.id.start_upgrade_version);
        TextView content = findViewById(R.id.start_upgrade_content);
        if (versionInfo != null) {
            version.setText(getString(R.string.start_upgrade_version, versionInfo.getApkvision()));
            content.setText(TextUtils.isEmpty(versionInfo.getContent()) ? getString(R.string.start_upgrade_required) : versionInfo.getContent());
        } else {
            content.setText(R.string.start_upgrade_required);
        }
        findViewById(R.id.start_upgrade_download).setOnClickListener(v -> download());
    }

    private void download() {
        // A missing info or an empty url shows a toast instead of launching anything.
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getUrl())) {
            showToast(getString(R.string.start_upgrade_required));
            return;
        }
        // ACTION_VIEW on the parsed url lets the system choose an app that handles it, such as a
        // browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getUrl())));
    }

    @Override
    public void Back() {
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
