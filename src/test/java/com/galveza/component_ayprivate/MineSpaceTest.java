/*
 * Checks the my-space list opened from the profile. The test answers the user's enterprise list
 * and the switch request, then waits for both entries. It lays out the list and taps the second
 * enterprise. Switching must close the page and change the enterprise id in both cached places.
 */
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
 * My space, from the profile, lists the user's enterprises with their jobs; tapping
 * another enterprise switches to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSpaceTest {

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
        me.setSex("0");
        Cache.put("CacheKey_USER", me);
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    @Test
    public void listsEnterprisesAndSwitchesOnTap() {
        // e1 is the current enterprise with one main job, while e2 has an empty mainJob list; the
        // path carries e1 and u1 from the cached user.
        StandIn.answer("GET", "/space-e1/api2/user/space/u1", 200, "{\"status\":200,\"code\":200,\"result\":["
                + "{\"entId\":\"e1\",\"entName\":\"Alpha\",\"mainJob\":[{\"name\":\"产品\"}]},{\"entId\":\"e2\",\"entName\":\"Beta\",\"mainJob\":[]}]}");
        // The switch endpoint has no space prefix and answers with code 1000000.
        StandIn.answer("GET", "/sapi/sysuser/authing/switchEnt", 200, "{\"status\":200,\"code\":1000000,\"result\":{}}");
        AyPrivateServiceUtil.navigateAccountInfoPage();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        info.binding.mineSpaceMenu.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineSpaceActivity.class.getName(), intent.getComponent().getClassName());
        MineSpaceActivity space = Robolectric.buildActivity(MineSpaceActivity.class, intent).setup().get();
        // jobList reaching 2 shows both enterprises were loaded from the answer.
        assertTrue(StandIn.runUntil(() -> space.jobList.size() == 2, Duration.ofSeconds(10)));
        assertEquals("产品", space.jobList.get(0).mainJob.get(0).name);

        // The list lives inside a wrapper view; it needs a fixed measure, a layout and an idle
        // looper before any row holders exist.
        RecyclerView list = space.binding.recyclerView.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is Beta (e2), so this is a switch away from the current enterprise.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The page finishes only after the switch completes, so waiting on isFinishing also waits
        // for the cache writes.
        assertTrue(StandIn.runUntil(space::isFinishing, Duration.ofSeconds(10)));
        // Both the cached user object and the separate enterprise-id entry must now read e2.
        assertEquals("e2", ((User) Cache.get("CacheKey_USER")).getEntId());
        assertEquals("e2", Cache.get("CacheKey_USER_ENT_ID"));
    }
}
