/*
 * onCreate reads the extras, rejects an empty url, wires the header buttons, registers the
 * download receiver when a file is given, adds a scheme if needed, and then builds the WebView in
 * code. A main-frame load error swaps the WebView for the fail text. Reload hides the text again
 * and loads the stored url. onDestroy unregisters the receiver and destroys the WebView.
 */
package com.galveza.fileimage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.galveza.db.entity.AyFile;
import com.galveza.fileimage.R;
import com.galveza.fileimage.callback.NewIntentReceiver;

/**
 * The web preview of a file (extras "URL", "linkName", "file" an AyFile, "hasFav"): the page in a
 * WebView under the file's name, back through the page's history, close, and a download button
 * that asks for the file's detail screen through the "loadFileDetail" broadcast (NewIntentReceiver,
 * registered for this file while the preview is open). A failed load shows the fail text and a
 * reload button.
 */
@Route(path = "/fileImagePath/PreViewWeb")
public class WebPreViewActivity extends BaseActivity {
    /**
     * Created in initWebView and added to contentPanel rather than taken from the layout; it stays
     * null when onCreate finishes early.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private TextView failView;
    private TextView reloadView;
    /**
     * The page to load after the scheme prefix from onCreate is added; reload loads it again.
     */
    private String url;
    /**
     * Non-null only when a file came with the intent, and onDestroy unregisters it only in that
     * case.
     */
    private NewIntentReceiver receiver;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("URL");
        String linkName = getIntent().getStringExtra("linkName");
        AyFile file = (AyFile) getIntent().getSerializableExtra("file");
        // With an empty url the screen finishes before the WebView is built, which is why Back and
        // onDestroy check webView for null.
        if (TextUtils.isEmpty(url)) {
            showToast("文件链接为空");
            finish();
            return;
        }
        setContentView(R.layout.activity_preview_file);
        ((TextView) findViewById(R.id.title)).setText(TextUtils.isEmpty(linkName) ? "在线预览" : linkName);
        progressBar = findViewById(R.id.activity_web_browser_progressbar);
        failView = findViewById(R.id.fail_tag);
        reloadView = findViewById(R.id.reload_btn);
        // The fail text and the reload button start hidden, and showFailure reveals them.
        failView.setVisibility(View.GONE);
        reloadView.setVisibility(View.GONE);
        // The favourite menu is not offered on this screen.
        findViewById(R.id.menu_favorite).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(v -> Back());
        findViewById(R.id.close).setOnClickListener(v -> finish());
        View download = findViewById(R.id.download);
        if (file != null) {
            // hasFav defaults to false when the extra is absent.
            receiver = new NewIntentReceiver(file, getIntent().getBooleanExtra("hasFav", false));
            IntentFilter filter = new IntentFilter(NewIntentReceiver.ACTION);
            // The export flag exists from API 33; RECEIVER_NOT_EXPORTED accepts the action only
            // from this app.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
            // The broadcast is limited to this package, which matches the not-exported receiver.
            download.setOnClickListener(v -> sendBroadcast(new Intent(NewIntentReceiver.ACTION).setPackage(getPackageName())));
        } else {
            download.setVisibility(View.GONE);
        }
        String lower = url.trim().toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            url = "http://" + url;
        }
        initWebView();
    }

    private void initWebView() {
        webView = new WebView(this);
        ((FrameLayout) findViewById(R.id.contentPanel)).addView(webView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Allows pinch zoom without showing the on-screen zoom buttons.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                view.loadUrl(link);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                super.onPageStarted(view, link, favicon);
                // Shows the WebView again when a new load starts after showFailure hid it.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels the load instead of going on.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors show the fail view, so a broken image or script inside
                // the page leaves it shown.
                if (request == null || request.isForMainFrame()) {
                    showFailure();
                }
            }
        });
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and comes back for the next load.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
        // Reload loads the stored url, not the page the WebView last showed.
        reloadView.setOnClickListener(v -> {
            failView.setVisibility(View.GONE);
            reloadView.setVisibility(View.GONE);
            webView.loadUrl(url);
        });
        webView.loadUrl(url);
    }

    private void showFailure() {
        webView.setVisibility(View.GONE);
        failView.setText("加载失败");
        failView.setVisibility(View.VISIBLE);
        reloadView.setText("重新加载");
        reloadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void Back() {
        // Steps back through the page history first, and finishes only when no earlier page
        // remains or the WebView was never built.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only a receiver that was registered, since unregistering one that was not
        // registered throws.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (webView != null) {
            // Releases the WebView before the activity goes.
            webView.destroy();
        }
        super.onDestroy();
    }
}
