/*
 * Shows a URL in a WebView built in code, and opens a chat file message from the doing() override.
 * onCreate reads the URL and messageId extras. initWebView then attaches the WebView to
 * contentPanel and configures it. It also routes main-frame errors to a fail label and reload
 * button, drives a progress bar, and loads the URL after a 200 ms delay. doing() fetches the
 * message by messageId through RongIMClient and starts the openfile intent inside this package.
 */
package com.galveza.component_chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

import com.altano.appresource.BaseActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import me.tom.jsbridgewebview.JsBridgeWeChromeClient;

@SuppressLint("SetJavaScriptEnabled")
public class PreViewFileActivity extends BaseActivity {


	private WebView webView;
	private FrameLayout contentPanel;
	private TextView fail_tag;
	private TextView reload_btn;
	private ProgressBar progressBar;

	private String url, linkName;
	private int messageId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// From Android P, a WebView data directory suffix must be set before the first WebView in
		// the process is created, which is why this runs before new WebView below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WebView.setDataDirectorySuffix("dir_name_no_separator");
		}
		Intent intent = getIntent();
		url = intent.getStringExtra("URL");
		linkName = intent.getStringExtra("linkName");
		messageId = intent.getIntExtra("messageId", 0);
		setContentView(R.layout.activity_preview_file, "在线预览");
		contentPanel = findViewById(R.id.contentPanel);
		fail_tag = findViewById(R.id.fail_tag);
		reload_btn = findViewById(R.id.reload_btn);
		// Created in code rather than inflated, and attached to contentPanel with full width and
		// height in initWebView.
		webView = new WebView(this);
		progressBar = findViewById(R.id.activity_web_browser_progressbar);
		initWebView();
	}

	private void initWebView() {
		contentPanel.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);  //支持缩放，默认为true。
		webSettings.setDisplayZoomControls(false);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// With no cache, app cache, DOM storage, database, file or content access, every load goes
		// to the network and file or content URLs are not loaded.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setAppCacheEnabled(false);
		webSettings.setDomStorageEnabled(false);
		webSettings.setDatabaseEnabled(false);
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowContentAccess(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lets http subresources load inside an https page.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is kept in this same WebView instead of being handed to another
				// app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.i("zhong", "onPageStarted: " + url);
				// Each new load makes the WebView visible again, undoing the GONE set by an
				// earlier error.
				webView.removeAllViews();
				webView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Certificate errors cancel the load instead of proceeding.
				handler.cancel();
				Log.i("zhong", "onReceivedSslError: ");
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				Log.i("zhong", "onReceivedError: ");
				// Failures of subresources such as images are only logged; a main-frame failure
				// hides the WebView and shows the fail label and reload button.
				if (!request.isForMainFrame()) {
					return;
				}
				webView.setVisibility(View.GONE);
				fail_tag.setVisibility(View.VISIBLE);
				reload_btn.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// This older callback carries no request to check, so every error it reports shows
				// the failure views.
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.i("zhong", "onReceivedError: old");
				webView.setVisibility(View.GONE);
				fail_tag.setVisibility(View.VISIBLE);
				reload_btn.setVisibility(View.VISIBLE);
			}
		});
		//确认有效的url是https:// 或 http://
		String lowerUrl = url.trim().toLowerCase();
		if (!(lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://"))) {
			url = "http://" + url;
		}
		reload_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fail_tag.setVisibility(View.GONE);
				reload_btn.setVisibility(View.GONE);
				// Reads the url field at click time, so it reloads the prefixed value.
				webView.loadUrl(url);
			}
		});
		webView.setWebChromeClient(new JsBridgeWeChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				Log.i("zhong", "onProgressChanged: " + newProgress);
				// At 100 the bar hides; any lower value shows it again if hidden and sets its
				// progress, so a reload after completion brings the bar back.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
			}
		});
		doingView.setImageResource(R.drawable.ic_toast_down);
		// The first load is posted to run 200 ms later on the WebView's queue rather than started
		// directly.
		webView.postDelayed(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		}, 200);
	}

	@Override
	public void doing() {
		super.doing();
		getMessage();
	}

	private void getMessage() {
		// Errors are ignored and nothing opens. On success the content is cast to FileMessage, so
		// a message with other content would throw ClassCastException.
		RongIMClient.getInstance().getMessage(messageId, new RongIMClient.ResultCallback<Message>() {
			@Override
			public void onSuccess(Message message) {
				Intent intent = new Intent("io.rong.imkit.intent.action.openfile");
				// setPackage limits resolution of the openfile action to this app.
				intent.setPackage(PreViewFileActivity.this.getPackageName());
				FileMessage content = (FileMessage) message.getContent();
				intent.putExtra("FileMessage", content);
				intent.putExtra("Message", message);
				PreViewFileActivity.this.startActivity(intent);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.exit ends the whole process, not just this activity, so anything else running in
		// it stops too.
		System.exit(0);
	}

	@Override
	public boolean hasShowDoingView() {
		return false;
	}


}
