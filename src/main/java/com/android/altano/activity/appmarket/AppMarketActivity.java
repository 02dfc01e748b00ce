/*
 * Hosts an in-app market web page in a web layout and links it to native features. onCreate builds
 * the page URL from the HTTP client's base URL and opens a web session for it. It then binds
 * views, wires the web and chrome clients and four JS handlers, and writes two cookies. Only after
 * that is the session attached to the layout. The page can toggle the share button, the title and
 * the title bar. Tapping share asks the page for share data, shows a dialog and shares through the
 * chosen channel, and the outcomes come back as messages that doMessage shows as toasts.
 */
package com.android.altano.activity.appmarket;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.altano.R;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ContentUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.utils.DeviceInfoUtil;
import com.galveza.component_share.ShareDialog;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.AYWebLayout;
import com.galveza.view.AYWebViewClient;
import com.galveza.web.WebSessionHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import com.galveza.component.webview.JsBridgeJsCallbackHandler;
import com.galveza.component.webview.JsBridgeNativeCallBack;
import com.galveza.component.webview.JsBridgeNativeHandler;
import me.tom.jsbridgewebview.JsBridgeWeChromeClient;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用市场页面
 */
public class AppMarketActivity extends BaseActivity {

    @BindView(R.id.activity_appmarket_webview)
    AYWebLayout ayWebLayout;

    @BindView(R.id.activity_appmarket_progressbar)
    ProgressBar progressBar;

    private WebSessionHelper helper;

    /**
     * 页面返回的分享参数
     */
    static class ShareInfo {
        /**
         * These field names must match the keys of the page's shareOptions reply, because fastjson
         * fills the fields by name.
         */
        public String title;
        public String text;
        public String targetUrl;
        public String imageUrl;
    }

    //分享成功的message.what
    private final int shareSuccessCode = 1000;
    /**
     * These are the message what values set by shareListener and switched on in doMessage; the
     * switch cases accept them because they are final ints with literal initializers.
     */
    private final int shareFailCode = 1001;
    private final int shareCancelCode = 1002;

