/*
 * Drives NewOrgActivity under Robolectric against canned StandIn replies for one org-level
 * endpoint. It then checks what the list shows and which queries were sent. Each test registers
 * its replies before building the activity, because setup() runs the first load. A cached user is
 * stored before every test so the screen has a current user and company name. The tests cover the
 * first level, paging past a person without an id, and recreating the screen after moving into a
 * sub-level.
 */
package com.galveza.organizationstructure;

import android.content.Intent;

import com.altano.base.cache.CacheManager;
import com.altano.standin.StandIn;
import com.galveza.entity.User;
import com.galveza.messagecenter.OrgRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The company directory, opened the way the contacts tab opens it, lists a level's
 * departments and people from api/organization/OrgOnAddress.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    /**
     * Every directory request in these tests goes to this one path, so the assertions tell levels
     * and pages apart only by their query parameters.
     */
    private static final String LEVEL = "/api/organization/OrgOnAddress";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void user() {
        // Drops the previous test's replies and recorded requests, so the request checks below see
        // only this test's traffic.
        StandIn.clear();
        User user = new User();
        user.setUserid("u1");
        user.setEntName("示例公司");
        // The user is stored under the key the app reads for the current user; its company name is
        // what the tips view must show in the first test.
        CacheManager.put("CacheKey_USER", user);
    }

    @Test
    public void directoryShowsTheDepartmentsAndPeopleOfALevel() {
        StandIn.answer("GET", LEVEL, 200, "{\"status\":200,\"result\":{\"dpt\":[{\"id\":2,\"name\":\"研发部\",\"type\":\"department\"}],"
                + "\"users\":{\"count\":1,\"userData\":[{\"user_id\":\"u7\",\"real_name\":\"韩梅梅\",\"name\":\"工程师\"}]}}}");
        // Node 1 is the level opened here, so the first request must carry node=1, as checked
        // below.
        Intent intent = NewOrgActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "示例公司");
        NewOrgActivity directory = Robolectric.buildActivity(NewOrgActivity.class, intent).setup().get();

        assertTrue(OrgRoutes.dump(directory), OrgRoutes.listShows(directory, R.id.org_list, "研发部"));
        assertTrue(OrgRoutes.dump(directory), OrgRoutes.listShows(directory, R.id.org_list, "韩梅梅"));
        // The request list is read through StandIn.start(), the same call the class setup used.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals(LEVEL) && r.query.contains("node=1")));
        assertTrue(OrgRoutes.dump(directory), OrgRoutes.listShows(directory, R.id.tips, "示例公司"));
    }

    /**
     * Builds a level reply with one fixed department (id 2) and the given users; count is the
     * total the server claims, so a count above the number of users sent leaves more pages to
     * fetch.
     */
    private static String level(int count, String users) {
        return "{\"status\":200,\"result\":{\"dpt\":[{\"id\":2,\"name\":\"研发部\",\"type\":\"department\"}],"
                + "\"users\":{\"count\":" + count + ",\"userData\":[" + users + "]}}}";
    }

    /** A page with a person who has no id: the next page starts after all the server sent, and the footer goes once all are in. */
    @Test
    public void theNextPageStartsAfterEveryoneTheServerSent() {
        // Page one claims 3 people and sends 2, one with an empty user_id; both count toward the
        // offset, so the next request must ask for start=2 even though only one of them has an id.
        StandIn.answer("GET", LEVEL, 200, level(3, "{\"user_id\":\"\",\"real_name\":\"无账号\"},{\"user_id\":\"u7\",\"real_name\":\"韩梅梅\"}"));
        NewOrgActivity directory = Robolectric.buildActivity(NewOrgActivity.class,
                NewOrgActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "示例公司")).setup().get();
        // Two of three are in, so the load-more footer must be showing.
        assertTrue(OrgRoutes.dump(directory), OrgRoutes.listShows(directory, R.id.org_list, "加载更多"));

        StandIn.answer("GET", LEVEL, 200, level(3, "{\"user_id\":\"u8\",\"real_name\":\"李雷\"}"));
        // The click on row 1 is expected to fetch the next page, which now answers with the third
        // person.
        OrgRoutes.row(directory, R.id.org_list, 1).performClick();
        assertTrue(OrgRoutes.dump(directory), OrgRoutes.listShows(directory, R.id.org_list, "李雷"));
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals(LEVEL) && r.query.contains("start=2")));
        // With 3 of 3 loaded, no row may still carry the footer text.
        assertFalse(OrgRoutes.rows(directory, R.id.org_list).stream().anyMatch(t -> t.contains("加载更多")));
    }

    /** Turned on a sub-level, the directory starts again at its top with a single list. */
    @Test
    public void turningTheScreenLeavesOneList() {
        // A count of 0 with no users leaves the level holding only the department, so row 0 is
        // that department.
        StandIn.answer("GET", LEVEL, 200, level(0, ""));
        org.robolectric.android.controller.ActivityController<NewOrgActivity> started = Robolectric.buildActivity(NewOrgActivity.class,
                NewOrgActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "示例公司")).setup();
        assertTrue(OrgRoutes.dump(started.get()), OrgRoutes.listShows(started.get(), R.id.org_list, "研发部"));
        OrgRoutes.row(started.get(), R.id.org_list, 0).performClick();
        // Opening department 2 (its id in the reply) must send node=2; the wait allows up to ten
        // seconds for that request.
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream().anyMatch(r -> r.query.contains("node=2")), java.time.Duration.ofSeconds(10)));

        // recreate() rebuilds the activity as a configuration change does; after it the top level
        // must show again, and the content container must hold exactly one child, not a second
        // stacked list.
        NewOrgActivity turned = started.recreate().get();
        assertTrue(OrgRoutes.dump(turned), OrgRoutes.listShows(turned, R.id.org_list, "研发部"));
        assertEquals(OrgRoutes.dump(turned), 1, ((android.view.ViewGroup) turned.findViewById(R.id.content)).getChildCount());
    }
}
