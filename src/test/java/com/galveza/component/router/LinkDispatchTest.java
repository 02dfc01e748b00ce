/*
 * Checks which screen the app-centre jump service starts for a given link or notice, by calling
 * the service with a null context and reading the intent that the application's shadow records.
 * The open helper makes one call and pops one intent, so each assertion sees only that link's
 * result, and a null return means nothing was started. Notices go through noticeClick, and their
 * open field picks the path.
 */
package com.galveza.component.router;

import android.content.Intent;

import com.altano.appresource.R;
import com.altano.appresource.entity.WebBrowserParam;
import com.android.ayplatform.activity.WebRouter;
import com.galveza.component.portal.api.entity.NoticeContent;
import com.galveza.component_ayprivate.ModifyPasswordActivity;
import com.galveza.export.router.RouterServiceUtil;
import com.galveza.iot.new_activity.video.VideoLocActivity;
import com.galveza.qy_qrcode.activity.QRScanActivity;
import com.galveza.sign.AYCameraSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The link dispatcher (/router/api/appcenterjump) opens the screen of the first rule that
 * takes a link: the app's own scheme, the literal paths, the IoT pages, and the web browser last;
 * a notice opens as its "open" field says (a link through the same rules, a password reminder).
 */
@RunWith(RobolectricTestRunner.class)
public class LinkDispatchTest {

    private static Intent open(String url, String title) {
        // With a null context the started activity is recorded on the application's shadow, where
        // the next line reads it.
        RouterServiceUtil.getAppCenterJumpService().activityJump(null, url, title);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachLinkOpensTheScreenOfTheFirstRuleThatTakesIt() {
        // The app's own scheme, the literal /signIn path and an empty link titled 打卡签到 are each
        // taken before any web rule; the last case shows that the title alone can pick the screen.
        assertEquals(QRScanActivity.class.getName(), screen(open("altano://scan", "")));
        assertEquals(AYCameraSignActivity.class.getName(), screen(open("/signIn", "")));
        assertEquals(AYCameraSignActivity.class.getName(), screen(open("", "打卡签到")));

        // The enterprise id comes from the path segment after "space-": space-e7 gives entId e7.
        Intent video = open("/space-e7/mobileview/video?deviceId=9", "");
        assertEquals(VideoLocActivity.class.getName(), screen(video));
        assertEquals("e7", video.getStringExtra("entId"));

        // A full web address falls through to the last rule; its URL and title travel together in
        // one WebBrowserParam parcelable.
        Intent web = open("https://example.org/news?id=3", "新闻");
        assertEquals(WebRouter.class.getName(), screen(web));
        WebBrowserParam param = web.getParcelableExtra("webBrowserParam");
        assertEquals("https://example.org/news?id=3", param.getUrl());
        assertEquals("新闻", param.getUrlTitle());

        // A link that wraps the target address: the address is cut out and decoded.
        WebBrowserParam wrapped = open("/sso?to=https%3A%2F%2Fexample.org%2Fa", "")
                .getParcelableExtra("webBrowserParam");
        assertEquals("https://example.org/a", wrapped.getUrl());
    }

    /** The web page a link opened is turned with the phone: the screen comes back with the one page. */
    @Test
    public void theOpenedWebPageSurvivesARotation() {
        // Builds the web screen from the same intent the dispatcher started; recreate then runs it
        // through a configuration change.
        Intent web = open("https://example.org/news?id=3", "新闻");
        org.robolectric.android.controller.ActivityController<WebRouter> controller =
                org.robolectric.Robolectric.buildActivity(WebRouter.class, web).setup();
        controller.recreate();
        java.util.List<androidx.fragment.app.Fragment> pages = controller.get().getSupportFragmentManager().getFragments();
        // Exactly one page must remain after recreation; a second fragment would mean a new page
        // was added on top of the restored one.
        assertEquals(1, pages.size());
        assertEquals("https://example.org/news?id=3", ((web.browser.ui.fragment.WebBrowserFragment) pages.get(0)).getUrl());
    }

    /**
     * Only open, link and app vary between the notices below; the app key is always empty.
     */
    private static NoticeContent notice(String open, String link, String app) {
        NoticeContent notice = new NoticeContent();
        notice.setOpen(open);
        notice.setLink(link);
        notice.setApp(app);
        notice.setApp_key("");
        return notice;
    }

    @Test
    public void aNoticeOpensTheWayItSays() {
        // An open value of "link" sends the link through the same rules as activityJump: the app's
        // scheme reaches the sign camera and a web address reaches the browser.
        RouterServiceUtil.getAppCenterJumpService().noticeClick(notice("link", "altano://sign", "news"));
        assertEquals(AYCameraSignActivity.class.getName(), screen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        RouterServiceUtil.getAppCenterJumpService().noticeClick(notice("link", "https://example.org/n/7", "news"));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://example.org/n/7", ((WebBrowserParam) web.getParcelableExtra("webBrowserParam")).getUrl());
        // With the app value pwdsecureremind the password screen opens, and isForce must be false;
        // the default of true in getBooleanExtra makes the check fail if the extra is missing.
        RouterServiceUtil.getAppCenterJumpService().noticeClick(notice("qyurl", "x", "pwdsecureremind"));
        Intent password = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), screen(password));
        assertFalse(password.getBooleanExtra("isForce", true));
        // An open value of "forbidden" starts nothing, so no started intent is queued.
        RouterServiceUtil.getAppCenterJumpService().noticeClick(notice("forbidden", "", "news"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLinkNoRuleTakesShowsTheLinkErrorAndOpensNothing() {
        // notes:today matches no rule, so open returns null and the link error string is shown as
        // a toast.
        assertNull(open("notes:today", ""));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qy_resource_link_error),
                ShadowToast.getTextOfLatestToast());
    }
}
