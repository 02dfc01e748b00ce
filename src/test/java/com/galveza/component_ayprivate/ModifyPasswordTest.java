/*
 * Checks the password-change page, opened by its route. The test answers the rules request and
 * waits until the tips text shows that the rules have loaded. It then submits passwords that break
 * one rule each, checks the toasts and that nothing was sent, and finally submits a valid one. It
 * expects the update request and a return to the login screen.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.component_login.LoginActivity;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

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
 * The password change opens by its route under the enterprise's rules (least length,
 * kinds it must hold, forced change); a password that breaks them is not sent; one that keeps them
 * is sent and the user signs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {
    /**
     * The space-e1 segment matches the enterprise id cached in clean.
     */
    private static final String UPDATE = "/space-e1/sapi/sysuser/authing/password";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        User me = new User();
        me.setUserId("u1");
        Cache.put("CacheKey_USER", me);
        Cache.put("CacheKey_USER_ENT_ID", "e1");
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    /**
     * The old password is always Old12345 and the confirmation always equals the new one, so only
     * the enterprise rules can refuse a submission.
     */
    private void type(ModifyPasswordActivity activity, String newPassword) {
        ((EditText) activity.findViewById(R.id.modify_password_old_et)).setText("Old12345");
        ((EditText) activity.findViewById(R.id.modify_password_new_et)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.modify_password_confirm_et)).setText(newPassword);
        activity.findViewById(R.id.modify_password_submit_bt).performClick();
    }

    @Test
    public void rulesDecideWhatIsSent() {
        // The rules ask for at least 8 characters, holding a number and an uppercase letter, with
        // forceModify 2.
        StandIn.answer("GET", "/api2/password/rules", 200, "{\"status\":200,\"result\":{\"ruleType\":1,\"countLeast\":8,"
                + "\"involveAll\":\"number,uppercase\",\"forceModify\":2}}");
        StandIn.answer("POST", UPDATE, 200, "{\"status\":200,\"code\":1000000}");
        AyPrivateServiceUtil.navigateModifyPasswordPage(false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
        TextView tips = activity.findViewById(R.id.modify_password_tips_tv);
        // Waiting for the tips ensures the rules are applied before any password is typed;
        // otherwise the submissions below could be judged without them.
        assertTrue(StandIn.runUntil(() -> tips.getText().length() > 0, Duration.ofSeconds(10)));
        // forceModify 2 from the rules becomes true here, and with it Back leaves the page open.
        assertTrue(activity.forceModify);
        activity.Back();
        assertFalse(activity.isFinishing());

        // Eight characters with digits but no uppercase letter; the toast names the missing
        // uppercase letters.
        type(activity, "abc12345");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("大写字母"));
        // Abc1234 has the kinds but only 7 characters, one short of 8, so the too-short text is
        // formatted with 8.
        type(activity, "Abc1234");
        assertEquals(String.format(activity.getString(R.string.qy_ayprivate_password_too_short), 8), ShadowToast.getTextOfLatestToast());
        // Neither refused password reached the server.
        assertFalse(StandIn.got("POST", UPDATE));

        // Eight characters, uppercase A and digits: every rule holds, so this one is sent.
        type(activity, "Abc12345");
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", UPDATE), Duration.ofSeconds(10)));
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals(UPDATE)).findFirst().get();
        assertTrue(sent.body.contains("\"newPassword\":\"Abc12345\"") && sent.body.contains("\"oldPassword\":\"Old12345\""));
        assertTrue(StandIn.runUntil(() -> {
            // getNextStartedActivity consumes each intent it polls, so intents started before the
            // login screen are skipped until it appears.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }, Duration.ofSeconds(10)));
    }
}
