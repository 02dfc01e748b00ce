/*
 * Drives the call overlay through the phone-state broadcast, with Robolectric's telephony shadow
 * and main looper standing in for the system. Setup signs in user u1, sets two cache flags whose
 * keys end in that id, saves one call-book entry and grants overlay permission. Each check sends a
 * state, runs the main looper, and then reads the static showing flag and overlayView of
 * CallOverlayUtils. Those statics outlive a test, so teardown resets them.
 */
package com.galveza.component_ayprivate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.galveza.component_ayprivate.utils.CallOverlayUtils;
import com.galveza.db.entity.AyCallUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the call reminder on, a call from a colleague in the synced call list shows
 * their name over the screen, and the end of the call takes it away; an unknown number shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RingNoticeTest {
    private TelephonyManager telephony;

    @Before
    public void setUp() {
        User me = new User();
        me.setUserId("u1");
        Cache.put("CacheKey_USER", me);
        Cache.put("can_user_callu1", true);
        Cache.put("auto_insert_useru1", false);
        AyCallUser colleague = new AyCallUser();
        colleague.setPhone("13800138000");
        colleague.setName("李雷 销售");
        // The entry is matched by phone number, and the overlay is expected to show the space in
        // the stored name as a line break.
        AyCallUser.saveOrUpData(colleague);
        ShadowSettings.setCanDrawOverlays(true);
        telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @After
    public void tearDown() {
        Cache.delete("CacheKey_USER");
        // CallOverlayUtils keeps its state in static fields, which carry over into the next test
        // in the same process, so they are cleared by hand.
        CallOverlayUtils.showing = false;
        CallOverlayUtils.overlayView = null;
    }

    /**
     * Sends the state and then runs every task queued on the main looper, so the receiver and
     * anything it posts are done before the caller asserts.
     */
    private void phoneState(int state, String number) {
        broadcast(state, number);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shadow call state is set first so that a receiver reading TelephonyManager sees the same
     * state the broadcast announces; the number travels as the incoming-number extra.
     */
    private void broadcast(int state, String number) {
        shadowOf(telephony).setCallState(state);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    @Test
    public void colleaguesCallShowsTheirNameUntilItEnds() {
        // A number not in the call book must leave the overlay hidden.
        phoneState(TelephonyManager.CALL_STATE_RINGING, "13900000000");
        assertFalse(CallOverlayUtils.showing);

        phoneState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        assertTrue(CallOverlayUtils.showing);
        assertEquals("李雷\n销售", ((TextView) CallOverlayUtils.overlayView.findViewById(R.id.ayp_caller_name)).getText().toString());

        phoneState(TelephonyManager.CALL_STATE_IDLE, null);
        // Hiding is not immediate, so the main looper's clock is moved on 500 ms to let any
        // delayed removal run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(CallOverlayUtils.showing);
        assertNull(CallOverlayUtils.overlayView);
    }

    @Test
    public void aCallRingingAsTheLastOneEndsShowsItsOwnOverlay() {
        phoneState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        View first = CallOverlayUtils.overlayView;
        // The next call rings right after the hang-up, while the last overlay is still fading out.
        broadcast(TelephonyManager.CALL_STATE_IDLE, null);
        // Posting queues the ringing broadcast behind the idle one, so both arrive during the
        // single 500 ms idle below, hang-up first and then the new ring.
        new Handler(Looper.getMainLooper()).post(() -> broadcast(TelephonyManager.CALL_STATE_RINGING, "13800138000"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The old view must be off the window and a new one attached, which means the delayed
        // removal of the first overlay must not take down the second.
        assertFalse(first.isAttachedToWindow());
        assertTrue(CallOverlayUtils.showing);
        assertTrue(CallOverlayUtils.overlayView.isAttachedToWindow());
    }
}
