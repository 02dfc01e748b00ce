/*
 * In-app browser that loads a URL passed in the intent into an AYWebLayout, and closes at once
 * when none is given. Back steps through the page history before leaving the screen. onDestroy
 * releases the web view and the view binding.
 */
package com.galveza.work_world.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.altano.appresource.BaseActivity;
import com.galveza.view.AYWebLayout;
import com.galveza.work_world.R;

/**
 * 应用内浏览器：打开 "URL" 给出的网页（如扫码得到的链接）；标题为 "linkName"。
 */
public class WebBrowserActivity extends BaseActivity {

    AYWebLayout ayWebLayout;
    ProgressBar progressBar;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("linkName");
        setContentView(R.layout.work_world_activity_web_browser, title == null ? "" : title);
        // Binding must run before progressBar and ayWebLayout are used below.
        unbinder = new WebBrowserActivity_ViewBinding(this);
        progressBar.setVisibility(View.GONE);
        String url = getIntent().getStringExtra("URL");
        // The lowercase "url" key is accepted as well, and is only checked when "URL" is empty or
        // missing.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        ayWebLayout.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (ayWebLayout != null && ayWebLayout.canGoBack()) {
            ayWebLayout.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees the web view before the binding is released and the activity is torn down.
        if (ayWebLayout != null) {
            ayWebLayout.destroyWebView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
