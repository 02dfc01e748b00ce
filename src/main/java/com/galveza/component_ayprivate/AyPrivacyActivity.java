/*
 * Shows a server page for the agreement named by the "type" extra, under the title from the
 * "title" extra. A "title" bridge handler is registered on the web view before the page loads. The
 * web view is destroyed with the activity.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.galveza.component.webview.ay.AYWebLayout;

/**
 * 隐私政策 / 用户协议：the server's page for the "type" extra ("privacy", "useragreement"); the
 * page may set the title through the "title" bridge handler.
 */
@Route(path = "/ayprivate/AyPrivacyActivity")
public class AyPrivacyActivity extends BaseActivity {
    public AYWebLayout webLayout;

    public static String pageUrl(String type) {
        // A null or empty type falls back to "privacy"; e.g. "useragreement" loads BaseInfo.URL +
        // "agreement/useragreement".
        return BaseInfo.URL + "agreement/" + (TextUtils.isEmpty(type) ? "privacy" : type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing title extra becomes an empty title rather than null.
        setContentView(R.layout.qy_ayprivate_activity_web, title == null ? "" : title);
        webLayout = findViewById(R.id.ayp_web_layout);
        webLayout.setEnableSwipeRefreshLayout(false);
        // Registered before loadUrl so the handler is in place while the page loads.
        webLayout.getJsBridgeWebView().registerHandler("title", new TitleJsBridgeHandler(this));
        webLayout.loadUrl(pageUrl(getIntent().getStringExtra("type")));
    }

    @Override
    public void onDestroy() {
        // Destroys the web view before the base teardown runs.
        webLayout.destroyWebView();
        super.onDestroy();
    }
}
