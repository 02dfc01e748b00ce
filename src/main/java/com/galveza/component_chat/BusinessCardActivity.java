/*
 * Shows a web page in a full-screen web layout with pull-to-refresh and a close button; the page
 * address comes from the "URL" intent extra. A WebSessionHelper session is created for that
 * address before the layout is inflated. It is bound to the layout after the custom client is
 * installed. The client sends page-finished events and resource requests to the session's client
 * when one exists; otherwise the WebView loads normally. On destroy, the helper and the web view
 * are torn down and both fields are nulled.
 */
package com.galveza.component_chat;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.altano.appresource.BaseActivity;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.AYWebLayout;
import com.galveza.view.AYWebViewClient;
import com.galveza.web.WebSessionHelper;

/**
 * 名片预览
 */
public class BusinessCardActivity extends BaseActivity {

    private IconTextView closeButton;
    private AYWebLayout webLayout;
    /**
     * Set in onCreate and nulled in onDestroy. The client callbacks check it, its session and the
     * session client for null before each use.
     */
    private WebSessionHelper cardHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String cardUrl = getIntent().getStringExtra("URL");

        cardHelper = new WebSessionHelper(this);
        cardHelper.createSession(cardUrl);

        setContentView(R.layout.activity_business_card, "个人名片");
        closeButton = (IconTextView) findViewById(R.id.businessCard_close);
        webLayout = (AYWebLayout) findViewById(R.id.businessCard_web);
        webLayout.setEnableSwipeRefreshLayout(true);
        webLayout.setWebViewClient(new AYWebViewClient(webLayout.getJsBridgeWebView(), webLayout.getSwipeRefreshLayout()) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (cardHelper != null && cardHelper.getSession() != null && cardHelper.getSession()
                        .getSessionClient() != null) {
                    cardHelper.getSession()
                            .getSessionClient()
                            .pageFinish(url);
                }
            }

            // Passes the request URL to the string overload, so both WebView entry points share
            // the same session lookup.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return shouldInterceptRequest(view, request.getUrl()
                        .toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (cardHelper != null && cardHelper.getSession() != null && cardHelper.getSession()
                        .getSessionClient() != null) {
                    return (WebResourceResponse) cardHelper.getSession()
                            .getSessionClient()
                            .requestResource(url);
                }
                // Returning null lets the WebView fetch the resource itself.
                return null;
            }
        });
        cardHelper.bindWebLayout(webLayout);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The helper is destroyed before the web view. Nulling the field sends any later client
        // callback to its null branch.
        cardHelper.destroy();
        cardHelper=null;
        webLayout.destroyWebView();
        webLayout = null;
        super.onDestroy();
    }
}
