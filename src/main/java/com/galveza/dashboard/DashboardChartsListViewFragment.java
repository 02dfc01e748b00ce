/*
 * Hosts a web dashboard in an AYWebLayout and bridges chart sharing between the page and native
 * screens. onCreateView calls init, which copies the session id into the WebView cookie store,
 * loads the dashboard URL, switches between the page and an error view on load results and
 * registers this fragment on EventBus; register then installs two JS handlers. The page can send
 * an image to share, or ask to show or hide a share button, which is relayed as an EventBus
 * message; an incoming 'sharePic' message asks the page for its image. Both image paths end in
 * shareChartPic, which writes the image to a file and opens the message forward screen. onDestroy
 * tears down the WebView and unregisters from EventBus.
 */
package com.galveza.dashboard;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.base.httplib.CookieUtil;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.utils.BitmapUtils;
import com.galveza.view.AYWebLayout;
import com.galveza.view.AYWebLayoutClient;

import io.rong.imlib.model.Message;

import com.galveza.component.webview.JsBridgeJsCallbackHandler;
import com.galveza.component.webview.JsBridgeNativeCallBack;
import com.galveza.component.webview.JsBridgeNativeHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardChartsListViewFragment extends BaseFragment {
    AYWebLayout ayWebLayout;

    /**
     * Empty until setCookies builds it from the server base URL, so setCookies must run before
     * loadUrl.
     */
    private String chartUrl = "";
    private LinearLayout errorLayout;
    private Button errorLoadButton;
    /**
     * Set by onReceivedError, then read and reset in onPageFinished, so one failed load keeps the
     * error view up for that load only.
     */
    private boolean loadError = false;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.dashboard_view_charts_listview);
        init();
        register();
    }

    public void init() {
        ayWebLayout = findViewById(R.id.dashboard_charts_bwv);
        errorLayout = findViewById(R.id.dashboard_error_layout);
        errorLoadButton = findViewById(R.id.dashboard_error_load);
        // Must come before loadUrl: it sets both the session cookie and chartUrl, which is
        // otherwise empty.
        setCookies();

        ayWebLayout.loadUrl(chartUrl);
        ayWebLayout.setWebViewClient(new AYWebLayoutClient(ayWebLayout.getJsBridgeWebView()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this same WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load, so the flag keeps the error view
                // from being hidden; resetting it lets the next load, such as a retry, show the
                // page again.
                if(!loadError){
                    ayWebLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                }
                loadError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
                errorLayout.setVisibility(View.VISIBLE);
                ayWebLayout.setVisibility(View.GONE);

            }
        });
        ayWebLayout.goBackWithFragment();

        errorLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page becomes visible again only if this reload finishes without an error
                // callback.
                ayWebLayout.reLoadUrl();
            }
        });

        // Paired with unregister in onDestroy; without it onReceivedMessage would never receive
        // 'sharePic'.
        EventBus.getDefault().register(this);
    }

    public void register() {
        ayWebLayout.getJsBridgeWebView().registerHandler("shareOptions", new JsBridgeNativeHandler() {
            @Override
            public void handler(Object data, JsBridgeNativeCallBack callBack) {
                try {
                    // data is parsed from its string form; a missing key or malformed JSON throws
                    // JSONException, which is logged and the request dropped. An empty imageUrl is
                    // ignored.
                    String imageUrl = new JSONObject(String.valueOf(data)).getString("imageUrl");
                    if (!TextUtils.isEmpty(imageUrl)) {
                        shareChartPic(imageUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        });

        ayWebLayout.getJsBridgeWebView().registerHandler("isShowShareBtn", new JsBridgeNativeHandler() {
            @Override
            public void handler(Object data, JsBridgeNativeCallBack callBack) {
                try {
                    // true posts extra 'showShare' with code 888, false posts 'dismissShare' with
                    // code 889; subscribers tell the two apart by extra and code.
                    boolean isShow = new JSONObject(String.valueOf(data)).getBoolean("isShowShareBtn");

                    if (isShow) {
                        Message message = new Message();
                        message.setExtra("showShare");
                        EventBus.getDefault().post(new ReceivedMessageEvent(message, 888));
                    } else {
                        Message message = new Message();
                        message.setExtra("dismissShare");
                        EventBus.getDefault().post(new ReceivedMessageEvent(message, 889));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        ayWebLayout.destroyWebView();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMessage(ReceivedMessageEvent messageEvent) {
        // Only 'sharePic' is acted on; other messages, including the showShare and dismissShare
        // ones this fragment posts, are ignored. Every message reaching here needs a non-null
        // extra, or equals throws.
        if (messageEvent.getMessage().getExtra().equals("sharePic")) {
            // Calls the page's getShareOptions handler with an empty request and treats its reply
            // like the shareOptions handler does.
            ayWebLayout.getJsBridgeWebView().callHandler("getShareOptions", new JSONObject(), new JsBridgeJsCallbackHandler() {
                @Override
                public void handler(Object data) {
                    try {
                        String imageUrl = new JSONObject(String.valueOf(data)).getString("imageUrl");
                        if (!TextUtils.isEmpty(imageUrl)) {
                            shareChartPic(imageUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            });
        }
    }

    private void shareChartPic(String imageUrl) {
        // imageUrl is handed to BitmapUtils.base64ToFile, and the returned path is wrapped as a
        // file URI for the forward screen.
        String filePath = BitmapUtils.base64ToFile(getActivity(), imageUrl);

        // Opens the routed forward screen with type 0 and the image URI in the 'image_uri' extra.
        ARouter.getInstance()
                .build("/chat/MessageForwardActivity")
                .withInt("type", 0)
                .withParcelable("image_uri", Uri.parse("file://" + filePath))
                .navigation(getActivity());
    }

    private void setCookies() {
        // Drops existing session cookies, then stores the current PHPSESSID for the server base
        // URL, so the page request carries the session id held by the HTTP layer.
        String server = RetrofitManager.getRetrofitBuilder().getBaseUrl();
        String phpSession = "PHPSESSID=" + CookieUtil.getPHPSessionId(BaseInfo.URL);
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(server, phpSession);
        CookieSyncManager.getInstance().sync();
        // Appends the path directly, so the base must end with '/': a base '<base>/' gives
        // '<base>/m/dataview/dashboard/index', while without the slash the segments would run
        // together.
        chartUrl = server + "m/dataview/dashboard/index";
    }
}
