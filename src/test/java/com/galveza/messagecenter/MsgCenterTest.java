/*
 * Tests the message-centre screens: the overview with its unread badges, the notice lists per work
 * type, a consign acceptance and a comment thread. Every HTTP call goes to StandIn. StandIn is
 * told which status and body to return for a method and path, and it records the requests it gets,
 * so tests can check paths, queries and bodies. Screens are opened by ARouter path through
 * OrgRoutes.open, or built from the intent the previous screen started. Work that finishes
 * asynchronously is awaited with StandIn.runUntil, which takes a condition and a timeout.
 */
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
 * The message centre shows its unread badges and
 * leads to a notice list that pages through api2/message/notice/data/{workType}; a consign is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {

    /**
     * Used both to set the system list's answer and to find its requests.
     */
    private static final String SYSTEM = "/api2/message/notice/data/system";

    @BeforeClass
    public static void server() {
        // Starts once for the whole class; tests also call StandIn.start() later only to reach the
        // list of recorded requests.
        StandIn.start();
    }

    @Before
    public void clean() {
        // Clears answers and recorded requests before each test, so a count such as "two GETs"
        // only counts that test's calls.
        StandIn.clear();
    }

    @Test
    public void overviewShowsUnreadBadgesAndOpensTheSystemList() {
        // Only the system key has a count (3), so only the system badge should be visible and the
        // consign badge hidden.
        HashMap<Integer, Integer> unread = new HashMap<>();
        unread.put(MsgCenterActivity.STATUS_SYSTEM, 3);
        // by its route, as the personal menu opens it
        MsgCenterActivity center = OrgRoutes.open(com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/messagecenter/MsgCenterActivity").withSerializable("unReadMsg", unread), MsgCenterActivity.class);

        // getPostPhotoView is the badge view of an entry.
        assertEquals(View.VISIBLE, center.sysMsgView.getPostPhotoView().getVisibility());
        assertEquals(View.GONE, center.consignView.getPostPhotoView().getVisibility());

        // The click starts the system list; nextStarted hands back that intent without launching
        // it.
        center.sysMsgView.performClick();
        Intent next = OrgRoutes.nextStarted(center);
        assertNotNull(next);
        assertEquals(MessageCenterSystemMessageActivity.class.getName(), next.getComponent().getClassName());
        // the badge of a list that was opened is cleared, and the caller gets the map back
        assertEquals(View.GONE, center.sysMsgView.getPostPhotoView().getVisibility());
        // Going back returns the unread map as the activity result under "unReadMsg", with the
        // opened list's key removed.
        center.onBackPressed();
        HashMap<?, ?> back = (HashMap<?, ?>) org.robolectric.Shadows.shadowOf(center).getResultIntent().getSerializableExtra("unReadMsg");
        assertFalse(back.containsKey(MsgCenterActivity.STATUS_SYSTEM));
    }

    @Test
    public void systemListShowsTheServersNoticesAndAsksForTheNextPage() {
        // One notice is returned but ITotalRecords is 25, so the server reports more records than
        // this page holds.
        StandIn.answer("GET", SYSTEM, 200, "{\"aaData\":[{\"id\":\"n1\",\"notice_type\":\"system\",\"app\":\"register\","
                + "\"to_user\":\"u1\",\"new_user\":\"u1\",\"new_user_name\":\"Li Lei\",\"status\":0,"
                + "\"created_time\":\"2026-12-01 09:30:00\"}],\"ITotalRecords\":25}");
        MessageCenterSystemMessageActivity list = Robolectric.buildActivity(MessageCenterSystemMessageActivity.class,
                new Intent()).setup().get();

        // The expected welcome text is not in the reply; the screen writes it itself for a notice
        // whose app is "register". OrgRoutes.dump supplies the failure message.
        assertTrue(OrgRoutes.dump(list), OrgRoutes.listShows(list, R.id.messagecenter_listview, "欢迎加入企业云"));
        assertTrue(StandIn.got("GET", SYSTEM));
        assertEquals(1, list.items.size());
        // The first request for the list carries requestByNew=1 in its query.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals(SYSTEM)
                && r.query != null && r.query.contains("requestByNew=1")));

        // a tapped notice is marked read on the server, then shown as read
        StandIn.answer("POST", "/api2/message/notice/readMessage", 200, "{\"status\":200}");
        // Waits until the RecyclerView has a laid-out child, because getChildAt(0) returns null
        // before that.
        assertTrue(StandIn.runUntil(() -> list.listView.getRecyclerView().getChildCount() > 0, Duration.ofSeconds(5)));
        list.listView.getRecyclerView().getChildAt(0).performClick();
        // The notice's status goes from 0 to 1 only after the readMessage POST is answered, so the
        // test waits up to ten seconds.
        assertTrue(StandIn.runUntil(() -> list.items.get(0).getStatus() == 1, Duration.ofSeconds(10)));
        assertTrue(StandIn.got("POST", "/api2/message/notice/readMessage"));
    }

    @Test
    public void aConsignNoticeIsAcceptedOnTheServer() {
        // The workflow id w1 and instance id i9 are taken from the parts of app_key and the node
        // id from node_key, as the body check at the end of this test shows.
        StandIn.answer("GET", "/api2/message/notice/data/consign", 200, "{\"aaData\":[{\"id\":\"n2\",\"notice_type\":\"consign\","
                + "\"app\":\"workflow\",\"app_key\":\"workflow_w1_instance_i9\",\"node_key\":\"s3\",\"app_title\":\"报销单\","
                + "\"nodeStatus\":\"untreated\",\"status\":0,\"created_time\":\"2026-12-01 09:30:00\"}],\"ITotalRecords\":1}");
        // The operation POST answers with result true, which the screen treats as a successful
        // accept.
        StandIn.answer("POST", "/api2/workflow/instance_oprate", 200, "{\"status\":200,\"result\":true}");
        StandIn.answer("POST", "/api2/message/notice/readMessage", 200, "{\"status\":200}");
        MsgCenterActivity center = OrgRoutes.open(com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/messagecenter/MsgCenterActivity").withSerializable("unReadMsg", new HashMap<Integer, Integer>()), MsgCenterActivity.class);
        // Opening the consign entry starts the notice list; building it from that intent carries
        // over the work type the centre chose.
        center.consignView.performClick();
        MessageCenterNoticeListActivity list = Robolectric.buildActivity(MessageCenterNoticeListActivity.class, OrgRoutes.nextStarted(center)).setup().get();
        assertTrue(OrgRoutes.dump(list), OrgRoutes.shows(list, "报销单"));

        // The accept button inside the unread consign row.
        list.findViewById(R.id.consign_unread_accept).performClick();
        // The item's nodeStatus changes from "untreated" to "accept" once the operation call
        // returns.
        assertTrue(StandIn.runUntil(() -> "accept".equals(list.items.get(0).getNodeStatus()), Duration.ofSeconds(10)));
        String body = StandIn.start().requests().stream().filter(r -> r.path.equals("/api2/workflow/instance_oprate")).findFirst().get().body;
        // The body is form-encoded; it must name the acceptCommissioned action and the three ids
        // split out of app_key and node_key.
        assertTrue(body, body.contains("action=acceptCommissioned") && body.contains("workflowid=w1") && body.contains("instantid=i9")
                && body.contains("nodeid=s3"));
        // After the change the row shows the accepted label.
        assertTrue(OrgRoutes.dump(list), OrgRoutes.shows(list, "已接受"));
    }

    @Test
    public void aRegisterNoticeWithoutTimeShowsInTheJobChangeList() {
        // created_time is empty; the row must still be shown with the same welcome text as a timed
        // notice.
        StandIn.answer("GET", "/api2/message/notice/data/jobchange", 200, "{\"aaData\":[{\"id\":\"n3\",\"notice_type\":\"jobchange\","
                + "\"app\":\"register\",\"to_user\":\"u1\",\"new_user\":\"u1\",\"new_user_name\":\"Li Lei\",\"status\":0,"
                + "\"created_time\":\"\"}],\"ITotalRecords\":1}");
        MsgCenterActivity center = OrgRoutes.open(com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/messagecenter/MsgCenterActivity").withSerializable("unReadMsg", new HashMap<Integer, Integer>()), MsgCenterActivity.class);
        center.jobChangeView.performClick();
        MessageCenterJobChangeActivity list = Robolectric.buildActivity(MessageCenterJobChangeActivity.class, OrgRoutes.nextStarted(center)).setup().get();
        assertTrue(OrgRoutes.dump(list), OrgRoutes.listShows(list, R.id.messagecenter_listview, "欢迎加入企业云"));
    }

    @Test
    public void aFailedLoadLeavesTheListEmpty() {
        // The cc list's request fails with HTTP 500.
        StandIn.answer("GET", "/api2/message/notice/data/cc", 500, "{\"status\":500}");
        // The list is opened directly, with the work type and title set by hand as extras.
        Intent intent = new Intent().putExtra("workType", MsgCenterActivity.TYPE_CC).putExtra("title", "抄送");
        MessageCenterNoticeListActivity list = Robolectric.buildActivity(MessageCenterNoticeListActivity.class, intent).setup().get();
        // First waits for the failed request to be made.
        StandIn.runUntil(() -> StandIn.got("GET", "/api2/message/notice/data/cc"), Duration.ofSeconds(10));
        // Then runs for 500 ms with a condition that never holds, so the failure has time to be
        // handled before the list is checked.
        StandIn.runUntil(() -> false, Duration.ofMillis(500));
        assertTrue(list.items.isEmpty());
        // The title from the intent is still shown even though nothing loaded.
        assertTrue(OrgRoutes.dump(list), OrgRoutes.shows(list, "抄送"));
    }

    @Test
    public void aCommentThreadShowsItsCommentsAndSendsANewOne() {
        // The comment text holds mention markup with the member id u2; the list must show it as
        // plain "@name" followed by the text, keeping u2 for the click.
        StandIn.answer("GET", "/api/comments/msg", 200, "{\"status\":200,\"result\":[{\"id\":\"c1\",\"modiferName\":\"韩梅梅\","
                + "\"msg\":\"@[韩梅梅](at:u2)(type:member) 请尽快处理\",\"lastModified\":\"2026-12-01 10:00:00\"}]}");
        StandIn.answer("POST", "/api/comments/msg", 200, "{\"status\":200}");
        // Opening the thread is expected to send a DELETE for this app key, which the test waits
        // for further on.
        StandIn.answer("DELETE", "/api/comments/msg/information_a1_t2_9", 200, "{\"status\":200}");
        // The record's app key is what the thread loads and posts comments under.
        com.altano.appresource.entity.MessageCenterDataItemEntity item = new com.altano.appresource.entity.MessageCenterDataItemEntity();
        item.setApp_key("information_a1_t2_9");
        item.setApp_title("报销单");
        item.setApp_type("information");
        // as an information record's comment button opens it
        MessageCenterAltDetailActivity thread = OrgRoutes.open(com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/messagecenter/MessageCenterAltDetailActivity").withSerializable("data", item), MessageCenterAltDetailActivity.class);

        // The mention markup is rendered as readable text in the first row.
        assertTrue(OrgRoutes.dump(thread), OrgRoutes.listShows(thread, R.id.messagecenter_alt_list, "@韩梅梅 请尽快处理"));
        // The mention is a tap away from the member's card
        android.widget.TextView comment = (android.widget.TextView) OrgRoutes.row(thread, R.id.messagecenter_alt_list, 0)
                .findViewById(R.id.item_messagecenter_comment_content);
        ((android.text.Spanned) comment.getText()).getSpans(0, 4, android.text.style.ClickableSpan.class)[0].onClick(comment);
        // The span over the first four characters is the mention; clicking it starts a screen
        // whose login_id extra is the member id u2 from the markup.
        assertEquals("u2", OrgRoutes.nextStarted(thread).getStringExtra("login_id"));
        // Waits for the DELETE the thread sends for its app key.
        assertTrue(StandIn.runUntil(() -> StandIn.got("DELETE", "/api/comments/msg/information_a1_t2_9"), Duration.ofSeconds(5)));

        ((android.widget.EditText) thread.findViewById(R.id.messagecenter_alt_input)).setText("收到");
        // Sending posts the typed text.
        thread.findViewById(R.id.messagecenter_alt_send).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api/comments/msg"), Duration.ofSeconds(5)));
        // The first POST is the comment itself.
        String body = StandIn.start().requests().stream().filter(r -> r.method.equals("POST")).findFirst().get().body;
        // The form body carries the record key as appId and the typed comment, percent-encoded, as
        // msg.
        assertTrue(body, body.contains("appId=information_a1_t2_9") && body.contains("msg=%E6%94%B6%E5%88%B0"));
        // the thread is read again after sending
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream()
                .filter(r -> r.method.equals("GET") && r.path.equals("/api/comments/msg")).count() == 2, Duration.ofSeconds(5)));
    }

    @Test
    public void aCommentTheServerRejectsStaysInTheInput() {
        // An empty thread, so the only POST is the new comment.
        StandIn.answer("GET", "/api/comments/msg", 200, "{\"status\":200,\"result\":[]}");
        // The POST gets HTTP 200 but a status of 500 in the body, which the screen must treat as a
        // rejection.
        StandIn.answer("POST", "/api/comments/msg", 200, "{\"status\":500,\"msg\":\"评论失败\"}");
        com.altano.appresource.entity.MessageCenterDataItemEntity item = new com.altano.appresource.entity.MessageCenterDataItemEntity();
        item.setApp_key("information_a1_t2_9");
        MessageCenterAltDetailActivity thread = OrgRoutes.open(com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/messagecenter/MessageCenterAltDetailActivity").withSerializable("data", item), MessageCenterAltDetailActivity.class);
        android.widget.EditText input = (android.widget.EditText) thread.findViewById(R.id.messagecenter_alt_input);
        input.setText("收到");
        thread.findViewById(R.id.messagecenter_alt_send).performClick();
        // The toast shows the server's msg text word for word.
        assertTrue(StandIn.runUntil(() -> "评论失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));
        // A rejected comment stays in the input so it can be sent again.
        assertEquals("收到", input.getText().toString());
    }
}
