package com.galveza.messagecenter;

import android.content.Intent;
import android.view.View;

import com.altano.standin.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J-org-21..23: the message centre shows its unread badges and
 * leads to a notice list that pages through api2/message/notice/data/{workType}.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {

    private static final String SYSTEM = "/api2/message/notice/data/system";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    @Test
    public void overviewShowsUnreadBadgesAndOpensTheSystemList() {
        HashMap<Integer, Integer> unread = new HashMap<>();
        unread.put(MsgCenterActivity.STATUS_SYSTEM, 3);
        // opened by class: its route table also names chat's notice screens, which are not in the build
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgCenterActivity.class)
                .putExtra("unReadMsg", unread);
        MsgCenterActivity center = Robolectric.buildActivity(MsgCenterActivity.class, open).setup().get();

        assertEquals(View.VISIBLE, center.sysMsgView.getPostPhotoView().getVisibility());
        assertEquals(View.GONE, center.consignView.getPostPhotoView().getVisibility());

        center.sysMsgView.performClick();
        Intent next = OrgRoutes.nextStarted(center);
        assertNotNull(next);
        assertEquals(MessageCenterSystemMessageActivity.class.getName(), next.getComponent().getClassName());
        // the badge of a list that was opened is cleared, and the caller gets the map back
        assertEquals(View.GONE, center.sysMsgView.getPostPhotoView().getVisibility());
        center.onBackPressed();
        HashMap<?, ?> back = (HashMap<?, ?>) org.robolectric.Shadows.shadowOf(center).getResultIntent().getSerializableExtra("unReadMsg");
        assertFalse(back.containsKey(MsgCenterActivity.STATUS_SYSTEM));
    }

    @Test
    public void systemListShowsTheServersNoticesAndAsksForTheNextPage() {
        StandIn.answer("GET", SYSTEM, 200, "{\"aaData\":[{\"id\":\"n1\",\"notice_type\":\"system\",\"app\":\"register\","
                + "\"to_user\":\"u1\",\"new_user\":\"u1\",\"new_user_name\":\"Li Lei\",\"status\":0,"
                + "\"created_time\":\"2026-12-01 09:30:00\"}],\"ITotalRecords\":25}");
        MessageCenterSystemMessageActivity list = Robolectric.buildActivity(MessageCenterSystemMessageActivity.class,
                new Intent()).setup().get();

        assertTrue(OrgRoutes.dump(list), OrgRoutes.listShows(list, R.id.messagecenter_listview, "欢迎加入企业云"));
        assertTrue(StandIn.got("GET", SYSTEM));
        assertEquals(1, list.items.size());
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals(SYSTEM)
                && r.query != null && r.query.contains("requestByNew=1")));
    }

    @Test
    public void aFailedLoadLeavesTheListEmpty() {
        StandIn.answer("GET", "/api2/message/notice/data/cc", 500, "{\"status\":500}");
        Intent intent = new Intent().putExtra("workType", MsgCenterActivity.TYPE_CC).putExtra("title", "抄送");
        MessageCenterNoticeListActivity list = Robolectric.buildActivity(MessageCenterNoticeListActivity.class, intent).setup().get();
        StandIn.runUntil(() -> StandIn.got("GET", "/api2/message/notice/data/cc"), Duration.ofSeconds(10));
        StandIn.runUntil(() -> false, Duration.ofMillis(500));
        assertTrue(list.items.isEmpty());
        assertTrue(OrgRoutes.dump(list), OrgRoutes.shows(list, "抄送"));
    }
}
