/*
 * Shows the installed app version, a link whose target is its own text, and a download control
 * tied to a server version check. onCreate sets the layout, then init binds the views, register
 * wires the clicks, and checkAPK starts the check. A successful check stores the first returned
 * VersionInfo and shows or hides the download view. A later tap on that view passes the stored
 * info to the shared UpdateManager's update dialog.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.apkversion.ApkVersionServiceImpl;
import com.altano.appresource.entity.VersionInfo;
import com.altano.appresource.util.UpdateManager;
import com.altano.appresource.util.Utils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.utils.QYConfigUtils;

public class AboutActivity extends BaseActivity {

    private TextView versionView, downloadView, adView;

    private VersionInfo versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ayprivate_about, QYConfigUtils.getMessage("system_message"));

        // init must run before register, because the listeners are attached to the views that init
        // looks up.
        init();
        register();
        checkAPK();
    }

    private void init() {
        versionView = findViewById(R.id.activity_ayprivate_about_version);
        downloadView = findViewById(R.id.activity_ayprivate_about_download);
        adView = findViewById(R.id.activity_ayprivate_about_ad);
        // If versionName is "1.2", the label reads "当前版本：V1.2 for Android".
        String versionName = Utils.getPackage(this).versionName;
        versionView.setText("当前版本：V" + versionName + " for Android");
    }

    private void register() {
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVersionDialog(versionInfo);
            }
        });

        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination comes from the link's displayed text, trimmed, so changing that
                // text in the layout changes where the view intent goes.
                Uri uri = Uri.parse(adView.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * 自定义UI检查版本
     */
    private void checkAPK() {
        ApkVersionServiceImpl.versionCheck(AboutActivity.this, new AyResponseCallback<VersionInfo[]>() {
            @Override
            public void onSuccess(VersionInfo[] versionCheckResult) {
                // Only the first element of the result array is examined.
                VersionInfo info = versionCheckResult[0];
                // A non-null entry is kept for the download click and makes the download view
                // visible; a null entry hides it.
                if (info != null) {
                    versionInfo = info;
                    downloadView.setVisibility(View.VISIBLE);
                } else {
                    downloadView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 展示更新APK的dialog
     */
    private void showVersionDialog(VersionInfo info) {
        // The shared UpdateManager instance is pointed at this activity before the dialog is
        // requested.
        UpdateManager.getInstance().setContext(this);
        UpdateManager.getInstance().showUpdateDialog(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
