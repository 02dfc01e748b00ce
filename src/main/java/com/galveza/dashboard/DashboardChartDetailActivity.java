/*
 * Shows one dashboard or analysis chart as a web page inside an embedded web view, under a themed
 * header bar. onCreate builds the chart URL from intent extras and the network layer's base URL
 * and hands it to SonicUtil. It then binds the views and calls loadChartPage, which copies the
 * HTTP client's cookies into the web view, calls sonicUtil.loadUrl and installs the page client
 * and JS bridge handlers. The page sets the header title and share-button visibility through those
 * handlers. The error and page-finished callbacks share loadFailed to choose between showing the
 * page and the error panel.
 */
package com.galveza.dashboard;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.color.BaseColorManager;
import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.utils.BitmapUtils;
import okhttp3.CookieJar;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import com.galveza.component.webview.JsBridgeNativeCallBack;
import com.galveza.component.webview.ay.AYWebLayout;
import com.galveza.component.webview.ay.AYWebLayoutClient;
import com.galveza.component.webview.ay.WebviewUtil;
import com.galveza.component.webview.sonic.SonicUtil;
import com.galveza.dashboard.databinding.ActivityChartDetailBinding;
import com.galveza.export.chat.ChatServiceUtil;
import com.galveza.fontlib.IconTextView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/dashboard/chartDetail")
public class DashboardChartDetailActivity extends BaseActivity implements ProgressDialogCallBack, View.OnClickListener {
    /**
     * Set by onReceivedError and read then cleared by onPageFinished, so an error during one load
     * keeps the error panel showing for that load only.
     */
    public boolean loadFailed = false;
    /**
     * Set to null in onDestroy; the web client callbacks null-check it so they skip the session
     * once the activity is torn down.
     */
    public SonicUtil sonicUtil;
    /**
     * Also used in loadChartPage as the URL whose cookies are copied and as the cookie map key, so
     * it must parse as an HttpUrl.
     */
    public String baseUrl = "";
    /**
     * Stays empty when chart_from_field is neither "dashboard" nor "analysis".
     */
    public String chartUrl = "";
    public ActivityChartDetailBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String chartId = getIntent().getStringExtra("chart_id");
        String chartMode = getIntent().getStringExtra("chart_mode");
        String from = getIntent().getStringExtra("from");
        String chartTab = getIntent().getStringExtra("chart_from_field");
        String appId = getIntent().getStringExtra("chart_app_id");
        String appModule = getIntent().getStringExtra("chart_module");
        String ent_id = getIntent().getStringExtra("entId");
        baseUrl = RetrofitManager.getRetrofitBuilder().getBaseUrl();
        // Only the dashboard route uses chart_mode and from, and only the analysis route uses
        // chart_module and chart_app_id. For example, with base URL B, entId 7, mode m, id c1 and
        // from home, the dashboard branch yields B +
        // "space-7/m/dataview/dashboard/detail?mode=m&id=c1&from=home".
        if (chartTab.equals("dashboard")) {
            chartUrl = baseUrl + "space-" + ent_id + "/m/dataview/dashboard/detail?mode=" + chartMode + "&id=" + chartId + "&from=" + from;
        } else if (chartTab.equals("analysis")) {
            chartUrl = baseUrl + "space-" + ent_id + "/m/dataview/analysis/detail?id=" + chartId + "&module=" + appModule + "&app=" + appId;
        }
        //去掉Activity上面的状态栏(全屏)
        if (getWindow().getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        sonicUtil= new SonicUtil(this);
        // chartUrl is passed to SonicUtil only here; the later sonicUtil.loadUrl call in
        // loadChartPage receives just the web layout.
        sonicUtil.configSonic(chartUrl);
        // Bind the layout's views by hand; a missing view fails with its resource name
        View root = getLayoutInflater().inflate(DashboardLayoutIds.chartDetailActivity, null, false);
        // viewId is reassigned before each lookup, so when the nested chain falls through it still
        // holds the ID of the first view that was not found.
        int viewId = DashboardResourceIds.backButton;
        ImageView backButton = root.findViewById(viewId);
        if (backButton != null) {
            viewId = DashboardResourceIds.shareButton;
            IconTextView shareButton = root.findViewById(viewId);
            if (shareButton != null) {
                viewId = DashboardResourceIds.titleText;
                TextView titleText = root.findViewById(viewId);
                if (titleText != null) {
                    viewId = DashboardResourceIds.headLayout;
                    RelativeLayout headLayout = root.findViewById(viewId);
                    if (headLayout != null) {
                        viewId = DashboardResourceIds.webLayout;
                        AYWebLayout webLayout = root.findViewById(viewId);
                        if (webLayout != null) {
                            viewId = DashboardResourceIds.errorLayout;
                            LinearLayout errorLayout = root.findViewById(viewId);
                            if (errorLayout != null) {
                                viewId = DashboardResourceIds.reloadButton;
                                Button reloadButton = root.findViewById(viewId);
                                if (reloadButton != null) {
                                    // The inflated root must be a LinearLayout; any other root
                                    // type fails this cast.
                                    LinearLayout rootLayout = (LinearLayout) root;
                                    binding = new ActivityChartDetailBinding(rootLayout, backButton, shareButton, titleText, headLayout, webLayout, errorLayout, reloadButton);
                                    setContentView(rootLayout);
                                    // Header background, back-icon tint, title colour and
                                    // share-icon colour all come from BaseColorManager, so the bar
                                    // follows the app's colour theme.
                                    binding.headLayout.setBackgroundColor(BaseColorManager.getHeadColor());
                                    ImageViewCompat.setImageTintList(binding.backButton, ColorStateList.valueOf(BaseColorManager.getIconTextColor()));
                                    binding.titleText.setTextColor(BaseColorManager.getIconTextColor());
                                    binding.shareButton.setTextColor(BaseColorManager.getIconTextColor());
                                    binding.backButton.setOnClickListener(this);
                                    binding.shareButton.setOnClickListener(this);
                                    binding.reloadButton.setOnClickListener(this);
                                    // loadChartPage reads binding, so it can only run after
                                    // binding is assigned; the return that follows skips the
                                    // exception.
                                    loadChartPage();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
    }

    @Override
    public boolean hideHeadView() {
        // The base class's header is suppressed because this screen draws its own bar from
        // headLayout.
        return true;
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
    public void onBackPressed() {
        // Back first steps through the web view's history and leaves the activity only when no
        // earlier page is left.
        if (binding.webLayout.canGoBack()) {
            binding.webLayout.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == DashboardResourceIds.backButton) {
            finish();
        } else if (v.getId() == DashboardResourceIds.shareButton) {
            // The page is asked for its share data through the bridge handler "getShareOptions"
            // with an empty JSON argument, and its reply is handed to shareImageToChat.
            binding.webLayout.getJsBridgeWebView().callHandler("getShareOptions", new JSONObject(), data -> {
                shareImageToChat(data);
            });
        } else if (v.getId() == DashboardResourceIds.reloadButton) {
            binding.webLayout.reLoadUrl();
        }
    }

    /**
     * 分享图片到聊天
     */
    public final void shareImageToChat(Object data) {
        // The reply is expected to be a JSONObject whose "imageUrl" holds base64 image data. A
        // missing key throws JSONException, which is caught and printed, so nothing is shared; an
        // empty value is skipped the same way.
        JSONObject dataObj = (JSONObject) JSONObject.wrap(data);
        try {
            String imageBase64 = null;
            if (dataObj != null) {
                imageBase64 = dataObj.getString("imageUrl");
            }
            if (!TextUtils.isEmpty(imageBase64)) {
                String imagePath = BitmapUtils.base64ToFile(this, imageBase64);
                ShareMsgEntity shareEntity = new ShareMsgEntity();
                shareEntity.setmImageUri(Uri.parse("file://" + imagePath));
                shareEntity.setmType(0);
                ChatServiceUtil.navigateChatAddress(null, shareEntity, null, null, null, null, null, null, true, null, null, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The Sonic helper is destroyed and nulled before the web view, so any callback that still
        // fires finds sonicUtil null and skips the session.
        sonicUtil.destroy();
        sonicUtil = null;
        binding.webLayout.destroyWebView();
        super.onDestroy();
    }

    public final void loadChartPage() {
        // Cookies that the HTTP client holds for baseUrl are copied into the web view before
        // loading, so the page's requests carry the same session. Each cookie is turned into its
        // header string with Cookie.toString(). requireNonNull throws if baseUrl does not parse.
        CookieJar cookieJar = RetrofitManager.getRetrofitBuilder().getOkHttpClient().cookieJar();
        List<Cookie> cookies = cookieJar.loadForRequest(Objects.requireNonNull(HttpUrl.parse(baseUrl)));
        List<String> cookieData = new ArrayList<>();
        for (Cookie cookie : cookies) {
            cookieData.add(cookie.toString());
        }
        Map<String, List<String>> allCookies = new HashMap<>();
        allCookies.put(baseUrl, cookieData);
        WebviewUtil.setCookie(binding.webLayout.getJsBridgeWebView(), allCookies);
        sonicUtil.loadUrl(binding.webLayout);
        binding.webLayout.setWebViewClient(new AYWebLayoutClient(binding.webLayout.getJsBridgeWebView()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page that finishes after an error keeps the error panel visible. Resetting the
                // flag afterwards means a later load, such as one started by the reload button,
                // can show the page again.
                if (!loadFailed) {
                    binding.webLayout.setVisibility(View.VISIBLE);
                    binding.errorLayout.setVisibility(View.GONE);
                }
                loadFailed = false;
                if (sonicUtil != null) {
                    if (sonicUtil.getSonicSession() != null) {
                        if (sonicUtil.getSonicSession().getSessionClient() != null) {
                            // Each link of the session chain is null-checked before the session
                            // client is told the page has finished.
                            sonicUtil.getSonicSession().getSessionClient().pageFinish(url);
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Setting the flag stops the onPageFinished call for the same load from switching
                // back to the page.
                loadFailed = true;
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.webLayout.setVisibility(View.GONE);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // If a Sonic session client exists, it is asked for the resource first. Only a
                // result of the web view's WebResourceResponse type is returned; null lets the web
                // view fetch the URL itself.
                if (null != sonicUtil && null != sonicUtil.getSonicSession() && sonicUtil.getSonicSession().getSessionClient() != null) {
                    Object resourceResponse = sonicUtil.getSonicSession().getSessionClient().requestResource(url);
                    if (resourceResponse instanceof WebResourceResponse) {
                        return (WebResourceResponse) resourceResponse;
                    }
                }
                return null;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The request-based overload forwards the request's URL to the string overload, so
                // both paths share the same session lookup.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });

        // These handlers let the page show or hide the share button and set the header title.
        binding.webLayout.getJsBridgeWebView().registerHandler("isShowShareBtn", (data, callBack) -> {
            setShareButtonVisible(data, callBack);
        });
        binding.webLayout.getJsBridgeWebView().registerHandler("setPageTitle", (data, callBack) -> {
            updatePageTitle(data, callBack);
        });
    }

    /**
     * js控制是否显示分享按钮
     */
    private void setShareButtonVisible(Object data, JsBridgeNativeCallBack callBack) {
        JSONObject dataObj = (JSONObject) JSONObject.wrap(data);
        try {
            boolean isShow = dataObj.getBoolean("isShowShareBtn");
            // The share button appears only when the page asks for it and the cached "hasChat"
            // flag is true; the flag defaults to false when absent. If "isShowShareBtn" is
            // missing, the JSONException leaves the visibility unchanged.
            if (Cache.get("hasChat", false)) {
                if (isShow) {
                    binding.shareButton.setVisibility(View.VISIBLE);
                } else {
                    binding.shareButton.setVisibility(View.GONE);
                }
            } else {
                binding.shareButton.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * js更新页面标题
     */
    private void updatePageTitle(Object data, JsBridgeNativeCallBack callBack) {
        JSONObject dataObj = (JSONObject) JSONObject.wrap(data);
        try {
            String title = dataObj.getString("title");
            // A missing key throws and is caught, and an empty title is ignored, so in both cases
            // the current title stays.
            if (!TextUtils.isEmpty(title)) {
                binding.titleText.setText(title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
