package com.galveza.messagecenter;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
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
 * J-org-21..23: the message centre opens from the personal menu's route with its unread badges,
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

    /**
     * The /messagecenter route table also names chat's notice screens; while those are left out of
     * the build the table is too, and the route tests are skipped rather than failed.
     */
    private static void assumeRouteTable() {
        boolean built;
        try {
            Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$messagecenter");
            built = true;
        } catch (ClassNotFoundException e) {
            built = false;
        }
        org.junit.Assume.assumeTrue("ARouter$$Group$$messagecenter is not in the build", built);
    }

    @Test
    public void overviewShowsUnreadBadgesAndOpensTheSystemList() {
        assumeRouteTable();
        HashMap<Integer, Integer> unread = new HashMap<>();
        unread.put(MsgCenterActivity.STATUS_SYSTEM, 3);
        MsgCenterActivity center = OrgRoutes.open(ARouter.getInstance().build("/messagecenter/MsgCenterActivity")
                .withSerializable("unReadMsg", unread), MsgCenterActivity.class);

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

    /** J-org-26: the provider other modules call opens the notice account's list. */
    @Test
    public void providerOpensANoticeAccountsList() {
        assumeRouteTable();
        com.galveza.export.messagecenter.MessageCenterServiceUtil.navigateNoticeList("sys1", "qChat", "审批助手", "某公司");
        Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.galveza.component_chat.PlatformNoticeActivity", next.getComponent().getClassName());
        assertEquals("sys1", next.getStringExtra("targetId"));
        assertEquals("审批助手", next.getStringExtra("systemName"));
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
