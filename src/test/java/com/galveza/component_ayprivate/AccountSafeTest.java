/*
 * Walks from the personal centre to AccountSafeActivity and then into BindEmailActivity. It first
 * checks what the safety page shows from the userInfo reply, then each way the email bind can go.
 * One bind page is reused across three clicks of its send-code button: a malformed address, an
 * address the uniqueness check refuses, and one it accepts, with the UNIQUE reply changed between
 * clicks. StandIn's log shows which requests went out: the send path must stay untouched until the
 * accepted click, and the final bind request must carry the address and the typed code.
 */
package com.galveza.component_ayprivate;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account and security, opened from the personal centre, shows the server's copy of
 * the user with the phone masked and two-step verification's state. With no email
 * bound its email row binds one by a code sent to the address, once the server finds it unused.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {
    private static final String UNIQUE = "/sapi/user/register/v1/email/unique";
    /**
     * The send and bind paths both carry space-e1, matching the enterprise id put in Cache, while
     * the uniqueness path does not.
     */
    private static final String SEND = "/space-e1/api2/verifycode/email/send/emailbind";
    private static final String BIND = "/space-e1/sapi/sysuser/authing/email";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() throws Exception {
        StandIn.clear();
        StandIn.openTapGuards();
        User me = new User();
        me.setUserId("u1");
        Cache.put("CacheKey_USER", me);
        Cache.put("CacheKey_USER_ENT_ID", "e1");
        Cache.put("CacheKey_login_userid", "u1");
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheMaskedAccountThenBindsAnEmail() {
        // Only the userInfo reply is set for the safety page, with phone 13812345678, loginId
        // hanmm and verifyTwo 1, which the three assertions below read back.
        StandIn.answer("GET", "/sapi/login/userInfo", 200, "{\"status\":200,\"code\":1000000,\"result\":{\"userId\":\"u1\","
                + "\"entId\":\"e1\",\"loginId\":\"hanmm\",\"phone\":\"13812345678\",\"verifyTwo\":1}}");
        StandIn.answer("GET", SEND, 200, "{\"status\":200,\"result\":\"true\"}");
        StandIn.answer("POST", BIND, 200, "{\"status\":200,\"code\":1000000}");
        AyPrivateServiceUtil.navigateAccountSettingsPage("");
        Activity centre = Robolectric.buildActivity(AccountSettingsActivity.class, next()).setup().get();
        centre.findViewById(R.id.ayp_account_safe_menu).performClick();
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class, next()).setup().get();
        MenuView phone = safe.findViewById(R.id.ayp_phone_menu);
        // Masking keeps the first three and last four digits, so 13812345678 becomes 138****5678.
        // The row is polled because it fills only after the reply arrives.
        assertTrue(StandIn.runUntil(() -> "138****5678".equals(phone.getRightLabelTextView().getText().toString()), Duration.ofSeconds(10)));
        assertEquals("hanmm", ((MenuView) safe.findViewById(R.id.ayp_login_account_menu)).getRightLabelTextView().getText().toString());
        // With verifyTwo 1 the two-step row reads the opened string.
        assertEquals(safe.getString(R.string.qy_ayprivate_opened),
                ((MenuView) safe.findViewById(R.id.ayp_two_validate_menu)).getRightLabelTextView().getText().toString());

        safe.findViewById(R.id.ayp_email_menu).performClick();
        Intent intent = next();
        assertEquals(BindEmailActivity.class.getName(), intent.getComponent().getClassName());
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class, intent).setup().get();
        EditText email = bind.findViewById(R.id.bind_email_email_address_et);
        email.setText("li@example");
        // li@example is refused on the spot: the toast is read right after the click with no
        // waiting, and StandIn has logged no send.
        bind.findViewById(R.id.bind_email_get_sms_tv).performClick();
        assertEquals(bind.getString(R.string.qy_ayprivate_email_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(StandIn.got("GET", SEND));
        // Running the main looper's queued tasks here leaves nothing from this click pending when
        // the next address is tried.
        shadowOf(Looper.getMainLooper()).idle();

        email.setText("li@example.com");
        // The UNIQUE reply is set only now, after the malformed try. With code 1000409 the page
        // shows the reply's msg as a toast and still sends no code.
        StandIn.answer("GET", UNIQUE, 200, "{\"status\":200,\"code\":1000409,\"msg\":\"邮箱已被使用\"}");
        bind.findViewById(R.id.bind_email_get_sms_tv).performClick();
        assertTrue(StandIn.runUntil(() -> "邮箱已被使用".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertFalse(StandIn.got("GET", SEND));
        shadowOf(Looper.getMainLooper()).idle();

        // Replacing the UNIQUE reply with code 1000000 and result true lets the same button go on
        // to the send request.
        StandIn.answer("GET", UNIQUE, 200, "{\"status\":200,\"code\":1000000,\"result\":true}");
        bind.findViewById(R.id.bind_email_get_sms_tv).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", SEND), Duration.ofSeconds(10)));
        // The address travels percent-encoded, so @ appears as %40 in the uniqueness query.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals(UNIQUE) && r.query.contains("email=li%40example.com")));
        // codeSendable turns false once the code has been sent.
        assertFalse(bind.codeSendable);
        ((EditText) bind.findViewById(R.id.bind_email_sms_code_et)).setText("246810");
        bind.findViewById(R.id.bind_email_complete_bt).performClick();
        // Completing with the typed code finishes the page after the BIND reply, so the test polls
        // on isFinishing.
        assertTrue(StandIn.runUntil(bind::isFinishing, Duration.ofSeconds(10)));
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals(BIND)).findFirst().get();
        // The bind body must hold both the address and the code as JSON string fields.
        assertTrue(sent.body.contains("\"email\":\"li@example.com\"") && sent.body.contains("\"code\":\"246810\""));
    }
}
