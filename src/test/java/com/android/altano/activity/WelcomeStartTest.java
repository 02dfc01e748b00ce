package com.android.altano.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.altano.appresource.entity.VersionInfo;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.tencent.mmkv.MMKV;

import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-SHELL-01: the app starts from the manifest's launcher through its own Application and, with
 * nobody logged in, opens the login screen by its route; start-up goes on when the server fails.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {
    /**
     * The three start-up endpoints, given without query, because StandIn.got and the recorded
     * requests compare the path alone.
     */
    private static final String CONFIG = "/napi/m/thirdParty/appConfig";
    private static final String ASSETS = "/napi/m/thirdParty/appAssets";
    private static final String VERSION = "/napi/m/thirdParty/appVersion";
    private static final String LOGIN = "com.galveza.component_login.LoginActivity";

    /**
     * Holds every intent the application started, gathered across calls to startedActivity. The
     * shadow hands each intent out only once, so this list keeps the earlier ones for later checks
     * and for the "started: " failure messages. JUnit makes a new instance per test, so the list
     * starts empty each time.
     */
    private final List<Intent> started = new ArrayList<>();

    @BeforeClass
    public static void server() {
        // Must run in @BeforeClass and not @Before, because start() sets altano.server.url and the
        // application reads it when it starts.
        StandIn.start();
    }

    @Before
    public void clean() {
        // Drops earlier answers, so any endpoint a test leaves unanswered gets 404. Also forgets
        // recorded requests, so got() sees only this test's calls, and reopens the tap guards.
        StandIn.clear();
        // Removes a user an earlier test cached, so start-up sees nobody logged in unless the test
        // stores one itself.
        Cache.delete("CacheKey_USER");
    }

    /** The login screen opens by its route: skipped (not failed) while the login table is out of the build. */
    private static void assumeLoginRoute() {
        // Uses Assume and not assert, so a build without the "login" route group reports the test
        // as skipped rather than failed.
        Assume.assumeTrue("route table of /login/login is not in the build yet",
                ARouter$$Root$$app.groupsInBuild().contains("login"));
    }

    private Activity launch() {
        return launch(new Intent());
    }

    /** Starts the launcher with the extras of extras (a push or shortcut start). */
    private Activity launch(Intent extras) {
        // The manifest's Application: the hot-fix loader's stub, which starts BaseApplication.
        Application app = RuntimeEnvironment.getApplication();
        // Checks that start-up went through the manifest's Application and that BaseApplication's
        // static instance is set, which shows the app's own start-up ran.
        assertTrue(app instanceof SophixStubApplication);
        assertNotNull(BaseApplication.baseApplication);
        // Builds the intent the home screen would send. putExtras copies the given intent's extras
        // onto it, so the empty Intent from launch() adds nothing.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs the lifecycle through resume before returning; the test then drives
        // everything else by pumping the looper.
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    /** Runs start-up until an activity of the class is started; returns its intent. */
    private Intent startedActivity(String className) {
        // Each pass drains the intents started since the last pass into started, then looks for
        // the class name. It runs for up to 15 s, idling the main looper 100 ms at a time while
        // server answers arrive on background threads.
        StandIn.runUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(next);
            }
            return started.stream().anyMatch(i -> className.equals(i.getComponent().getClassName()));
        }, Duration.ofSeconds(15));
        // Returns the first intent for the class, or null if start-up never reached it. runUntil's
        // own result is ignored so that callers can assert non-null with the started list in the
        // message.
        return started.stream().filter(i -> className.equals(i.getComponent().getClassName())).findFirst().orElse(null);
    }

    @Test
    public void startsOnLoginScreenWhenNobodyIsLoggedIn() {
        assumeLoginRoute();
        // All three endpoints answer 200. The config carries login_bg, which the last assertion
        // expects in the cache under login_bg_key.
        StandIn.answer("GET", CONFIG, 200, "{\"status\":200,\"data\":{\"login_bg\":\"http://localhost/bg.png\"}}");
        StandIn.answer("GET", ASSETS, 200, "{\"status\":200,\"data\":[]}");
        StandIn.answer("GET", VERSION, 200, "{\"status\":200,\"data\":null}");
        Activity welcome = launch();

        // First start: the agreement screen; the user agrees.
        ShadowActivity shadow = shadowOf(welcome);
        // On first start the welcome screen starts the agreement screen for a result. The test
        // waits up to 15 s for that request to appear.
        assertTrue(StandIn.runUntil(() -> shadow.peekNextStartedActivityForResult() != null, Duration.ofSeconds(15)));
        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        assertEquals(GetPermissionActivity.class.getName(), agreement.intent.getComponent().getClassName());
        // Robolectric only records the started activity, so the test builds GetPermissionActivity
        // from the same intent, taps agree, and hands its result code back to welcome with no data
        // intent.
        Activity permission = Robolectric.buildActivity(GetPermissionActivity.class, agreement.intent).setup().get();
        permission.findViewById(com.android.altano.safety.R.id.start_agreement_agree).performClick();
        shadow.receiveResult(agreement.intent, shadowOf(permission).getResultCode(), null);

        Intent login = startedActivity(LOGIN);
        assertNotNull("started: " + started, login);
        assertTrue(welcome.isFinishing());
        // Agreeing stores agreement_version500 in the app config. The other tests set this same
        // flag directly so they skip the agreement screen.
        assertTrue(Cache.getAppConfig().decodeBool("agreement_version500", false));
        // Each of the three start-up endpoints must have been called, not just the first.
        assertTrue(StandIn.got("GET", CONFIG) && StandIn.got("GET", ASSETS) && StandIn.got("GET", VERSION));
        assertEquals("http://localhost/bg.png", Cache.get("login_bg_key"));
    }

    @Test
    public void serverErrorsOrNoAnswerDoNotStopStart() {
        assumeLoginRoute();
        // Config answers 500, version answers 200 with a body that is not JSON, and assets stays
        // unanswered: three different failures.
        StandIn.answer("GET", CONFIG, 500, "{}");
        StandIn.answer("GET", VERSION, 200, "not json");
        // appAssets: nothing in the data folder, so 404.
        Cache.getAppConfig().encode("agreement_version500", true);
        launch();

        assertNotNull("started: " + started, startedActivity(LOGIN));
        // The assets request is still sent even though the config call failed before it.
        assertTrue(StandIn.got("GET", ASSETS));
        // A failed version check turns update prompts off and goes on.
        assertFalse(MMKV.mmkvWithID("ApkUpdate").decodeBool("updatePrompt", true));
    }

    /** A logged-in user taps a push: the main screen opens on the chat tab and offers the newer version. */
    @Test
    public void aPushStartEndsOnTheChatTabAndOffersTheUpdate() {
        // The version answer has versionCode 999 and content 新功能, which the test expects as the
        // message of the latest dialog. Unlike the forced-update test, it carries no forceUpdate
        // field.
        StandIn.answer("GET", VERSION, 200, "{\"status\":200,\"data\":{\"versionCode\":999,\"apkvision\":\"9.9.9\",\"content\":\"新功能\"}}");
        // The tabs endpoint fails with 500, yet the test below still expects tab entities to
        // appear.
        StandIn.answer("GET", "/api2/portal/tabs", 500, "");
        Cache.getAppConfig().encode("agreement_version500", true);
        // A user cached under CacheKey_USER makes start-up treat someone as logged in. clean()
        // deletes it before the next test.
        com.altano.appresource.entity.User user = new com.altano.appresource.entity.User();
        user.setUserId("u1");
        Cache.put("CacheKey_USER", user);
        // These are the extras of a notification tap, PushClickType notification with targetId
        // im0000002. The test expects them to end on the chat tab.
        launch(new Intent().putExtra("PushClickType", "notification").putExtra("targetId", "im0000002"));

        Intent main = startedActivity(com.android.ayplatform.activity.MainActivity.class.getName());
        assertNotNull("started: " + started, main);
        // Builds MainActivity from the intent welcome started, because Robolectric only records
        // started activities.
        com.android.ayplatform.activity.MainActivity screen = Robolectric.buildActivity(com.android.ayplatform.activity.MainActivity.class, main).setup().get();
        // Waits up to 10 s for the tab list to fill, since the index lookup on the next line needs
        // at least one entry.
        assertTrue(StandIn.runUntil(() -> !screen.getTabEntities().isEmpty(), Duration.ofSeconds(10)));
        assertEquals(com.android.ayplatform.activity.MainActivity.TAB_CHAT, screen.getTabEntities().get(screen.getCurrentIndex()).getId());
        assertEquals("新功能", ((com.galveza.view.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessageView().getText().toString());
    }

    @Test
    public void forcedUpdateOpensUpgradeScreenInsteadOfLogin() {
        // forceUpdate true with a download url, answered for the version call only. The other
        // endpoints get 404.
        StandIn.answer("GET", VERSION, 200,
                "{\"status\":200,\"data\":{\"versionCode\":999,\"apkvision\":\"9.9.9\",\"forceUpdate\":true,\"url\":\"http://localhost/app.apk\"}}");
        Cache.getAppConfig().encode("agreement_version500", true);
        launch();

        Intent upgrade = startedActivity(AppForcedUpgradeActivity.class.getName());
        assertNotNull("started: " + started, upgrade);
        // The upgrade screen receives the version answer as a parcelable under version_info, read
        // back here by its apkvision.
        VersionInfo info = upgrade.getParcelableExtra("version_info");
        assertEquals("9.9.9", info.getApkvision());
        // A forced update replaces the login screen: no started intent may name LOGIN.
        assertTrue(started.stream().noneMatch(i -> LOGIN.equals(i.getComponent().getClassName())));
    }
}