    private Unbinder unbinder;
    /**
     * Empty until onCreate sets it; it is both the session URL and the URL the cookies are written
     * against.
     */
    private String pageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base URL and "m/appstore" are joined by plain concatenation with no separator added.
        pageUrl = RetrofitManager.getRetrofitBuilder().getBaseUrl() + "m/appstore";
        helper = new WebSessionHelper(this);
        // The session exists from here but is attached to ayWebLayout only at the end of onCreate,
        // after the clients, handlers and cookies are set up.
        helper.createSession(pageUrl);
        setContentView(R.layout.activity_appmarket, "");
        // Binding fills ayWebLayout and progressBar, and setupViews dereferences both, so it must
        // run after this.
        unbinder = ButterKnife.bind(this);
        setupViews();
        // Cookies go into the store before the session is bound to the layout.
        syncCookies();
        helper.bindWebLayout(ayWebLayout);
    }

    /**
     * Assigned in setupViews and kept so the isShowShareBtn handler can show or hide it later.
     */
    IconTextView shareButton;

    private void setupViews() {
        // Inflated with no parent and handed to the base activity as the header's right-side view.
        View view = LayoutInflater.from(this).inflate(R.layout.view_appmarket_right, null);
        shareButton = view.findViewById(R.id.view_appmarket_right_share);
        // Stays hidden until the page turns it on through the isShowShareBtn handler.
        shareButton.setVisibility(View.GONE);
        shareButton.setText(IconFontManager.getInstance().getIcon("分享"));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShareOptions();
            }
        });
        setHeadRightView(view);
        ayWebLayout.setEnableSwipeRefreshLayout(true);
        ayWebLayout.setWebViewClient(new AYWebViewClient(ayWebLayout.getJsBridgeWebView(), ayWebLayout.getSwipeRefreshLayout()) {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Each callback checks helper for null because onDestroy sets it to null, and the
                // session and its client may also be absent.
                if (helper != null && helper.getSession()!=null && helper.getSession().getSessionClient() != null) {
                    helper.getSession().getSessionClient().pageFinish(s);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // Delegates to the string overload so both request paths share one lookup.
                return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                if (helper != null && helper.getSession()!=null&& helper.getSession().getSessionClient() != null) {
                    // The session client may supply the resource itself; returning null lets the
                    // WebView load the request normally.
                    return (WebResourceResponse) helper.getSession().getSessionClient().requestResource(s);
                }
                return null;
            }
        });
        ayWebLayout.setWebChromeClient(new JsBridgeWeChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // At 100 the bar hides. Any lower value shows it again if hidden and sets its
                // progress, so a new navigation brings it back.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
            }
        });
        // Answers the page with a JSON object holding the platform, device version, app version
        // and isApp set to true.
        ayWebLayout.getJsBridgeWebView().registerHandler("getDeviceInfo", new JsBridgeNativeHandler() {
            @Override
            public void handler(Object o, JsBridgeNativeCallBack jsBridgeNativeCallBack) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("platform", "Android");
                    result.put("deviceVersion", DeviceInfoUtil.getDeviceVersion());
                    result.put("appVersion", DeviceInfoUtil.getAppVersion(getApplicationContext()));
                    result.put("isApp", true);
                    jsBridgeNativeCallBack.onCallback(result);
                } catch (JSONException e) {
                }
            }
        });

        ayWebLayout.getJsBridgeWebView().registerHandler("isShowShareBtn", new JsBridgeNativeHandler() {
            @Override
            public void handler(Object data, JsBridgeNativeCallBack callBack) {
                JSONObject jsonObject = (JSONObject) JSONObject.wrap(data);
                // Defaults to hidden: a missing or non-boolean key throws, leaving this false.
                boolean isShowShareBtn = false;
                try {
                    isShowShareBtn = jsonObject.getBoolean("isShowShareBtn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setShareButtonVisible(isShowShareBtn);
            }
        });

        ayWebLayout.getJsBridgeWebView().registerHandler("setPageTitle", new JsBridgeNativeHandler() {
            @Override
            public void handler(Object data, JsBridgeNativeCallBack callBack) {
                JSONObject jsonObject = (JSONObject) JSONObject.wrap(data);
                try {
                    // The title comes from the "title" key; if that key is missing, the title
                    // stays unchanged.
                    getTitleView().setText(jsonObject.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        ayWebLayout.getJsBridgeWebView().registerHandler("isShowTitleBar", new JsBridgeNativeHandler() {
            @Override
            public void handler(Object data, JsBridgeNativeCallBack callBack) {
                JSONObject jsonObject = (JSONObject) JSONObject.wrap(data);
                try {
                    // Each key is checked with has first, so an absent key does nothing. A false
                    // isShowTitleBar hides the header and a true isBack closes the activity, and
                    // one call can do both.
                    if (jsonObject.has("isShowTitleBar") && !jsonObject.getBoolean("isShowTitleBar")) {
                        headViewToHide();
                    }
                    if (jsonObject.has("isBack") && jsonObject.getBoolean("isBack")) {
                        AppMarketActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void syncCookies() {

        String cookieCurrentEnt = "CURRENT_ENT=" + (String) CacheManager.get("CacheKey_USER_ENT_ID");
        String domain = ContentUtils.getDomain(pageUrl);
        // The okhttp builder yields a Set-Cookie style string with the page's domain and path "/",
        // so isApp=1 covers the whole domain. CURRENT_ENT is a bare name=value pair that setCookie
        // scopes to pageUrl.
        String cookieIsApp = new Cookie.Builder().name("isApp").value("1").domain(domain).path("/").build().toString();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // This runs before the two setCookie calls, so the cookies written next are not among
        // those cleared.
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(pageUrl, cookieIsApp);
        cookieManager.setCookie(pageUrl, cookieCurrentEnt);
        // Flushes the cookie store through the sync manager created above.
        CookieSyncManager.getInstance().sync();

    }

    /**
     * 设置分享按钮是否可见
     *
     * @param visible
     */
    private void setShareButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the header.
        shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 打开分享选项
     */
    private void openShareOptions() {
        // Sends an empty object to the page's shareOptions handler. The reply is turned into JSON
        // text and parsed into ShareInfo, and if parsing throws, the exception is printed and no
        // dialog appears.
        ayWebLayout.getJsBridgeWebView().callHandler("shareOptions", new JSONObject(), new JsBridgeJsCallbackHandler() {
            @Override
            public void handler(Object data) {
                JSONObject jsonObject = (JSONObject) JSONObject.wrap(data);
                try {
                    ShareInfo shareInfo = JSON.parseObject(jsonObject.toString(), ShareInfo.class);
                    showShareDialog(shareInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void Back() {
        // Back first steps through the WebView history; only when there is no earlier page does
        // the base back behaviour run.
        if (ayWebLayout.canGoBack()) {
            ayWebLayout.goBack();
        } else {
            super.Back();
        }
    }

    @Override
    protected void onDestroy() {
        // With helper null, the WebView callbacks above skip their session calls. The web view is
        // destroyed before the bindings are released.
        helper.destroy();
        helper = null;
        ayWebLayout.destroyWebView();
        ayWebLayout = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**************
     * 以下是分享相关
     ****************/

    private void showShareDialog(ShareInfo shareInfo) {
        ShareDialog dialog = ShareDialog.newInstance();
        dialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onItemClick(ShareDialog.ShareItem item) {
                // The dialog closes before sharing starts, and the item's action supplies the
                // share channel.
                dialog.dismiss();
                doShare(item.getAction(), shareInfo);
            }
        });
        dialog.show(getSupportFragmentManager(), "shareDialog");
    }

    /**
     * 分享功能
     **/
    private void doShare(SHARE_MEDIA share_media, ShareInfo shareInfo) {
        // The image is built from shareInfo.imageUrl, and shareListener receives the outcome.
        com.galveza.component_share.ShareUtil.share(this, share_media, shareInfo.targetUrl, shareInfo.title, shareInfo.text, new UMImage(this, shareInfo.imageUrl), shareListener);
    }

    /**
     * Every outcome except onStart becomes a message carrying the channel in obj, so the toasts
     * are shown from doMessage rather than inside these callbacks.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Message message = mHandler.obtainMessage();
            message.obj = share_media;
            message.what = shareSuccessCode;
            mHandler.sendMessage(message);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Message message = mHandler.obtainMessage();
            message.obj = share_media;
            message.what = shareFailCode;
            mHandler.sendMessage(message);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Message message = mHandler.obtainMessage();
            message.obj = share_media;
            message.what = shareCancelCode;
            mHandler.sendMessage(message);
        }
    };

    /**
     * 消息处理
     */
    @Override
    public void doMessage(Message msg) {
        // Success and failure get typed toasts, cancel gets a plain one, and any other code is
        // ignored.
        switch (msg.what) {
            case shareSuccessCode:
                ToastUtil.getInstance().showToast(R.string.share_success, ToastUtil.TOAST_TYPE.SUCCESS);
                break;
            case shareFailCode:
                ToastUtil.getInstance().showToast(R.string.share_fail, ToastUtil.TOAST_TYPE.ERROR);
                break;
            case shareCancelCode:
                ToastUtil.getInstance().showPlainToast(R.string.share_cancel);
                break;
            default:
                break;
        }
    }
}
