/*
 * Walks the password-reset screen through its steps against canned StandIn answers and inspects
 * the decoded forms it posts. Each step is a fragment found by type through step, whose view is
 * null until that step has been added, so tests poll for it with StandIn.runUntil before touching
 * it. codeStepByPhone registers the send-code answer, opens the screen by route and stops at the
 * code step, and form reads the first request recorded on a path. The countdown test advances the
 * main looper's clock, and the e-mail test draws views to bitmaps and sends raw touches to see
 * which step receives them.
 */
package com.galveza.component_login;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.component_login.fragment.ResetPswResetStepFragment;
import com.galveza.component_login.fragment.ResetPswVerifyCodeFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resetting a forgotten password by its route: a code to the phone, the code checked,
 * then a new password of at least 8 characters set for that phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * The submit path is checked twice: as absent after a rejected password, and as the form
     * posted for the accepted one.
     */
    private static final String RESET = "/sapi/user/password/reset/submit";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    /**
     * Returns the view of the first fragment of the given type, or null while no such step has
     * been added, which makes it usable as a wait condition.
     */
    private static View step(ResetPasswordActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Renders the view at its current size into a bitmap. The view must already be laid out,
     * because a zero width or height makes createBitmap throw.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Opens the reset screen and sends a code to a phone number, up to the code step. */
    private static ResetPasswordActivity codeStepByPhone() {
        // The answer is registered before the click that sends the code, so the tests calling this
        // helper need not set it up themselves.
        StandIn.answer("POST", "/sapi/user/password/reset/sendcode", 200, "{\"status\":200,\"code\":1000000,\"result\":\"\"}");
        ARouter.getInstance().build("/login/resetPassword").navigation();
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.edit_mobile)).setText("13800138000");
        activity.findViewById(R.id.next_mobile).performClick();
        assertTrue(StandIn.runUntil(() -> step(activity, ResetPswVerifyCodeFragment.class) != null, Duration.ofSeconds(10)));
        return activity;
    }

    /**
     * Returns the decoded body of the first request recorded on the path. get throws when nothing
     * was sent there, which fails the test.
     */
    private static String form(String path) throws Exception {
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals(path)).findFirst().get();
        return URLDecoder.decode(sent.body, "UTF-8");
    }

    @Test
    public void codeByPhoneThenNewPassword() throws Exception {
        // Answers for the later steps are registered up front, and codeStepByPhone adds the
        // send-code answer itself.
        StandIn.answer("POST", "/sapi/user/password/reset/checkcode", 200, "{\"status\":200,\"code\":1000000,\"result\":\"\"}");
        StandIn.answer("POST", RESET, 200, "{\"status\":200,\"code\":1000000,\"result\":\"\"}");
        ResetPasswordActivity activity = codeStepByPhone();
        // Equality rather than contains: the send-code form carries the phone number as target and
        // nothing else.
        assertEquals("target=13800138000", form("/sapi/user/password/reset/sendcode"));

        View verify = step(activity, ResetPswVerifyCodeFragment.class);
        ((EditText) verify.findViewById(R.id.edit_code)).setText("4321");
        // The code step and the reset step both use next_code, so each click looks the id up
        // within that step's view rather than the whole activity.
        verify.findViewById(R.id.next_code).performClick();
        assertTrue(StandIn.runUntil(() -> step(activity, ResetPswResetStepFragment.class) != null, Duration.ofSeconds(10)));

        View reset = step(activity, ResetPswResetStepFragment.class);
        ((EditText) reset.findViewById(R.id.psw_first)).setText("Abc1234");
        ((EditText) reset.findViewById(R.id.psw_second)).setText("Abc1234");
        reset.findViewById(R.id.next_code).performClick();
        // Abc1234 has 7 characters, one short of 8, so the step shows this toast and posts nothing
        // to the submit path.
        assertEquals("密码位数不能低于8位", ShadowToast.getTextOfLatestToast());
        assertFalse(StandIn.got("POST", RESET));

        ((EditText) reset.findViewById(R.id.psw_first)).setText("Abc12345");
        ((EditText) reset.findViewById(R.id.psw_second)).setText("Abc12345");
        // Abc12345 reaches 8 characters, so the form is posted, and the test waits for the
        // activity to finish once the answer is handled.
        reset.findViewById(R.id.next_code).performClick();
        assertTrue(StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(10)));
        String sent = form(RESET);
        // The target entered on the first step is sent again together with the new password.
        assertTrue(sent, sent.contains("target=13800138000") && sent.contains("password=Abc12345"));
    }

    /** The countdown reads System.currentTimeMillis, which follows the looper's clock once its class is instrumented. */
    @Test
    @Config(instrumentedPackages = "com.galveza.component_login.fragment")
    public void resendAfterCountdownSendsANewCode() {
        ResetPasswordActivity activity = codeStepByPhone();

        View resend = step(activity, ResetPswVerifyCodeFragment.class).findViewById(R.id.refresh_action);
        // Advancing the main looper by 61 s runs the countdown past its end, after which the
        // resend action must be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isShown());
        resend.performClick();
        // Two send-code requests are expected: the one from codeStepByPhone plus the one triggered
        // by the resend.
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/sapi/user/password/reset/sendcode")).count() == 2, Duration.ofSeconds(10)));
    }

    /** By e-mail: the first step shows the phone part alone; the code step then covers it, drawn alone, and a tap
     *  on the first step's 使用手机号找回 beneath lands on the code step. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void codeByEmailCoversTheFirstStep() {
        // NATIVE graphics mode makes draw produce real pixels, so the bitmap comparison below
        // reflects the actual layout and not two blank images.
        StandIn.answer("POST", "/sapi/user/password/reset/sendcode", 200, "{\"status\":200,\"code\":1000000,\"result\":\"\"}");
        ARouter.getInstance().build("/login/resetPassword").navigation();
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertFalse(activity.findViewById(R.id.mode_email).isShown());

        activity.findViewById(R.id.change_to_email).performClick();
        ((EditText) activity.findViewById(R.id.edit_email)).setText("lilei@example.com");
        activity.findViewById(R.id.next_email).performClick();
        assertTrue(StandIn.runUntil(() -> step(activity, ResetPswVerifyCodeFragment.class) != null, Duration.ofSeconds(10)));

        // The whole content area draws the same pixels as the code step alone, so that step covers
        // the first step entirely.
        assertTrue(drawn(activity.findViewById(R.id.content)).sameAs(drawn(step(activity, ResetPswVerifyCodeFragment.class))));
        View phone = activity.findViewById(R.id.change_to_mobile);
        int[] at = new int[2];
        // Window coordinates are used because the events go to the decor view, which hit-tests
        // from the window's origin.
        phone.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the centre of the phone button, dispatched from the top so the touch
        // reaches whichever view lies uppermost there.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + phone.getWidth() / 2f, at[1] + phone.getHeight() / 2f, 0));
        }
        // Idling runs any click handling posted to the main looper before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        // The e-mail part still being visible means the tap did not switch back to the phone part:
        // the covering code step took it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mode_email).getVisibility());
    }
}
