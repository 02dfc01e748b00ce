/*
 * Opens an address taken from the launching intent in a WebBrowserFragment that fills the
 * activity. urlOf picks the address. onCreate finishes at once when there is none; otherwise it
 * sets an optional title and adds the fragment. onBackPressed gives the fragment the first chance
 * to handle back.
 */
package com.android.ayplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.altano.appresource.entity.WebBrowserParam;

import web.browser.ui.fragment.WebBrowserFragment;

/**
 * The in-app browser behind /anyuan_android/WebBrowserActivity: it reads the address from the
 * extras its callers pass ("URL", "url", "pic_path", or a WebBrowserParam "webBrowserParam") and
 * shows it in a WebBrowserFragment. Back goes back in the page's history first.
 */
public class WebRouter extends AppCompatActivity {
    private WebBrowserFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = urlOf(getIntent());
        // Without an address there is nothing to show, so the activity closes.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        WebBrowserParam param = getIntent().getParcelableExtra("webBrowserParam");
        if (param != null && !TextUtils.isEmpty(param.getUrlTitle())) {
            setTitle(param.getUrlTitle());
        }
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.primary);
        setContentView(content);
        // After re-creation the fragment manager has already restored the fragment into this
        // container, so it is reused instead of being added twice.
        fragment = (WebBrowserFragment) getSupportFragmentManager().findFragmentById(content.getId());
        if (fragment == null) {
            fragment = WebBrowserFragment.newInstance(url);
            // commitNow puts the fragment in place before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
        }
    }

    /**
     * The param's URL wins, then the first non-empty of "URL", "url" and "pic_path", in that
     * order. An intent with both "url" and "pic_path" yields the "url" value.
     */
    static String urlOf(Intent intent) {
        WebBrowserParam param = intent.getParcelableExtra("webBrowserParam");
        if (param != null && !TextUtils.isEmpty(param.getUrl())) {
            return param.getUrl();
        }
        for (String key : new String[]{"URL", "url", "pic_path"}) {
            String value = intent.getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the fragment reports that it did not go back.
        if (fragment != null && fragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }
}
