package com.galveza.component_ayprivate;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Switching enterprise opens by its route, lists the user's enterprises and, on a
 * pick, switches on the server, rewrites the cached user and restarts at the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchEntTest {
    private static final String SWITCH = "/sapi/sysuser/authing/switchEnt";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        User me = new User();
        me.setUserId("u1");
        me.setEntId("e1");
        me.setEntName("Alpha");
        Cache.put("CacheKey_USER", me);
        Cache.put("CacheKey_USER_ENT_ID", "e1");
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    @Test
    public void pickedEnterpriseBecomesTheUsers() {
        StandIn.answer("GET", "/space-e1/api2/user/trusters", 200, "{\"status\":200,\"result\":{\"entList\":["
                + "{\"eid\":\"e1\",\"value\":\"Alpha\"},{\"eid\":\"e2\",\"value\":\"Beta\"}],\"userList\":[]}}");
        StandIn.answer("GET", SWITCH, 200, "{\"status\":200,\"code\":1000000,\"result\":{}}");
        AyPrivateServiceUtil.navigateSwitchEntPage(RuntimeEnvironment.getApplication(), false, "e1", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SwitchEntActivity activity = Robolectric.buildActivity(SwitchEntActivity.class, intent).setup().get();
        // The enterprise list loads asynchronously, so both entries must be in entJobs before the
        // list is laid out.
        assertTrue(StandIn.runUntil(() -> activity.entJobs.size() == 2, Duration.ofSeconds(10)));

        RecyclerView list = activity.binding.entListView.getRecyclerView();
        // Measuring and laying out the list creates its view holders, which
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 holds e2, the enterprise that is not already current.
        RecyclerView.ViewHolder beta = list.findViewHolderForAdapterPosition(1);
        ((com.galveza.component_ayprivate.adapter.EntJobChoiceAdapter.EntJobHolder) beta).container.performClick();

        assertTrue(StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(10)));
        assertTrue(StandIn.got("GET", SWITCH));
        User user = Cache.get("CacheKey_USER");
        // The new id and name are expected to come from the chosen entry's eid and value.
        assertEquals("e2", user.getEntId());
        assertEquals("Beta", user.getEntName());
        // The separate enterprise-id key must change along with the user, not only the user
        // object.
        assertEquals("e2", Cache.get("CacheKey_USER_ENT_ID"));
    }
}
