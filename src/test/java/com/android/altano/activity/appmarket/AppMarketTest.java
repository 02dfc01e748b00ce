/*
 * Opens the app market through the app centre's navigation, builds the screen that navigation
 * started, and checks three things: the URL its web view loaded, the cookies set for that URL, and
 * that a bridge call from the page makes the share button visible. Only StandIn.start() is called,
 * because the test inspects the load request and the cookies, not a served page.
 */
package com.android.altano.activity.appmarket;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;

import com.android.altano.R;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.RetrofitManager;
import com.altano.standin.StandIn;
import com.galveza.export.appcenter.AppCenterServiceUtil;
import com.galveza.view.AYWebLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-SHELL-18: the app centre's "应用市场" opens the web app store of the server, marked as the app
 * and in the user's space; the page decides when the share button shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMarketTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Test
    public void opensTheWebStoreInTheUsersSpaceAndLetsThePageShowTheShareButton() {
        // The enterprise id cached here is expected back in the store URL's cookies as
        // CURRENT_ENT=e1.
        CacheManager.put("CacheKey_USER_ENT_ID", "e1");
        AppCenterServiceUtil.navigateToAppMarket();
        // navigateToAppMarket only starts an activity, so the test takes the recorded intent and
        // builds the screen itself.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppMarketActivity.class.getName(), intent.getComponent().getClassName());
        AppMarketActivity market = Robolectric.buildActivity(AppMarketActivity.class, intent).setup().get();

        // The expected address is the Retrofit base URL with m/appstore appended.
        String store = RetrofitManager.getRetrofitBuilder().getBaseUrl() + "m/appstore";
        AYWebLayout web = market.findViewById(R.id.activity_appmarket_webview);
        assertEquals(store, shadowOf(web.getJsBridgeWebView()).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(store);
        assertTrue(cookies, cookies.contains("isApp=1"));
        assertTrue(cookies, cookies.contains("CURRENT_ENT=e1"));

        assertEquals(View.GONE, market.shareButton.getVisibility());
        // Calls the isShowShareBtn handler the way the page would over the JS bridge, with true
        // and no callback.
        web.getJsBridgeWebView().callNative("isShowShareBtn", "{\"isShowShareBtn\":true}", null);
        // Pumps the main looper for up to 2 s, so a change posted there is applied before the
        // assertion below.
        StandIn.runUntil(() -> market.shareButton.getVisibility() == View.VISIBLE, Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, market.shareButton.getVisibility());
    }
}
