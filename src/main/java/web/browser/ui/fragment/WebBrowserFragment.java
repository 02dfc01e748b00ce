/*
 * Builds a WebView in onCreateView with JavaScript on and loads the URL from the fragment's
 * arguments, if there is one. newInstance stores it under "url". getWebView and goBack return null
 * or false until the view has been created.
 */
package web.browser.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A web page in a fragment (route /anyuan_android/WebBrowserFragment): argument "url" (or "URL")
 * is loaded in a WebView that keeps following links itself.
 */
public class WebBrowserFragment extends Fragment {
    private WebView webView;

    public static WebBrowserFragment newInstance(String url) {
        WebBrowserFragment fragment = new WebBrowserFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getUrl();
        // With no arguments, or an empty URL, the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public String getUrl() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        // The lowercase key wins, and "URL" is read only when "url" is absent.
        return args.getString("url") != null ? args.getString("url") : args.getString("URL");
    }

    public WebView getWebView() {
        return webView;
    }

    /** True when the page went back in its own history. */
    public boolean goBack() {
        // With no view yet or no page history, false is returned so the caller can handle back
        // itself.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
