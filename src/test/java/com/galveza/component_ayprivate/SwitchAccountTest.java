package com.galveza.component_ayprivate;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.component_ayprivate.adapter.UserListAdapter;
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
 * Switching account, from the personal centre, lists the accounts entrusted to the
 * user; a pick switches on the server and the cached user becomes that account; a refusal shows
 * the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {
    private static final String SWITCH = "/space-e1/my/switchUser";

    @BeforeClass
    public static void server() {
        // Started once for the class; the per-test clear() resets it between tests.
        StandIn.start();
    }

    @Before
    public void clean() throws Exception {
        StandIn.clear();
        User me = new User();
        me.setUserId("u1");
        me.setEntId("e1");
        me.setRealName("韩梅梅");
        Cache.put("CacheKey_USER", me);
        Cache.put("CacheKey_USER_ENT_ID", "e1");
        StandIn.openTapGuards();
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    @Test
    public void pickedAccountBecomesTheCachedUser() {
        StandIn.answer("GET", "/space-e1/api2/user/trusters", 200, "{\"status\":200,\"result\":{\"entList\":[],\"userList\":["
                + "{\"uid\":\"u1\",\"title\":\"韩梅梅\"},{\"uid\":\"u7\",\"title\":\"李雷\"}]}}");
        StandIn.answer("POST", SWITCH, 200, "{\"success\":false,\"error\":\"托管已失效\"}");
        AyPrivateServiceUtil.navigateAccountSettingsPage("");
        // The settings screen is built from the intent its route started, and its switch menu then
        // starts the switch screen.
        Robolectric.buildActivity(AccountSettingsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .setup().get().findViewById(R.id.ayp_switch_menu).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SwitchAccountActivity activity = Robolectric.buildActivity(SwitchAccountActivity.class, intent).setup().get();
        // The users load through a background call, so the test waits up to 10 s for both
        // trusters.
        assertTrue(StandIn.runUntil(() -> activity.users.size() == 2, Duration.ofSeconds(10)));

        RecyclerView list = activity.binding.refreshLayout.getRecyclerView();
        // The list has no child views until it is measured and laid out at a screen size; without
        // this, the holder lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the second truster, u7, because the answer lists u1 first.
        View li = ((UserListAdapter.UserHolder) list.findViewHolderForAdapterPosition(1)).container;

        li.performClick();
        assertTrue(StandIn.runUntil(() -> "托管已失效".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // A refused switch must keep the screen open so the user can try again.
        assertFalse(activity.isFinishing());

        StandIn.answer("POST", SWITCH, 200, "{\"success\":true}");
        li.performClick();
        assertTrue(StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(10)));
        // reduce((a, b) -> b) keeps the last switch request, which is the one from the second tap.
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals(SWITCH)).reduce((a, b) -> b).get();
        assertEquals("user_id=u7", sent.body);
        User user = Cache.get("CacheKey_USER");
        assertEquals("u7", user.getUserId());
        // The cached real name is expected to come from the truster's title.
        assertEquals("李雷", user.getRealName());
    }
}
