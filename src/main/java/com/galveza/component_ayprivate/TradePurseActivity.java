/*
 * Hosts the wallet web page in an AYWebLayout. The title handler is registered on the bridge
 * before the page is loaded, so it is already in place when the page's scripts start. The web view
 * is torn down when the activity is destroyed.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.galveza.component.webview.ay.AYWebLayout;

/**
 * 钱包：the trade purse web page of the server; the page sets the title through the "title"
 * bridge handler.
 */
@Route(path = "/ayprivate/TradePurseActivity")
public class TradePurseActivity extends BaseActivity {
    public AYWebLayout webLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_web, getString(R.string.qy_ayprivate_wallet));
        webLayout = findViewById(R.id.ayp_web_layout);
        webLayout.getJsBridgeWebView().registerHandler("title", new TitleBridgeHandler(this));
        webLayout.loadUrl(BaseInfo.URL + "trade/purse");
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the base class runs its own teardown.
        webLayout.destroyWebView();
        super.onDestroy();
    }
}
