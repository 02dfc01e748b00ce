/*
 * Drives the IM sign-in through ImServiceImpl.connect against the StandIn server, and each test
 * primes that server with one answer for the token path. A shared helper starts the sign-in and
 * stores whichever callback fires in one of two per-instance references. It then pumps StandIn
 * until one of them is set. The tests then check the callback result, the static token, the
 * connection state, any started activity and how many token requests the server logged.
 */
package com.galveza.component_chat;

import android.content.Intent;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.standin.StandIn;
import com.galveza.baseview.AppManager;
import com.galveza.component_chat.interimpl.ImServiceImpl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app signs in to the IM service with the token the server hands out; a refused
 * token is fetched again up to three times; status 2101 opens the forced-upgrade page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ImConnectTest {
    private static final String TOKEN = "/api2/chat/token";
    /**
     * JUnit builds a fresh instance for each test, so both references start null every time, and
     * connect() waits on either one being set.
     */
    private final AtomicReference<String> connected = new AtomicReference<>();
    private final AtomicReference<ApiException> failed = new AtomicReference<>();

    @BeforeClass
    public static void server() {
        // Started once for the whole class; clean() only clears its answers and its log, so every
        // test shares the same server.
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // Logging out first keeps a connection left by an earlier test from satisfying the
        // CONNECTED check.
        RongIM.getInstance().logout();
    }

    private void connect() {
        ImServiceImpl.connect("u-1", new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String imUserId) {
                connected.set(imUserId);
            }

            @Override
            public void onFail(ApiException e) {
                failed.set(e);
            }
        });
        // Returns once either callback has fired or ten seconds pass; on timeout both references
        // stay null and the assertions that follow fail.
        StandIn.runUntil(() -> connected.get() != null || failed.get() != null, Duration.ofSeconds(10));
    }

    private long tokenRequests() {
        // Counts only requests to the token path, in the log read through the object
        // StandIn.start() returns; clean() empties it before each test.
        return StandIn.start().requests().stream().filter(r -> r.path.equals(TOKEN)).count();
    }

    @Test
    public void connectsWithTheTokenTheServerHandsOut() {
        StandIn.answer("GET", TOKEN, 200, "{\"status\":1200,\"token\":\"standin-token:im0000101\",\"imUserId\":\"im0000101\"}");
        connect();
        assertEquals("im0000101", connected.get());
        assertEquals("standin-token:im0000101", AppManager.imToken);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals("im0000101", RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void refusedTokenIsFetchedAgainThreeTimesThenFails() {
        // Every token request gets the same refused token, so each refetch fails again until the
        // attempts run out.
        StandIn.answer("GET", TOKEN, 200, "{\"status\":1200,\"token\":\"expired\",\"imUserId\":\"im0000101\"}");
        connect();
        assertNull(connected.get());
        assertNotNull(failed.get());
        assertEquals(1001, failed.get().code);
        // Exactly three token requests are expected, so the retry loop must neither stop early nor
        // go past its limit.
        assertEquals(3, tokenRequests());
    }

    @Test
    public void forcedUpgradeStatusOpensTheUpgradePage() {
        StandIn.answer("GET", TOKEN, 200, "{\"status\":2101,\"msg\":\"请升级到新版本\"}");
        connect();
        assertNull(connected.get());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getComponent().getClassName().endsWith("AppForcedUpgradeActivity"));
        // The server's msg reaches the upgrade page under this extra key.
        assertEquals("请升级到新版本", started.getStringExtra("app_forced_upgrade_msg"));
        // One request only: this status ends the sign-in without any refetch, unlike the refused
        // token above.
        assertEquals(1, tokenRequests());
    }
}
