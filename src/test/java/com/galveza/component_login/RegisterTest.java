/*
 * Exercises the two-step registration screen under Robolectric. The phone step, shown first in
 * contentPanel, sends and checks an SMS code and the company name, and the set-info step replaces
 * it once the server has named the enterprise. StandIn answers each register path and records the
 * requests; tests poll with runUntil because the answers arrive on the main loop later. Besides
 * the main path, the tests cover a refused code, a screen destroyed while a request is still out,
 * and a name refused on focus loss and then checked again on next.
 */
package com.galveza.component_login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.standin.StandIn;
import com.galveza.component_login.register.RegisterStepPhoneFragment;
import com.galveza.component_login.register.RegisterStepSetInfoFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration opens by its route; the phone step sends the SMS code, checks it and
 * the company name, and goes on to the personal-info step with the enterprise the server names.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A success envelope whose result is "true", reused for each step that only needs a yes.
     */
    private static final String OK = "{\"status\":200,\"code\":1000000,\"result\":\"true\"}";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    private RegisterActivity openRegister() {
        ARouter.getInstance().build("/login/register").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // The result is not checked, so a missing phone field fails at the test's first lookup.
        StandIn.runUntil(() -> activity.findViewById(R.id.phone_edit) != null, Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void phoneStepLeadsToPersonalInfoStep() {
        StandIn.answer("POST", "/sapi/user/register/v1/sms/send", 200, OK);
        StandIn.answer("POST", "/sapi/user/register/v1/sms/check", 200, OK);
        StandIn.answer("POST", "/sapi/user/register/v1/ent/check", 200, OK);
        StandIn.answer("GET", "/sapi/user/register/v1/ent/id", 200, "{\"status\":200,\"code\":1000000,\"result\":\"e9\"}");
        RegisterActivity activity = openRegister();
        // The invite-code section is hidden when the screen is opened by this route.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.has_invite_layout).getVisibility());

        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800138000");
        // The field shows the 11 digits grouped 3-4-4 with spaces, while getPhoneNumber below
        // returns them without the spaces.
        assertEquals("138 0013 8000", ((EditText) activity.findViewById(R.id.phone_edit)).getText().toString());
        assertTrue(activity.findViewById(R.id.get_code_btn).isEnabled());
        activity.findViewById(R.id.get_code_btn).performClick();
        // The code button must turn disabled once the send request has gone out.
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/sapi/user/register/v1/sms/send")
                && !activity.findViewById(R.id.get_code_btn).isEnabled(), Duration.ofSeconds(10)));

        ((EditText) activity.findViewById(R.id.code_edit)).setText("123456");
        ((EditText) activity.findViewById(R.id.company_edit)).setText("Acme Trading");
        // Next is polled rather than read once, because its state follows the answers to the code
        // and company checks, which come in later.
        assertTrue(StandIn.runUntil(() -> activity.findViewById(R.id.next_btn).isEnabled(), Duration.ofSeconds(10)));
        activity.findViewById(R.id.next_btn).performClick();

        assertTrue(StandIn.runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contentPanel)
                instanceof RegisterStepSetInfoFragment, Duration.ofSeconds(10)));
        assertEquals("13800138000", activity.getPhoneNumber());
        assertEquals("123456", activity.getCodeNumber());
        assertEquals("Acme Trading", activity.getEntName());
        // e9 is the result of the ent/id answer, so the enterprise id was fetched after the
        // company check.
        assertEquals("e9", activity.getEntId());
        assertTrue(((EditText) activity.findViewById(R.id.password_edit)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
    }

    @Test
    public void wrongSmsCodeShowsServerMessageAndKeepsNextDisabled() {
        StandIn.answer("POST", "/sapi/user/register/v1/sms/send", 200, OK);
        StandIn.answer("POST", "/sapi/user/register/v1/sms/check", 200, "{\"status\":200,\"code\":1000401,\"msg\":\"验证码错误\"}");
        RegisterActivity activity = openRegister();
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800138000");
        activity.findViewById(R.id.get_code_btn).performClick();
        StandIn.runUntil(() -> StandIn.got("POST", "/sapi/user/register/v1/sms/send"), Duration.ofSeconds(10));
        ((EditText) activity.findViewById(R.id.code_edit)).setText("000000");

        // Typing the code starts the check without any click, so the warning is simply awaited.
        android.widget.TextView warning = activity.findViewById(R.id.code_warning);
        assertTrue(StandIn.runUntil(() -> "验证码错误".contentEquals(warning.getText()), Duration.ofSeconds(10)));
        assertFalse(activity.findViewById(R.id.next_btn).isEnabled());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentPanel) instanceof RegisterStepPhoneFragment);
    }

    /** The phone step left (the screen closed) while its SMS request is out: the late answer must not crash. */
    @Test
    public void leavingWhileTheSmsCodeIsSentDoesNotCrash() {
        StandIn.answer("POST", "/sapi/user/register/v1/sms/send", 200, OK);
        ARouter.getInstance().build("/login/register").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is kept so the activity can be taken through pause, stop and destroy
        // while the send request is still waiting for its answer.
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        RegisterActivity activity = screen.get();
        StandIn.runUntil(() -> activity.findViewById(R.id.phone_edit) != null, Duration.ofSeconds(2));
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800138000");
        activity.findViewById(R.id.get_code_btn).performClick();
        screen.pause().stop().destroy();

        // A callback that throws reaches the thread's uncaught handler, which ends the app.
        Thread main = Thread.currentThread();
        // Robolectric runs the main loop on the test thread, so a throwing callback would reach
        // this thread's handler. The handler is swapped for one that collects the throwables, and
        // it is restored in finally so later tests get the old one.
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/sapi/user/register/v1/sms/send"), Duration.ofSeconds(10)));
            // After the request arrives, another 500 ms gives its answer time to reach the
            // destroyed screen's callback.
            StandIn.runUntil(() -> false, Duration.ofMillis(500));
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        // List.equals compares elements, so an empty ArrayList equals List.of().
        assertEquals(List.of(), crashes);
    }

    /** A name the server rejected when the field lost focus is checked again on next, and no account is made. */
    @Test
    public void aRejectedNameIsCheckedAgainAndNoAccountIsCreated() {
        StandIn.answer("POST", "/sapi/user/register/v1/sms/send", 200, OK);
        StandIn.answer("POST", "/sapi/user/register/v1/sms/check", 200, OK);
        StandIn.answer("POST", "/sapi/user/register/v1/ent/check", 200, OK);
        StandIn.answer("GET", "/sapi/user/register/v1/ent/id", 200, "{\"status\":200,\"code\":1000000,\"result\":\"e9\"}");
        // This refusal has status 400 and puts its text under message, not msg. Create is answered
        // too, so only the screen's own check can keep create from being called.
        StandIn.answer("GET", "/sapi/user/register/v1/realname/check", 200, "{\"status\":400,\"message\":\"姓名不合规\"}");
        StandIn.answer("POST", "/sapi/user/register/v1/create", 200, OK);
        RegisterActivity activity = openRegister();
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800138000");
        activity.findViewById(R.id.get_code_btn).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/sapi/user/register/v1/sms/send")
                && !activity.findViewById(R.id.get_code_btn).isEnabled(), Duration.ofSeconds(10)));
        ((EditText) activity.findViewById(R.id.code_edit)).setText("123456");
        ((EditText) activity.findViewById(R.id.company_edit)).setText("Acme Trading");
        assertTrue(StandIn.runUntil(() -> activity.findViewById(R.id.next_btn).isEnabled(), Duration.ofSeconds(10)));
        activity.findViewById(R.id.next_btn).performClick();
        assertTrue(StandIn.runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contentPanel)
                instanceof RegisterStepSetInfoFragment && activity.findViewById(R.id.name_edit) != null, Duration.ofSeconds(10)));

        EditText name = activity.findViewById(R.id.name_edit);
        EditText password = activity.findViewById(R.id.password_edit);
        // The name check runs when the name field loses focus, so focus moves to the password
        // field after the name is typed.
        name.requestFocus();
        name.setText("张三");
        password.requestFocus();
        password.setText("abc12345");
        android.widget.TextView warning = activity.findViewById(R.id.name_warning);
        assertTrue(StandIn.runUntil(() -> "姓名不合规".contentEquals(warning.getText()), Duration.ofSeconds(10)));
        // Recorded requests are forgotten so the got checks below see only what the next click
        // causes.
        StandIn.start().forgetRequests();

        ((android.widget.CheckBox) activity.findViewById(R.id.checkbox_agreement)).setChecked(true);
        activity.findViewById(R.id.next_btn).performClick();
        // Waits for either a fresh name check or a create request, whichever comes first, then
        // runs 500 ms more so a late create would still be seen.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/sapi/user/register/v1/realname/check")
                || StandIn.got("POST", "/sapi/user/register/v1/create"), Duration.ofSeconds(10)));
        StandIn.runUntil(() -> false, Duration.ofMillis(500));
        assertFalse(StandIn.got("POST", "/sapi/user/register/v1/create"));
        // The warning still shows the server's refusal after the name is checked again.
        assertEquals("姓名不合规", warning.getText().toString());
    }
}
