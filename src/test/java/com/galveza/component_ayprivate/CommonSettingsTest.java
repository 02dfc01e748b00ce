/*
 * Checks the general settings page reached from the personal centre. Every test walks the same
 * route through the shared helpers, which take each started intent from the Robolectric
 * application shadow and build the next activity from it. The StandIn server is started once per
 * class and cleared before each test. Cached values and the config override set here are shared
 * with the app, so the tear-down puts back the defaults that later tests expect.
 */
package com.galveza.component_ayprivate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.base.utils.ConfigUtil;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.component_login.LoginActivity;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.view.MenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * General settings, opened from the personal centre; the call reminder set on its
 * own page shows on the settings page. While the app is in store review the page
 * offers account deletion, which disables the user on the server and goes back to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSettingsTest {
    /**
     * The space-e1 segment matches the enterprise id e1 cached in clean; the same exact string
     * registers the answer and later finds the sent request.
     */
    private static final String DISABLE = "/space-e1/sapi/user/organization/user/disable";

    @BeforeClass
    public static void server() {
        // Runs once for the class; later StandIn.start() calls in the tests are used only to reach
        // the server's recorded requests.
        StandIn.start();
    }

    @Before
    public void clean() {
        // Drops answers and recorded requests from the previous test, so StandIn.got and request
        // searches see only this test's traffic.
        StandIn.clear();
        User me = new User();
        me.setUserId("u1");
        me.setRealName("韩梅梅");
        Cache.put("CacheKey_USER", me);
        Cache.put("CacheKey_USER_ENT_ID", "e1");
        // The reminder flag starts false so the settings row first reads status_off; its key ends
        // with the cached user id u1.
        Cache.put("can_user_callu1", false);
    }

    @After
    public void review() {
        // Resets review mode, the language choice and the cached user, so a test that turned
        // review on or picked English does not change how the next one opens the page.
        Cache.delete("CacheKey_USER");
        JSONObject off = new JSONObject();
        off.put("during_review", false);
        ConfigUtil.override(off);
        f.n.a.e_2.h(RuntimeEnvironment.getApplication(), null);
        Cache.put("MultiLanguageSettingsKey", 0);
    }

    /**
     * Consumes the next started intent and fails at once when nothing was started, instead of
     * failing later with a null component.
     */
    private static Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Route to personal centre, tap its normal-settings row, then settings; the controller is
     * returned, not the activity, so callers can drive the lifecycle.
     */
    private ActivityController<CommonSettingsActivity> openFromPersonalCentre() throws Exception {
        StandIn.openTapGuards();
        AyPrivateServiceUtil.navigateAccountSettingsPage("");
        Activity centre = Robolectric.buildActivity(AccountSettingsActivity.class, next()).setup().get();
        centre.findViewById(R.id.ayp_normal_menu).performClick();
        Intent intent = next();
        assertEquals(CommonSettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommonSettingsActivity.class, intent).setup();
    }

    @Test
    public void callReminderSetOnItsPageShowsInSettings() throws Exception {
        ActivityController<CommonSettingsActivity> settings = openFromPersonalCentre();
        // The row is kept across pause and resume, so the later assertion reads the same view
        // again.
        MenuView row = settings.get().binding.callRemind;
        assertEquals(settings.get().getString(R.string.status_off), row.getRightLabelTextView().getText().toString());

        row.performClick();
        CallRemindSettingActivity remind = Robolectric.buildActivity(CallRemindSettingActivity.class, next()).setup().get();
        remind.switchItem.getRightSwitchButton().setChecked(true);
        // Checking the switch writes the flag to the cache straight away, before the reminder page
        // is left.
        assertTrue(Cache.get("can_user_callu1", false));

        // Pausing and resuming makes the page show the flag again; without it the label would
        // still read status_off.
        settings.pause().resume();
        assertEquals(settings.get().getString(R.string.status_on), row.getRightLabelTextView().getText().toString());
    }

    @Test
    public void deletionOnlyDuringReviewThenDisablesAndLogsOut() throws Exception {
        // Review mode is off by default, so the deletion row is hidden on the first opening.
        assertEquals(View.GONE, openFromPersonalCentre().get().binding.unregisterAccount.getVisibility());

        JSONObject on = new JSONObject();
        on.put("during_review", true);
        ConfigUtil.override(on);
        // The disable answer must be registered before the confirm tap, because the request goes
        // out as soon as it is confirmed.
        StandIn.answer("POST", DISABLE, 200, "{\"status\":200,\"code\":1000000}");
        CommonSettingsActivity settings = openFromPersonalCentre().get();
        assertEquals(View.VISIBLE, settings.binding.unregisterAccount.getVisibility());
        settings.binding.unregisterAccount.performClick();
        Intent intent = next();
        assertEquals(UnRegisterAccountActivity.class.getName(), intent.getComponent().getClassName());
        Activity unregister = Robolectric.buildActivity(UnRegisterAccountActivity.class, intent).setup().get();
        unregister.findViewById(R.id.unregister_confirm).performClick();

        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", DISABLE), Duration.ofSeconds(10)));
        // The body is searched for the cached user id u1, so the request disables the signed-in
        // user.
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals(DISABLE)).findFirst().get();
        assertTrue(sent.body.contains("\"userId\":\"u1\""));
        assertTrue(StandIn.runUntil(() -> {
            // peekNextStartedActivity leaves the intent queued, so the condition holds once the
            // login screen is the next one started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return started != null && LoginActivity.class.getName().equals(started.getComponent().getClassName());
        }, Duration.ofSeconds(10)));
    }

    @Test
    public void languagePickedInTheDialogIsKeptAndAskedOfTheServer() throws Exception {
        // The locale answer has an empty result; the test checks only that the request is sent.
        StandIn.answer("GET", "/api2/config/locale", 200, "{\"status\":200,\"result\":{}}");
        CommonSettingsActivity settings = openFromPersonalCentre().get();
        settings.binding.dialogSetting.performClick();
        // The result of this wait is not asserted; the assertNotNull below fails if the English
        // option never appeared.
        StandIn.runUntil(() -> settings.getWindow().getDecorView().findViewById(R.id.ayp_english_option) != null, Duration.ofSeconds(5));
        View english = settings.getWindow().getDecorView().findViewById(R.id.ayp_english_option);
        assertNotNull(english);
        StandIn.openTapGuards();
        ((View) english.getParent()).performClick();
        // English is stored as 1; the tear-down writes 0 back.
        assertEquals(1, (int) Cache.get("MultiLanguageSettingsKey", 0));
        // The choice must also reach the server as a locale=en-US query.
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream().anyMatch(r -> r.query != null && r.query.contains("locale=en-US")), Duration.ofSeconds(10)));
    }
}
