/*
 * Drives the WeChat sign-in from the login screen through the bind screen against canned StandIn
 * answers, then checks the bind request and the cached user. The server starts once for the class.
 * Before each test its state is cleared and the cached user deleted, and after each test the user
 * is deleted again. All answers are registered before the login screen opens. The bind screen's
 * intent is then caught among started activities, built by hand, filled in and submitted, and the
 * recorded bind form is decoded and inspected.
 */
package com.galveza.component_login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A WeChat sign-in (stand-in SDK) that no account owns leads from the login screen to
 * the bind screen; signing in there with a password binds the identity to that account.
 */
@RunWith(RobolectricTestRunner.class)
public class OauthBindTest {
    /**
     * The same path is both answered and looked up among recorded requests, so the two must match
     * exactly.
     */
    private static final String BIND = "/sapi/oauth/bind";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        // Clearing StandIn and dropping the cached user before each test means the user checked at
        // the end can only come from this test's login.
        StandIn.clear();
        Cache.delete("CacheKey_USER");
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    @Test
    public void unknownIdentityIsBoundAfterPasswordLogin() throws Exception {
        // userId "false" is the answer for an identity no account owns, which leads to the bind
        // screen. s5 is the sign expected back in the bind form.
        StandIn.answer("GET", "/sapi/oauth/uid", 200, "{\"status\":200,\"code\":1000000,\"result\":{\"userId\":\"false\",\"sign\":\"s5\"}}");
        StandIn.answer("POST", "/sapi/login/v2", 200, "{\"status\":200,\"code\":1000000,\"result\":{\"needVerifyTwo\":false}}");
        // u1 is the user id expected in the cache once the bind completes.
        StandIn.answer("GET", "/sapi/login/userInfo", 200, "{\"status\":200,\"code\":1000000,\"result\":{\"userId\":\"u1\",\"entId\":\"e1\"}}");
        StandIn.answer("POST", BIND, 200, "{\"status\":200,\"code\":1000000,\"result\":\"true\"}");
        ARouter.getInstance().build("/login/login").navigation();
        // Under Robolectric, navigation only records the started intent, so the login screen is
        // built from that intent and taken through setup by hand.
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StandIn.runUntil(() -> login.findViewById(R.id.login_wechat) != null, Duration.ofSeconds(2));
        login.findViewById(R.id.login_wechat).performClick();

        // A one-slot array lets the lambda keep the matching intent, since locals a lambda
        // captures must be effectively final.
        Intent[] bind = new Intent[1];
        assertTrue(StandIn.runUntil(() -> {
            // Each poll pops one started intent and drops intents for other screens. Polling goes
            // on until the bind screen's intent turns up or 10 s pass.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && OauthBindActivity.class.getName().equals(next.getComponent().getClassName())) {
                bind[0] = next;
            }
            return bind[0] != null;
        }, Duration.ofSeconds(10)));
        // The platform arrives as the sharemediatype extra, and its value Wechat matches the type
        // sent in the bind form.
        assertEquals("Wechat", bind[0].getStringExtra("sharemediatype"));
        Activity screen = Robolectric.buildActivity(OauthBindActivity.class, bind[0]).setup().get();
        ((EditText) screen.findViewById(R.id.et_user)).setText("hanmm");
        ((EditText) screen.findViewById(R.id.et_password)).setText("Secret123");
        screen.findViewById(R.id.bt_bind_login).performClick();

        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", BIND), Duration.ofSeconds(10)));
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals(BIND)).findFirst().get();
        // The recorded body is URL-encoded, so it is decoded first and the checks below compare
        // plain key=value text.
        String form = URLDecoder.decode(sent.body, "UTF-8");
        assertTrue(form, form.contains("type=Wechat") && form.contains("openId=standin-weixin") && form.contains("sign=s5"));
        assertEquals("u1", ((User) Cache.get("CacheKey_USER")).getUserId());
        assertNull("the password is not kept", ((User) Cache.get("CacheKey_USER")).getPassword());
    }
}
