package com.galveza.component_ayprivate;

import android.content.Intent;
import android.widget.EditText;

import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Two-step verification opens by its route, sends a code to the bound phone and turns
 * the check on with it; a code the server refuses shows its message and keeps the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoValidateTest {
    private static final String SEND = "/api2/verifycode/sms/send/verifytwo";
    private static final String VERIFY = "/space-e1/sapi/sysuser/authing/verifyTwo";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // Only the enterprise id is cached; no user is signed in for this screen.
        Cache.put("CacheKey_USER_ENT_ID", "e1");
    }

    @Test
    public void codeTurnsTheCheckOn() {
        StandIn.answer("GET", SEND, 200, "{\"status\":200,\"result\":\"验证码已发送\"}");
        StandIn.answer("POST", VERIFY, 200, "{\"status\":200,\"code\":1000001,\"msg\":\"验证码错误\"}");
        AyPrivateServiceUtil.navigateTwoStepVerityPage("1", false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TwoValidateActivity activity = Robolectric.buildActivity(TwoValidateActivity.class, intent).setup().get();

        activity.findViewById(R.id.two_validate_get_sms_tv).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", SEND), Duration.ofSeconds(10)));
        StandInServer.Request send = StandIn.start().requests().stream().filter(r -> r.path.equals(SEND)).findFirst().get();
        assertTrue(send.query.contains("control=1"));

        ((EditText) activity.findViewById(R.id.two_validate_sms_et)).setText("111111");
        activity.findViewById(R.id.two_validate_complete_bt).performClick();
        assertTrue(StandIn.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // A refused code must leave the screen open for another try.
        assertFalse(activity.isFinishing());

        StandIn.answer("POST", VERIFY, 200, "{\"status\":200,\"code\":1000000}");
        ((EditText) activity.findViewById(R.id.two_validate_sms_et)).setText("123456");
        activity.findViewById(R.id.two_validate_complete_bt).performClick();
        assertTrue(StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(10)));
        // The last verify request is the one sent with the second code.
        StandInServer.Request last = StandIn.start().requests().stream().filter(r -> r.path.equals(VERIFY)).reduce((a, b) -> b).get();
        // The verify body is JSON that holds the typed code as a string and verifyTwo set to true.
        assertTrue(last.body.contains("\"code\":\"123456\"") && last.body.contains("\"verifyTwo\":true"));
        // There must be exactly two verify calls, one per tap, so neither tap may send twice.
        assertEquals(2, StandIn.start().requests().stream().filter(r -> r.path.equals(VERIFY)).count());
    }
}
