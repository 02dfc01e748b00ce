/*
 * Opens the release notes screen through ARouter, builds the started activity with Robolectric,
 * and inspects its JsBridgeWebView through ShadowWebView. The first test checks the Sonic session,
 * the loaded URL, the version header, a bridge round trip and link handling. The second checks how
 * a plain-text reply is quoted. The StandIn server is started once so that BaseInfo.URL points at
 * it.
 */
package com.galveza.component.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.config.BaseInfo;
import com.altano.standin.StandIn;
import com.galveza.component_ayprivate.aboutqycloud.AboutGalveZaVersionUpdateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web container loads the server's page through a Sonic session once the web view
 * is ready, with the app's header; the page's calls to native handlers answer its callbacks, its
 * web links stay inside and other schemes are left to the system. Here on the release notes.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Test
    public void releaseNotesLoadThroughASonicSessionAndTalkToTheApp() {
        // Navigation only records the start intent; getNextStartedActivity picks it up so the
        // activity is built from that same intent.
        ARouter.getInstance().build("/ayprivate/AboutGalveZaVersionUpdateActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutGalveZaVersionUpdateActivity.class.getName(), intent.getComponent().getClassName());
        AboutGalveZaVersionUpdateActivity activity = Robolectric.buildActivity(AboutGalveZaVersionUpdateActivity.class, intent).setup().get();
        JsBridgeWebView web = activity.webLayout.getJsBridgeWebView();
        ShadowWebView shadow = shadowOf((WebView) web);

        assertNotNull(activity.sonicUtil.getSonicSession());
        // The base URL must belong to the running server, which is why the server starts before
        // the class.
        assertTrue(BaseInfo.URL.startsWith(StandIn.start().url()));
        assertEquals(BaseInfo.URL + "version/notes", shadow.getLastLoadedUrl());
        // The version travels as an extra header passed with the load call, not in the URL.
        assertEquals("9.2.0", shadow.getLastAdditionalHttpHeaders().get("HTTP_GALVEZA_VERSION"));

        // echo returns its input unchanged, so the evaluated script shows only how the bridge
        // wraps the data.
        web.registerHandler("echo", (data, callBack) -> callBack.onCallback(data));
        web.callNative("echo", "{\"a\":1}", "window.done");
        // JSON text is passed through unquoted as the callback's argument.
        assertEquals("window.done({\"a\":1})", shadow.getLastEvaluatedJavascript());

        // true means the client handled the link: pages under the base URL load in this same view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, BaseInfo.URL + "version/notes/7.7"));
        assertEquals(BaseInfo.URL + "version/notes/7.7", shadow.getLastLoadedUrl());
        // false leaves tel: and other schemes to the system.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
    }

    @Test
    public void aPlainTextAnswerReachesThePageAsAString() {
        ARouter.getInstance().build("/ayprivate/AboutGalveZaVersionUpdateActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JsBridgeWebView web = Robolectric.buildActivity(AboutGalveZaVersionUpdateActivity.class, intent).setup().get().webLayout.getJsBridgeWebView();
        web.registerHandler("echo", (data, callBack) -> callBack.onCallback(data));
        web.callNative("echo", "it's \"done\"", "window.done");
        // Text that is not JSON is wrapped as a JavaScript string literal with its double quotes
        // escaped; the single quote passes through unescaped.
        assertEquals("window.done(\"it's \\\"done\\\"\")", shadowOf((WebView) web).getLastEvaluatedJavascript());
    }
}
