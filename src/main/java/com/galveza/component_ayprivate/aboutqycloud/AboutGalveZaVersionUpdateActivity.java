/*
 * Shows release notes in an AYWebLayout through a SonicUtil session, and can also check for a
 * newer version. The session is configured with the URL before the WebViewClient is set and the
 * page is loaded. Both the session and the web view are destroyed in onDestroy. The version check
 * gives VersionCheckCallback the activity as its ProgressDialogCallBack.
 */
package com.galveza.component_ayprivate.aboutqycloud;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.apkversion.ApkVersionServiceImpl;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.utils.SystemUtil;
import com.galveza.component.webview.ay.AYWebLayout;
import com.galveza.component.webview.sonic.SonicUtil;
import com.galveza.component_ayprivate.R;

/**
 * 版本更新说明：the release notes page ("url" extra, else the server's notes page), loaded through
 * a Sonic session; with the "check" extra it also asks the server for a newer version.
 */
@Route(path = "/ayprivate/AboutGalveZaVersionUpdateActivity")
public class AboutGalveZaVersionUpdateActivity extends BaseActivity implements ProgressDialogCallBack {
    public SonicUtil sonicUtil;
    public AYWebLayout webLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_web, getString(R.string.qy_ayprivate_version_notes));
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = BaseInfo.URL + "version/notes";
        }
        webLayout = findViewById(R.id.ayp_web_layout);
        sonicUtil = new SonicUtil(this);
        // The URL goes to the session here; sonicUtil.loadUrl below takes only the layout.
        sonicUtil.configSonic(url);
        // The client is set before loading, so it already handles the first page load.
        webLayout.setWebViewClient(new AboutGalveZaWebViewClient(this, webLayout.getJsBridgeWebView()));
        sonicUtil.loadUrl(webLayout);
        if (getIntent().getBooleanExtra("check", false)) {
            // The installed version code is sent; without the "check" extra, no request is made.
            ApkVersionServiceImpl.versionCheck(SystemUtil.getAppVersionCode(this)).subscribe(new VersionCheckCallback(this, this));
        }
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }

    @Override
    public void onDestroy() {
        // The Sonic session is destroyed before the web view it served.
        sonicUtil.destroy();
        webLayout.destroyWebView();
        super.onDestroy();
    }
}
