/*
 * Shows the server's complaint page in a web layout, titled from a string resource, and destroys
 * the web view with the activity.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.galveza.component.webview.ay.AYWebLayout;

/**
 * 投诉与反馈：the server's complaint form page.
 */
@Route(path = "/ayprivate/ComplaintActivity")
public class ComplaintActivity extends BaseActivity {
    public AYWebLayout webLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_web, getString(R.string.qy_ayprivate_complaint));
        webLayout = findViewById(R.id.ayp_web_layout);
        // The page URL is the configured base URL followed by "complaint".
        webLayout.loadUrl(BaseInfo.URL + "complaint");
    }

    @Override
    public void onDestroy() {
        // Destroys the web view before the base teardown runs.
        webLayout.destroyWebView();
        super.onDestroy();
    }
}
