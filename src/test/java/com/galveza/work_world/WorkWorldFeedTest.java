/*
 * Drives the company feed, the post detail and the notices list against StandIn answers keyed by
 * method and path. servePosts registers one post and one notice, the screens are opened by route,
 * and checks read the rendered rows through OrgRoutes. sent() polls the recorded requests for up
 * to ten seconds for a method, a path and a fragment found in the body or the query. Failed sends
 * are forced by answering POST on the posts path with 500. The resend test registers a 200 answer
 * before clicking resend. signOut removes the cached user after each test, which the
 * comment-delete test sets.
 */
package com.galveza.work_world;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.db.entity.PostItem;
import com.galveza.messagecenter.OrgRoutes;
import com.galveza.work_world.activity.MessageListActivity;
import com.galveza.work_world.activity.WorkWorldActivity;
import com.galveza.work_world.activity.WorkWorldPostDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The company feed opens from the app centre's route, shows the server's posts
 * and the new-notices bar, praises and comments on a post, pages, resends a post that failed; a post's detail
 * takes a comment; the notices list shows who praised.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkWorldFeedTest {

    /**
     * Paths shared by the registered answers and by the sent() checks, so both always name the
     * same endpoint.
     */
    private static final String POSTS = "/api2/coterie/posts";
    private static final String NOTICE = "/api2/coterie/notice";
    private static final String PRAISE = "/api2/coterie/praise";
    private static final String COMMENT = "/api2/coterie/comment";

    /**
     * praiseStatus 0 and commentCount 0 give an unpraised, uncommented post, the state the praise
     * and comment tests change.
     */
    private static final String POST = "{\"id\":\"p1\",\"userid\":\"u2\",\"realName\":\"韩梅梅\",\"content\":\"新年快乐\","
            + "\"postType\":\"0\",\"status\":\"0\",\"createTime\":\"12-01 09:30\",\"praiseStatus\":0,\"commentCount\":0,"
            + "\"comment\":[],\"praise\":[],\"pics\":[]}";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    @After
    public void signOut() {
        com.altano.base.cache.Cache.delete("CacheKey_USER");
    }

    /**
     * count is the server's total, separate from the one post returned; 12 leaves more pages to
     * load. The notice embeds the same post under "pi" with operate PRAISE, which is what the
     * new-notices bar and the notices list show.
     */
    private static void servePosts(int count) {
        StandIn.answer("GET", POSTS, 200, "{\"status\":200,\"result\":{\"count\":" + count + ",\"result\":[" + POST + "]}}");
        StandIn.answer("GET", NOTICE, 200, "{\"status\":200,\"result\":[{\"id\":\"m1\",\"sendUserName\":\"李雷\","
                + "\"operate\":\"PRAISE\",\"createTime\":\"12-01 10:00\",\"pi\":" + POST + "}]}");
    }

    private static WorkWorldActivity openFeed() {
        return OrgRoutes.open(ARouter.getInstance().build("/workworld/WorkWorldActivity"), WorkWorldActivity.class);
    }

    /**
     * Joining body and query with "&" lets one fragment check cover form bodies and GET queries
     * alike; String.valueOf turns a null body into "null" instead of throwing.
     */
    private static boolean sent(String method, String path, String part) {
        return StandIn.runUntil(() -> StandIn.start().requests().stream().anyMatch(r -> r.method.equals(method)
                && r.path.equals(path) && (String.valueOf(r.body) + "&" + r.query).contains(part)), Duration.ofSeconds(10));
    }

    @Test
    public void feedShowsPostsAndNoticesAndPraisesAPost() {
        servePosts(1);
        WorkWorldActivity feed = openFeed();
        assertTrue(OrgRoutes.dump(feed), OrgRoutes.listShows(feed, R.id.activity_workworld_listview, "新年快乐"));
        assertTrue(OrgRoutes.dump(feed), OrgRoutes.listShows(feed, R.id.activity_workworld_listview, "韩梅梅"));
        assertTrue(OrgRoutes.dump(feed), OrgRoutes.shows(feed, "1条新消息"));
        // The first page asks from start=0.
        assertTrue(sent("GET", POSTS, "start=0"));

        StandIn.answer("POST", PRAISE, 200, "{\"status\":200}");
        // onPraise is called directly: it must POST postId=p1, then set praiseStatus to 1 after
        // the 200, and the row must show the praised label.
        feed.onPraise(feed.posts().get(0));
        assertTrue(sent("POST", PRAISE, "postId=p1"));
        assertTrue(StandIn.runUntil(() -> feed.posts().get(0).getPraiseStatus() == 1, Duration.ofSeconds(10)));
        assertTrue(OrgRoutes.dump(feed), OrgRoutes.listShows(feed, R.id.activity_workworld_listview, "已赞"));
    }

    @Test
    public void aPostsCommentControlSendsANewComment() {
        servePosts(1);
        StandIn.answer("POST", COMMENT, 200, "{\"status\":200,\"result\":{\"id\":\"c1\",\"userId\":\"u3\",\"content\":\"同乐\"}}");
        WorkWorldActivity feed = openFeed();
        assertTrue(OrgRoutes.dump(feed), OrgRoutes.listShows(feed, R.id.activity_workworld_listview, "新年快乐"));
        // The "more" control on row 0 opens the input box; the typed text is sent for that post,
        // and the answer's content must appear in the list.
        OrgRoutes.row(feed, R.id.activity_workworld_listview, 0).findViewById(R.id.item_workworld_post_basicinfo_more).performClick();
        ((android.widget.EditText) feed.findViewById(R.id.workworld_inputbox_input)).setText("同乐");
        feed.findViewById(R.id.workworld_inputbox_send).performClick();
        assertTrue(sent("POST", COMMENT, "postId=p1"));
        assertTrue(OrgRoutes.dump(feed), OrgRoutes.listShows(feed, R.id.activity_workworld_listview, "同乐"));
    }

    @Test
    public void loadingMoreAsksFromWhereTheListEnds() {
        // With count 12 and one post shown, loading more asks from start=1, the number of server
        // posts in the list.
        servePosts(12);
        WorkWorldActivity feed = openFeed();
        assertTrue(OrgRoutes.dump(feed), OrgRoutes.listShows(feed, R.id.activity_workworld_listview, "新年快乐"));
        feed.onLoadMore();
        assertTrue(sent("GET", POSTS, "start=1"));
    }

    /** A post that failed to send is not on the server, so loading more still asks from the server's posts shown. */
    @Test
    public void loadingMoreLeavesOutAPostThatFailedToSend() {
        servePosts(12);
        // POST to the posts path fails with 500, so the created post stays in the list as a failed
        // row.
        StandIn.answer("POST", POSTS, 500, "{\"status\":500,\"msg\":\"busy\"}");
        WorkWorldActivity feed = openFeed();
        assertTrue(OrgRoutes.dump(feed), OrgRoutes.listShows(feed, R.id.activity_workworld_listview, "新年快乐"));
        PostItem mine = new PostItem();
        mine.setContent("第一条动态");
        mine.setPostType("0");
        // Delivered as a REQ_CREATE_POST result with the post under the "postitem" extra.
        feed.onActivityResult(WorkWorldActivity.REQ_CREATE_POST, android.app.Activity.RESULT_OK,
                new Intent().putExtra("postitem", (android.os.Parcelable) mine));
        assertTrue(OrgRoutes.dump(feed), OrgRoutes.listShows(feed, R.id.activity_workworld_listview, "发送失败"));
        feed.onLoadMore();
        // Even with the failed row in the list, start stays at 1: only posts the server returned
        // are counted.
        assertTrue(sent("GET", POSTS, "start=1"));
    }

    @Test
    public void aPostThatFailedToSendCanBeResent() {
        servePosts(1);
        WorkWorldActivity feed = openFeed();
        assertTrue(OrgRoutes.dump(feed), OrgRoutes.listShows(feed, R.id.activity_workworld_listview, "新年快乐"));

        StandIn.answer("POST", POSTS, 500, "{\"status\":500,\"msg\":\"busy\"}");
        PostItem mine = new PostItem();
        mine.setContent("第一条动态");
        mine.setPostType("0");
        Intent result = new Intent().putExtra("postitem", (android.os.Parcelable) mine);
        feed.onActivityResult(WorkWorldActivity.REQ_CREATE_POST, android.app.Activity.RESULT_OK, result);
        // The resend bar appears only once the 500 has been handled, so the wait is bounded rather
        // than immediate.
        assertTrue(StandIn.runUntil(() -> feed.findViewById(R.id.activity_workworld_failed_resend).getVisibility() == View.VISIBLE,
                Duration.ofSeconds(10)));
        assertTrue(OrgRoutes.dump(feed), OrgRoutes.listShows(feed, R.id.activity_workworld_listview, "发送失败"));

        // The 200 answer for the same POST is registered before the resend click, and the test
        // relies on it being the one served.
        StandIn.answer("POST", POSTS, 200, "{\"status\":200,\"result\":{\"id\":\"p9\",\"content\":\"第一条动态\",\"postType\":\"0\",\"status\":\"0\"}}");
        feed.findViewById(R.id.workworld_news_failed_resend).performClick();
        assertTrue(StandIn.runUntil(() -> feed.findViewById(R.id.activity_workworld_failed_resend).getVisibility() == View.GONE,
                Duration.ofSeconds(10)));
        // The resend POSTs the content again; afterwards the first post must be p9 from the answer
        // and the bar must be gone.
        assertTrue(sent("POST", POSTS, "content="));
        assertTrue(StandIn.runUntil(() -> "p9".equals(feed.posts().get(0).getId()), Duration.ofSeconds(10)));
        assertEquals(View.GONE, feed.findViewById(R.id.activity_workworld_failed_resend).getVisibility());
    }

    @Test
    public void detailSendsACommentAndShowsIt() {
        // The detail screen receives a PostItem parsed from the same POST JSON, passed as a
        // parcelable "postitem".
        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(POST);
        PostItem post = json.toJavaObject(PostItem.class);
        StandIn.answer("POST", COMMENT, 200, "{\"status\":200,\"result\":{\"id\":\"c1\",\"userId\":\"u3\",\"userName\":\"李雷\",\"content\":\"同乐\"}}");
        WorkWorldPostDetailActivity detail = OrgRoutes.open(ARouter.getInstance().build("/workworld/WorkWorldPostDetailActivity")
                .withParcelable("postitem", post), WorkWorldPostDetailActivity.class);
        assertTrue(OrgRoutes.dump(detail), OrgRoutes.shows(detail, "新年快乐"));
        // sendComment is called directly; it must POST postId=p1, and the answer's content must
        // appear in the detail list.
        detail.sendComment("同乐");
        assertTrue(sent("POST", COMMENT, "postId=p1"));
        assertTrue(OrgRoutes.dump(detail), OrgRoutes.listShows(detail, R.id.activity_workworld_xlv, "同乐"));
    }

    /** The writer of a comment deletes it from its menu, once the confirmation is accepted. */
    @Test
    public void ownCommentIsDeletedAfterConfirming() {
        // The signed-in user is u3, the same userId as the comment below, so the comment counts as
        // the user's own.
        com.altano.appresource.entity.User me = new com.altano.appresource.entity.User();
        me.setUserid("u3");
        com.altano.base.cache.Cache.put("CacheKey_USER", me);
        PostItem post = com.alibaba.fastjson.JSON.parseObject(POST.replace("\"comment\":[]",
                "\"comment\":[{\"id\":\"c1\",\"userId\":\"u3\",\"content\":\"同乐\"}]"), PostItem.class);
        StandIn.answer("DELETE", COMMENT, 200, "{\"status\":200}");
        WorkWorldPostDetailActivity detail = OrgRoutes.open(ARouter.getInstance().build("/workworld/WorkWorldPostDetailActivity")
                .withParcelable("postitem", post), WorkWorldPostDetailActivity.class);
        android.widget.ListView list = detail.findViewById(R.id.activity_workworld_xlv);
        // getView at position 0 builds the comment row outside layout. Its click opens an options
        // dialog, and item 1, the second, leads to a confirmation dialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_postdetail_contain).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.work_world_confirm_positive).performClick();
        // The DELETE with commentId=c1 is expected only after the positive button is clicked.
        assertTrue(sent("DELETE", COMMENT, "commentId=c1"));
    }

    @Test
    public void noticesListShowsWhoPraised() {
        servePosts(1);
        // The notices list is opened by route, and its rows must name the sender from the notice
        // answer.
        MessageListActivity list = OrgRoutes.open(ARouter.getInstance().build("/workworld/MessageListActivity"), MessageListActivity.class);
        assertTrue(OrgRoutes.dump(list), OrgRoutes.listShows(list, R.id.activity_message_list_xlv, "李雷"));
    }
}
