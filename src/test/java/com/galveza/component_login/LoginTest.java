/*
 * Runs the login screen under Robolectric against StandIn, which answers each request path with a
 * fixed JSON body and records what was sent. Each test registers answers, opens the screen by its
 * route, types and clicks, then polls with StandIn.runUntil until the expected screen starts or
 * the request arrives. It then checks the recorded form fields and the cached user. Started
 * intents are drained from the application's queue into a list, so a test can search them more
 * than once and print them all when an assertion fails.
 */
package com.galveza.component_login;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen opens by its route, sends the account and the RSA-encrypted
 * password, and goes on to the main screen, to the SMS second step or to the forced upgrade as the
 * server answers; a refusal shows the server's message and lets the user try again.
 * The SMS step refuses a wrong code with the server's message; a right one caches the user and
 * the login screen goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String LOGIN = "/sapi/login/v2";
    private static final String USER_INFO = "/sapi/login/userInfo";
    private static final String CHECK = "/sapi/login/verifytwo/check";

    /**
     * JUnit makes a new instance for each test, so this list starts empty each time, and intents
     * taken off the queue are kept only here.
     */
    private final List<Intent> started = new ArrayList<>();

    @BeforeClass
    public static void server() {
        // Started once for the class; tests call StandIn.start() again later to read the recorded
        // requests.
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // Without these deletes, a user or login name left by an earlier test could satisfy or
        // break the cache assertions.
        Cache.delete("CacheKey_USER");
        Cache.delete("CacheKey_login_name");
    }

    private Activity openLoginScreen() {
        ARouter.getInstance().build("/login/login").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The result of runUntil is ignored here, so if the button never appears within two
        // seconds, a later lookup fails instead.
        StandIn.runUntil(() -> activity.findViewById(R.id.login) != null, Duration.ofSeconds(2));
        return activity;
    }

    private void logIn(Activity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.cardNumAuto)).setText(account);
        ((EditText) activity.findViewById(R.id.Pass)).setText(password);
        View submit = activity.findViewById(R.id.login);
        // With an empty password the button stays disabled, so this guards that both typed values
        // reached the form before the click.
        assertTrue(submit.isEnabled());
        submit.performClick();
    }

    private Intent startedActivity(String className) {
        StandIn.runUntil(() -> {
            Intent next;
            // Each poll drains every queued intent, because one login may start several screens
            // before the wanted one.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(next);
            }
            return started.stream().anyMatch(i -> i.getComponent() != null && className.equals(i.getComponent().getClassName()));
        }, Duration.ofSeconds(10));
        // Returns null when the ten seconds run out, which leaves the caller's assertNotNull to
        // print everything that was started.
        return started.stream().filter(i -> i.getComponent() != null && className.equals(i.getComponent().getClassName())).findFirst().orElse(null);
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            // The split limit of 2 keeps any '=' after the first inside the value, and decoding
            // after the split means %26 or %3D in a value can't break the pairs. For example,
            // a=1&b=x%3D%3D&c gives a→1, b→x== and c→"". URLDecoder also turns + into a space, and
            // a repeated key keeps its last value.
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    private static String decrypt(String sent) throws Exception {
        PrivateKey key;
        // If the key resource is missing, getResourceAsStream returns null and readAllBytes
        // throws.
        try (InputStream in = LoginTest.class.getResourceAsStream("/base/rsa_private_key.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            // Anything before the BEGIN line is dropped, then the armour lines and all whitespace
            // are stripped so only the Base64 body remains.
            pem = pem.substring(pem.indexOf("-----BEGIN"));
            byte[] der = Base64.decode(pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""), Base64.DEFAULT);
            // PKCS8EncodedKeySpec accepts only a PKCS#8 body, so the resource must hold a BEGIN
            // PRIVATE KEY block and not a BEGIN RSA PRIVATE KEY block.
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(sent, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    @Test
    public void passwordLoginLandsOnMainScreen() throws Exception {
        StandIn.answer("POST", LOGIN, 200, "{\"status\":200,\"code\":1000000,\"result\":{\"needVerifyTwo\":false,\"userId\":\"u1\"}}");
        StandIn.answer("GET", USER_INFO, 200, "{\"status\":200,\"code\":1000000,\"result\":{\"userId\":\"u1\",\"entId\":\"e1\",\"realName\":\"张三\"}}");
        Activity login = openLoginScreen();
        // The '@' and the space make the password pass through URL encoding as well as RSA, and
        // the decrypt below must give it back exactly.
        logIn(login, "zhangsan", "p@ss word");

        assertNotNull("started: " + started, startedActivity("com.android.ayplatform.activity.MainActivity"));
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals(LOGIN)).findFirst().get();
        Map<String, String> fields = form(sent.body);
        assertEquals("zhangsan", fields.get("loginId"));
        assertEquals("pwd", fields.get("grantType"));
        assertEquals("RSA", fields.get("encryptType"));
        // The sent password must not contain the plain text; only decrypting it with the private
        // key gives it back.
        assertFalse(fields.get("password").contains("p@ss"));
        assertEquals("p@ss word", decrypt(fields.get("password")));
        User user = Cache.get("CacheKey_USER");
        // entId comes from the USER_INFO answer and not the login answer, which shows the user
        // info was fetched and cached after login.
        assertEquals("e1", user.getEntId());
        assertNull("the password is not kept", user.getPassword());
        assertEquals("zhangsan", Cache.get("CacheKey_login_name", ""));
    }

    @Test
    public void smsSecondStepFinishesTheLogin() throws Exception {
        // needVerifyTwo true with an oauthCode sends the login to the SMS step instead of fetching
        // the user info.
        StandIn.answer("POST", LOGIN, 200, "{\"status\":200,\"code\":1000000,\"result\":{\"needVerifyTwo\":true,\"userId\":\"u1\",\"oauthCode\":\"oc-9\"}}");
        StandIn.answer("POST", "/sapi/login/verifytwo/send", 200, "{\"status\":200,\"code\":1000000}");
        // The first check answer refuses with code 1000401 and a message; it is replaced further
        // down so the second try gets through.
        StandIn.answer("POST", CHECK, 200, "{\"status\":200,\"code\":1000401,\"msg\":\"验证码错误\"}");
        StandIn.answer("GET", USER_INFO, 200, "{\"status\":200,\"code\":1000000,\"result\":{\"userId\":\"u1\",\"entId\":\"e1\"}}");
        Activity login = openLoginScreen();
        logIn(login, "zhangsan", "secret12");

        List<Intent> forResult = new ArrayList<>();
        StandIn.runUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            // The SMS screen is started for a result from the login activity, so it appears in
            // that activity's own queue and not in the application's.
            while ((next = shadowOf(login).getNextStartedActivityForResult()) != null) {
                forResult.add(next.intent);
            }
            return forResult.stream().anyMatch(i -> VertificationActivity.class.getName().equals(i.getComponent().getClassName()));
        }, Duration.ofSeconds(10));
        Intent verify = forResult.stream().filter(i -> VertificationActivity.class.getName().equals(i.getComponent().getClassName()))
                .findFirst().orElse(null);
        assertNotNull("started for result: " + forResult, verify);
        // loginId carries the userId from the login answer, not the typed account.
        assertEquals("u1", verify.getStringExtra("loginId"));
        assertEquals("oc-9", verify.getStringExtra("oauthCode"));
        assertFalse(StandIn.got("GET", USER_INFO));

        Activity sms = Robolectric.buildActivity(VertificationActivity.class, verify).setup().get();
        // Opening the SMS screen sends the code without any click, so the test waits for that
        // request before typing.
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/sapi/login/verifytwo/send"), Duration.ofSeconds(10)));
        ((EditText) sms.findViewById(R.id.qy_login_vertification_code)).setText("111111");
        View submit = sms.findViewById(R.id.qy_login_vertification_submit);
        submit.performClick();
        assertTrue(StandIn.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertFalse(sms.isFinishing());
        assertNull(Cache.get("CacheKey_USER"));

        // Registering the same path again replaces the refusing answer, and the second click
        // relies on that.
        StandIn.answer("POST", CHECK, 200, "{\"status\":200,\"code\":1000000}");
        ((EditText) sms.findViewById(R.id.qy_login_vertification_code)).setText("246810");
        submit.performClick();
        assertTrue(StandIn.runUntil(sms::isFinishing, Duration.ofSeconds(10)));
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        // reduce keeps the last CHECK request, which is the second try, so the checked code is the
        // one just typed.
        assertEquals("246810", form(StandIn.start().requests().stream().filter(r -> r.path.equals(CHECK))
                .reduce((a, b) -> b).get().body).get("code"));
        assertEquals("zhangsan", ((User) Cache.get("CacheKey_USER")).getLoginName());
        // The two activities were built separately, so the SMS result is handed to the login
        // screen by hand; only after that does it go on to the main screen.
        shadowOf(login).receiveResult(verify, Activity.RESULT_OK, null);
        assertNotNull("started: " + started, startedActivity("com.android.ayplatform.activity.MainActivity"));
    }

    @Test
    public void status2101OpensForcedUpgradeWithServerMessage() {
        // Status 2101 with a msg, and no code or result, is the forced-upgrade answer.
        StandIn.answer("POST", LOGIN, 200, "{\"status\":2101,\"msg\":\"请升级到最新版本\"}");
        Activity login = openLoginScreen();
        logIn(login, "zhangsan", "secret12");

        Intent upgrade = startedActivity("com.android.altano.activity.AppForcedUpgradeActivity");
        assertNotNull("started: " + started, upgrade);
        assertEquals("请升级到最新版本", upgrade.getStringExtra("app_forced_upgrade_msg"));
    }

    @Test
    public void refusedLoginKeepsTheFormForAnotherTry() {
        StandIn.answer("POST", LOGIN, 200, "{\"status\":401,\"code\":1000401,\"msg\":\"用户名或密码错误\"}");
        Activity login = openLoginScreen();
        logIn(login, "zhangsan", "wrong-one");

        View submit = login.findViewById(R.id.login);
        // Waits for the refused request to arrive and for the button to be enabled, so another try
        // is possible.
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", LOGIN) && submit.isEnabled(), Duration.ofSeconds(10)));
        assertNull(Cache.get("CacheKey_USER"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPasswordSendsNothing() {
        Activity login = openLoginScreen();
        ((EditText) login.findViewById(R.id.cardNumAuto)).setText("zhangsan");
        View submit = login.findViewById(R.id.login);
        assertFalse(submit.isEnabled());
        // performClick calls the click listener even on a disabled view, so this also checks that
        // the handler itself sends nothing.
        submit.performClick();
        // A condition that never holds just runs the loop for 300 ms, which gives any request time
        // to arrive before the check.
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        assertFalse(StandIn.got("POST", LOGIN));
    }
}
