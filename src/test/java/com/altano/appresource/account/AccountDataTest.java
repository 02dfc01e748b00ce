/*
 * Runs the user-info request under Robolectric against the answers registered with StandIn and
 * checks what the callback receives. StandIn is started once for the class, and its answers and
 * recorded requests are cleared before each test, so a test sees only its own. await waits until a
 * callback fills its reference and fails the test after ten seconds.
 */
package com.altano.appresource.account;

import android.content.Intent;

import com.galveza.entity.User;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.standin.StandIn;
import com.android.altano.activity.AppForcedUpgradeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A colleague's card data, as the org and form views ask for it (with the server's
 * text kept beside the parsed fields); a forced-upgrade answer opens the upgrade screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDataTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    private static <T> T await(AtomicReference<T> ref) {
        // If the callback never sets the reference within ten seconds, runUntil returns false and
        // the assertion fails instead of returning null.
        assertTrue(StandIn.runUntil(() -> ref.get() != null, Duration.ofSeconds(10)));
        return ref.get();
    }

    @Test
    public void cardDataComesFromTheServer() {
        // The HTTP status is 200 either way; the status inside the JSON is what decides between
        // success, forced upgrade and failure.
        StandIn.answer("GET", "/api2/user/info", 200,
                "{\"status\":200,\"result\":{\"userId\":\"u9\",\"realName\":\"王五\",\"entId\":\"e1\"}}");
        AtomicReference<User> user = new AtomicReference<>();
        AccountInfoServieImpl.getUserBaseInfo("u9", new AyResponseCallback<User>() {
            @Override
            public void onSuccess(User u) {
                user.set(u);
            }
        });
        // Only onSuccess is overridden, so a failed request leaves the reference empty and await
        // times out; the User's result field is expected to hold the server's raw result text.
        assertEquals("王五", await(user).getRealName());
        assertTrue(user.get().result.contains("\"userId\":\"u9\""));
        // start() is called again to reach the running server's record; the id must go to
        // /api2/user/info as a userId query parameter.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api2/user/info") && r.query.contains("userId=u9")));

    }

    @Test
    public void aForcedUpgradeAnswerOpensTheUpgradeScreenAndOtherStatusesFail() {
        // Status 2101 is expected to still reach onSuccess with an empty User, whose realName is
        // "", and to start the upgrade screen with the server's msg under app_forced_upgrade_msg.
        StandIn.answer("GET", "/api2/user/info", 200, "{\"status\":2101,\"msg\":\"请升级到新版本\"}");
        AtomicReference<User> user = new AtomicReference<>();
        AccountInfoServieImpl.getUserBaseInfo("u9", new AyResponseCallback<User>() {
            @Override
            public void onSuccess(User u) {
                user.set(u);
            }
        });
        assertEquals("", await(user).getRealName());
        Intent upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppForcedUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("请升级到新版本", upgrade.getStringExtra("app_forced_upgrade_msg"));

        // Any other status, 500 here, must reach onFail; only onFail is overridden, so a success
        // call would leave error empty and await would fail.
        StandIn.answer("GET", "/api2/user/info", 200, "{\"status\":500,\"msg\":\"x\"}");
        AtomicReference<ApiException> error = new AtomicReference<>();
        AccountInfoServieImpl.getUserBaseInfo("u9", new AyResponseCallback<User>() {
            @Override
            public void onFail(ApiException e) {
                error.set(e);
            }
        });
        await(error);
    }
}
