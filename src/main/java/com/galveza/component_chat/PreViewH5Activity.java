/*
 * Shows a chat link's web page in a WebView created in code, and returns the chat message to the
 * caller when the download button is pressed. onCreate reads the URL, link name, message, progress
 * and favorite flag from the launching Intent and wires the header buttons. It then calls
 * initWebView, which configures the WebView, installs clients that switch between the page, the
 * progress bar and the fail/reload views, normalizes the URL and loads it after a short delay. The
 * url field is shared by the reload button and the delayed load, so both use the normalized form.
 */
package com.galveza.component_chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.altano.appresource.BaseActivity;
import com.galveza.component_chat.api.FavoriteApi;
import com.raizlabs.android.dbflow.config.FlowManager;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import me.tom.jsbridgewebview.JsBridgeWeChromeClient;

public class PreViewH5Activity extends BaseActivity {

    /**
     * This layout has its own title, back and close views, so true is returned for hiding the
     * inherited header.
     */
    @Override
    public boolean hideHeadView() {
        return true;
    }

    private WebView webView;
    private ProgressBar progressBar;
    private TextView failTextView;
    private TextView reloadButton;
    private FrameLayout contentPanel;
    private TextView titleView;
    private String url;
    private String linkName;
    private Message message;
    private int progress;
    /**
     * Starts as true and is overwritten from the "hasFav" extra, so the favorite menu shows unless
     * the caller passes false.
     */
    private boolean hasFavorite = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The suffix is set before the WebView is created on the lines below, because the platform
        // rejects this call once a WebView is in use in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix("dir_name_no_separator");
        }

        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        linkName = intent.getStringExtra("linkName");
        message = intent.getParcelableExtra("Message");
        progress = intent.getIntExtra("Progress", 0);
        setContentView(R.layout.activity_preview_file);
        titleView = findViewById(R.id.title);
        contentPanel = findViewById(R.id.contentPanel);
        failTextView = findViewById(R.id.fail_tag);
        reloadButton = findViewById(R.id.reload_btn);
        // The WebView is built here rather than inflated, and initWebView adds it to contentPanel.
        webView = new WebView(this);
        progressBar = findViewById(R.id.activity_web_browser_progressbar);
        hasFavorite = getIntent().getBooleanExtra("hasFav", true);
        // Falls back to a fixed title meaning "online preview" when linkName is null or empty.
        titleView.setText(TextUtils.isEmpty(linkName) ? "在线预览" : linkName);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first walks the WebView history, and the screen closes only from the first
                // page.
                if (webView.canGoBack()) {
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.menu_favorite).setVisibility(hasFavorite ? View.VISIBLE : View.GONE);
        findViewById(R.id.menu_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single message is wrapped in a list for FavoriteApi.addFavorite; if the
                // Intent had no "Message" extra, the list holds null.
                List<Message> messages = new ArrayList<>();
                messages.add(message);
                FavoriteApi.addFavorite(messages, PreViewH5Activity.this);
            }
        });
        findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message and its progress are handed back to the caller instead of being
                // downloaded here.
                finishWithResult();
            }
        });

        initWebView();
    }

    /**
     * The system back path follows the same rule as the header back button.
     */
    @Override
    public void Back() {
        if (webView.canGoBack()) {
            webView.goBack();
        }else {
            super.Back();
        }
    }

    private void initWebView() {
        contentPanel.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));//设置webview占满全屏
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);//设置缩放控件
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);//是否不加载图片
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setDatabaseEnabled(false);
        FlowManager.init(this);

        // 允许加载 http 与 https 混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {

            // 链接在当前 webview 内打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start makes the WebView visible again, which undoes the GONE set by an
                // earlier error.
                webView.removeAllViews();
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops any load whose certificate fails validation, so such pages
                // never display.
                handler.cancel();
            }

            @RequiresApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // ERROR_UNKNOWN leaves the page visible. Every other code
                // hides it and shows the fail text and reload button.
                if (error.getErrorCode() != ERROR_UNKNOWN) {
                    webView.setVisibility(View.GONE);
                    failTextView.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.VISIBLE);
                }

            }

            // This is the pre-API-23 error callback, and it applies the same rule as the newer
            // overload above.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (errorCode != ERROR_UNKNOWN) {
                    webView.setVisibility(View.GONE);
                    failTextView.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.VISIBLE);
                }

            }

        });

        String lowerUrl = url.toLowerCase();
        if (!lowerUrl.contains("http://") && !lowerUrl.contains("https://")) {
            url = "http://" + url;
        }

        // Reload hides the fail views and reloads the normalized url, and onPageStarted then shows
        // the WebView again.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failTextView.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
                webView.loadUrl(url);
            }
        });

        webView.setWebChromeClient(new JsBridgeWeChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 加载完网页进度条消失
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                } else { // 加载中
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

        });

        iconView.setImageResource(R.drawable.ic_toast_down);

        // 开始加载网页
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {

                webView.loadUrl(url);

            }
        }, 200);

    }

    /**
     * Extras are added only when a message was passed in; otherwise RESULT_OK comes back with an
     * empty Intent.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        if (message != null) {
            intent.putExtra("message", message);
            intent.putExtra("progress", progress);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.exit(0);
    }
}
