/*
 * Drives the about flow end to end under Robolectric: the personal-centre route is followed to
 * AccountSettingsActivity, its about row to AboutAppActivity, and that page's update row to
 * AboutGalveZaVersionUpdateActivity, with each hop read back through next(). The reply for the
 * version check is set in StandIn before any page opens. StandIn's request log is read afterwards
 * to confirm the query the update page sent. Before each test StandIn's answers are cleared and a
 * user with id u1 is put in Cache, and that entry is deleted after the test.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.widget.TextView;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.component_ayprivate.aboutqycloud.AboutAppActivity;
import com.galveza.component_ayprivate.aboutqycloud.AboutGalveZaVersionUpdateActivity;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.view.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "about", opened from the personal centre, shows the installed version; its update
 * row opens the release notes and asks the server, which offers a newer version in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Path of the version check, used both to set its reply and to find the sent request in
     * StandIn's log.
     */
    private static final String CHECK = "/napi/m/thirdParty/appVersion";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() throws Exception {
        StandIn.clear();
        User me = new User();
        me.setUserId("u1");
        Cache.put("CacheKey_USER", me);
        StandIn.openTapGuards();
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent from its queue as it returns it, so
     * each call yields the next page started and never the same one twice.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void updateRowOffersTheServersNewerVersion() {
        // The reply carries versionCode 99999 and content 新功能, and the dialog checked later must
        // show that content as its message.
        StandIn.answer("GET", CHECK, 200, "{\"status\":200,\"data\":{\"versionCode\":99999,\"apkvision\":\"9.9.9\",\"content\":\"新功能\"}}");
        AyPrivateServiceUtil.navigateAccountSettingsPage("");
        Robolectric.buildActivity(AccountSettingsActivity.class, next()).setup().get().findViewById(R.id.ayp_about_menu).performClick();
        Intent intent = next();
        assertEquals(AboutAppActivity.class.getName(), intent.getComponent().getClassName());
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, intent).setup().get();
        // Only a non-empty version text is required, so the check holds whatever version the build
        // reports.
        assertTrue(((TextView) about.findViewById(R.id.aboutqycloud_version_text)).getText().length() > 0);

        about.findViewById(R.id.update_layout).performClick();
        intent = next();
        assertEquals(AboutGalveZaVersionUpdateActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(AboutGalveZaVersionUpdateActivity.class, intent).setup();
        // The dialog appears only after StandIn answers, so the test polls with runUntil for up to
        // ten seconds instead of checking right after setup, and a false result fails the test.
        assertTrue(StandIn.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, Duration.ofSeconds(10)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新功能", dialog.getMessageView().getText().toString());
        // findFirst().get() throws if no request to CHECK was logged, so this line also fails the
        // test when the page never asked.
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals(CHECK)).findFirst().get();
        assertTrue(sent.query.contains("platform=android"));
    }
}
