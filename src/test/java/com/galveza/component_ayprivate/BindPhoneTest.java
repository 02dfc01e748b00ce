/*
 * Drives BindPhoneActivity directly, built from an intent with extra bind set to 0, against
 * StandIn replies for the SMS send and bind paths. The first test follows a code from send to bind
 * and checks both requests. The second moves the main looper's clock through the resend wait, and
 * the third shows that a malformed number sends nothing. The activity's canSendCode is true before
 * and after the countdown and false during it.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a phone by SMS code, with the 60-second resend countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    private static final String SEND = "/api2/verifycode/sms/send/phonebind";
    private static final String BIND = "/space-e1/sapi/sysuser/authing/phone/bind";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // Only the enterprise id is put in Cache, and the bind path below carries the same e1.
        Cache.put("CacheKey_USER_ENT_ID", "e1");
    }

    private BindPhoneActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("bind", "0");
        return Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
    }

    @Test
    public void codeIsSentThenPhoneIsBoundWithIt() {
        // The send reply carries only result, and the flow below still goes on to binding.
        StandIn.answer("GET", SEND, 200, "{\"result\":\"验证码已发送\"}");
        StandIn.answer("POST", BIND, 200, "{\"status\":200,\"code\":1000000}");
        BindPhoneActivity activity = open();
        ((EditText) activity.findViewById(R.id.bind_phone_phone_number_et)).setText("138 0013 8000");
        activity.findViewById(R.id.bind_phone_get_sms_tv).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", SEND), Duration.ofSeconds(10)));
        StandInServer.Request send = StandIn.start().requests().stream().filter(r -> r.path.equals(SEND)).findFirst().get();
        // Spaces typed in the number are stripped, so 138 0013 8000 is sent as phone=13800138000,
        // and the query holds nothing else.
        assertEquals("phone=13800138000", send.query);

        ((EditText) activity.findViewById(R.id.bind_phone_sms_code_et)).setText("654321");
        activity.findViewById(R.id.bind_phone_complete_bt).performClick();
        assertTrue(StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(10)));
        StandInServer.Request bind = StandIn.start().requests().stream().filter(r -> r.path.equals(BIND)).findFirst().get();
        // The bind body repeats the stripped number together with the typed code.
        assertTrue(bind.body.contains("\"phone\":\"13800138000\"") && bind.body.contains("\"code\":\"654321\""));
    }

    @Test
    public void resendWaitsSixtySeconds() {
        StandIn.answer("GET", SEND, 200, "{\"result\":\"验证码已发送\"}");
        BindPhoneActivity activity = open();
        ((EditText) activity.findViewById(R.id.bind_phone_phone_number_et)).setText("13800138000");
        TextView send = activity.findViewById(R.id.bind_phone_get_sms_tv);
        send.performClick();
        // Its result is not asserted: the wait only lets the first send reach StandIn before the
        // clock is moved.
        StandIn.runUntil(() -> StandIn.got("GET", SEND), Duration.ofSeconds(10));

        // Thirty seconds into the sixty-second wait the button still shows a countdown in
        // brackets. A click then sends nothing, so one send stays logged.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(activity.canSendCode);
        assertTrue(send.getText().toString().startsWith("("));
        send.performClick();
        assertEquals(1, StandIn.start().requests().stream().filter(r -> r.path.equals(SEND)).count());

        // Another 31 seconds makes 61 in all, past the wait, so sending is allowed again and the
        // label reads resend.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(activity.canSendCode);
        assertEquals(activity.getString(R.string.qy_ayprivate_resend_code), send.getText().toString());
    }

    @Test
    public void invalidPhoneSendsNothing() {
        BindPhoneActivity activity = open();
        ((EditText) activity.findViewById(R.id.bind_phone_phone_number_et)).setText("12345");
        activity.findViewById(R.id.bind_phone_get_sms_tv).performClick();
        // A condition that never holds makes runUntil spend its full 300 ms, giving any send time
        // to reach StandIn before the check.
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        assertFalse(StandIn.got("GET", SEND));
        // A refused number starts no countdown, so canSendCode stays true.
        assertTrue(activity.canSendCode);
    }
}
