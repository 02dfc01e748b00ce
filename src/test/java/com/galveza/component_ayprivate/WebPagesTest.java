/*
 * Opens three web-backed screens by their routes and checks the URL each one loads, which is built
 * from BaseInfo.URL. For two of them it also checks that a "title" call from the page's JS bridge
 * sets the native title. A shared open helper takes the intent the route just started, checks its
 * target class and builds the activity through resume.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.standin.StandIn;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.component.webview.ay.AYWebLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The privacy page, the wallet and the complaint page: each opens by its route
 * on the server's page; the privacy and wallet pages set the native title through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    /**
     * Must follow a navigation: with no started intent, intent is null and the class check throws.
     */
    private static <T extends BaseActivity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void privacyPageIsTheServersAgreementAndTitlesItself() {
        AyPrivateServiceUtil.navigatePrivacyPage("", "useragreement");
        AyPrivacyActivity activity = open(AyPrivacyActivity.class);
        assertTrue(BaseInfo.URL.startsWith(StandIn.start().url()));
        // The second navigation argument becomes the page path: "useragreement" gives BaseInfo.URL
        // + "agreement/useragreement".
        assertEquals(BaseInfo.URL + "agreement/useragreement", activity.webLayout.getUrl());
        // Calls the bridge handler as a page would, with the title in a JSON body and no callback.
        activity.webLayout.getJsBridgeWebView().callNative("title", "{\"title\":\"用户协议\"}", null);
        assertEquals("用户协议", activity.getTitleView().getText().toString());
    }

    @Test
    public void privacyPageTitlesItselfFromTheWebViewsBridgeThread() throws Exception {
        AyPrivateServiceUtil.navigatePrivacyPage("", "privacy");
        AyPrivacyActivity activity = open(AyPrivacyActivity.class);
        // On a device the page's calls come on the web view's JavaBridge thread, not the UI thread.
        FutureTask<Void> call = new FutureTask<>(() -> activity.webLayout.getJsBridgeWebView().callNative("title", "{\"title\":\"隐私权政策\"}", null), null);
        // Runs the bridge call on a thread named "JavaBridge", so the handler is exercised off the
        // main thread.
        new Thread(call, "JavaBridge").start();
        // Waits for the call to end; an exception thrown inside it is rethrown here, wrapped in an
        // ExecutionException.
        call.get();
        // Runs the work the handler posted to the main looper; without this, the title would not
        // be set yet.
        ShadowLooper.idleMainLooper();
        assertEquals("隐私权政策", activity.getTitleView().getText().toString());
    }

    @Test
    public void walletIsTheTradePurse() {
        // The wallet has no navigate helper here, so its route is built directly through ARouter.
        ARouter.getInstance().build("/ayprivate/TradePurseActivity").navigation();
        TradePurseActivity activity = open(TradePurseActivity.class);
        assertEquals(BaseInfo.URL + "trade/purse", activity.webLayout.getUrl());
        activity.webLayout.getJsBridgeWebView().callNative("title", "{\"title\":\"我的钱包\"}", null);
        assertEquals("我的钱包", activity.getTitleView().getText().toString());
    }

    @Test
    public void complaintIsTheServersForm() {
        ARouter.getInstance().build("/ayprivate/ComplaintActivity").navigation();
        AYWebLayout web = open(ComplaintActivity.class).webLayout;
        // Only the URL is checked for the complaint page; no title call is made.
        assertEquals(BaseInfo.URL + "complaint", web.getUrl());
    }
}
