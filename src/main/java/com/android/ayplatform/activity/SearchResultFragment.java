/*
 * Hosts a search results page in a WebView under an optional title row. newInstance stores the
 * URL, the title mode and the cookie flag as arguments. onCreateView builds the layout and loads
 * currentUrl, falling back to the argument URL. loadUrl copies the app's cookies into the
 * WebView's CookieManager before each load when the flag is set. currentUrl outlives the view, so
 * a page asked for before the view exists, or shown when the view was destroyed, is loaded again
 * when the view is rebuilt.
 */
package com.android.ayplatform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.altano.base.httplib.CookieUtil;

/**
 * The global search's web results: the search page (space-{ent}/m/dataview/globalSearch?keyword=&type=)
 * in a WebView that keeps following its own links. Arguments: the page URL, the title mode ("hide":
 * no title row; anything else: a row with the page's title) and whether the app's session cookies
 * for that URL go to the WebView before each load, so the page sees the logged-in user.
 */
public class SearchResultFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE_MODE = "titleMode";
    private static final String ARG_SYNC_COOKIES = "syncCookies";

    /**
     * Null before onCreateView and after onDestroyView; loadUrl checks it and in that case only
     * records the address.
     */
    private WebView webView;
    private TextView titleView;
    /**
     * Survives view destruction, so the last page shown, not the first argument URL, comes back
     * when the view is rebuilt.
     */
    private String currentUrl;

    public static SearchResultFragment newInstance(String url, String titleMode, boolean syncCookies) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE_MODE, titleMode);
        args.putBoolean(ARG_SYNC_COOKIES, syncCookies);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        // Padding values here are raw pixels, not dp.
        titleView.setPadding(24, 16, 24, 16);
        // Only the exact string "hide" hides the row; a null or missing mode shows it.
        titleView.setVisibility("hide".equals(arg(ARG_TITLE_MODE)) ? View.GONE : View.VISIBLE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The row shows the title each loaded page reports, replacing the previous one.
                titleView.setText(title);
            }
        });
        // Height 0 with weight 1 lets the WebView take all the height the title row leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Prefers currentUrl so that after the view is destroyed and rebuilt the page shown last
        // is reloaded.
        String url = currentUrl != null ? currentUrl : arg(ARG_URL);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
        return root;
    }

    /** Shows another results page (a new keyword or type) in the same WebView. */
    public void loadUrl(String url) {
        currentUrl = url;
        if (webView == null) {
            return;
        }
        // Cookies are copied before webView.loadUrl so the first request of the page already
        // carries them.
        if (getArguments() != null && getArguments().getBoolean(ARG_SYNC_COOKIES)) {
            String cookies = CookieUtil.getCookies(url);
            if (!TextUtils.isEmpty(cookies)) {
                CookieManager manager = CookieManager.getInstance();
                manager.setAcceptCookie(true);
                // The cookie string is split on "; " and each name=value pair is set separately
                // for this URL; "a=1; b=2" becomes two setCookie calls.
                for (String cookie : cookies.split("; ")) {
                    manager.setCookie(url, cookie);
                }
            }
        }
        webView.loadUrl(url);
    }

    /** The page shown last (the first URL until a search loads another). */
    public String getCurrentUrl() {
        return currentUrl;
    }

    private String arg(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Destroying the WebView releases it; nulling the field makes later loadUrl calls only
            // record the URL.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
