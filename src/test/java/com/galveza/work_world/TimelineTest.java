package com.galveza.work_world;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.cache.CacheManager;
import com.altano.standin.StandIn;
import com.galveza.entity.User;
import com.galveza.messagecenter.OrgRoutes;
import com.galveza.work_world.activity.PersonalDynamicItem;
import com.galveza.work_world.activity.PersonalDynamicNewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J-org-05: a person's timeline opens by the route the profile screens use and groups the posts
 * the server gives into a year header, the first post of a date ("MM-dd" of createTime) and the
 * later posts of that date.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void user() {
        StandIn.clear();
        User user = new User();
        user.setUserid("u1");
        user.setUserId("u1");
        CacheManager.put("CacheKey_USER", user);
        com.altano.base.cache.Cache.put("CacheKey_USER", user);
    }

    private static String post(String id, String created) {
        return "{\"id\":\"" + id + "\",\"userid\":\"u2\",\"content\":\"" + id + "\",\"postType\":\"0\",\"status\":\"0\","
                + "\"createTime\":\"" + created.substring(5, 16) + "\",\"originCreateTime\":\"" + created + "\",\"comment\":[],\"praise\":[],\"pics\":[]}";
    }

    @Test
    public void postsAreGroupedByYearAndDate() {
        StandIn.answer("GET", "/api2/coterie/posts", 200, "{\"status\":200,\"result\":{\"count\":3,\"result\":["
                + post("a", "2026-12-05 10:00:00") + "," + post("b", "2026-12-05 09:00:00") + "," + post("c", "2026-11-20 08:00:00") + "]}}");
        PersonalDynamicNewActivity timeline = OrgRoutes.open(ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity")
                .withString("userid", "u2"), PersonalDynamicNewActivity.class);
        timeline.loadFirst();
        assertTrue(StandIn.runUntil(() -> timeline.adapter.dataList.size() == 4, Duration.ofSeconds(10)));
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api2/coterie/posts") && r.query.contains("userId=u2")));
        PersonalDynamicItem year = timeline.adapter.dataList.get(0);
        assertEquals(0, year.type);
        assertEquals("2026", year.year);
        assertEquals(1, timeline.adapter.dataList.get(1).type);
        assertEquals("a", timeline.adapter.dataList.get(1).post.getId());
        assertEquals(2, timeline.adapter.dataList.get(2).type);
        assertEquals(1, timeline.adapter.dataList.get(3).type);
        assertEquals("c", timeline.adapter.dataList.get(3).post.getId());
    }
}
