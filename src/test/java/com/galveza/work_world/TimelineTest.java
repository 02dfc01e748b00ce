/*
 * Drives the personal timeline screen against StandIn, which answers requests by method and path
 * with canned JSON and keeps the requests it saw, so tests can check what was asked. Each test
 * stores a signed-in user, registers answers, and opens the screen by route with a "userid" extra.
 * It then waits with StandIn.runUntil, bounded at ten seconds, until the adapter list or the views
 * reflect the answer. The post helper builds one post whose createTime is a shortened copy of
 * originCreateTime, which the grouping and paging tests depend on. Later tests follow a row into
 * the picture viewer, the share screen, the next page and the long-press menu.
 */
package com.galveza.work_world;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.cache.CacheManager;
import com.altano.standin.StandIn;
import com.galveza.entity.User;
import com.galveza.messagecenter.OrgRoutes;
import com.galveza.work_world.activity.PersonalDynamicItem;
import com.galveza.work_world.activity.PersonalDynamicActivity;
import com.galveza.work_world.activity.PersonalDynamicNewActivity;
import com.galveza.work_world.activity.SharePostActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A person's timeline opens by the route the profile screens use and groups the posts
 * the server gives into a year header, the first post of a date ("MM-dd" of createTime) and the
 * later posts of that date.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    /**
     * Started once for the class; each test only clears and re-registers answers on it.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void user() {
        // Runs before any answer is registered, so each test starts from its own set of answers.
        StandIn.clear();
        // The same User is stored under "CacheKey_USER" in both CacheManager and Cache, with both
        // setUserid and setUserId. Whichever cache and field the screens read, the signed-in id is
        // "u1", distinct from the timeline owner "u2".
        User user = new com.altano.appresource.entity.User();
        user.setUserid("u1");
        user.setUserId("u1");
        CacheManager.put("CacheKey_USER", user);
        com.altano.base.cache.Cache.put("CacheKey_USER", user);
    }

    /**
     * created must be "yyyy-MM-dd HH:mm:ss" shaped, at least 16 characters, or substring throws
     * StringIndexOutOfBoundsException. substring(5, 16) drops the year and the seconds, giving
     * "MM-dd HH:mm" for createTime, while originCreateTime keeps the full string. The content
     * equals the id, so a row can be found by it.
     */
    private static String post(String id, String created) {
        return "{\"id\":\"" + id + "\",\"userid\":\"u2\",\"content\":\"" + id + "\",\"postType\":\"0\",\"status\":\"0\","
                + "\"createTime\":\"" + created.substring(5, 16) + "\",\"originCreateTime\":\"" + created + "\",\"comment\":[],\"praise\":[],\"pics\":[]}";
    }

    @Test
    public void postsAreGroupedByYearAndDate() {
        // Three posts from one year, newest first: a and b share a date and c is earlier. The
        // expected list has four items from three posts: the year header (type 0), a as first of
        // its date (type 1), b as a later post of that date (type 2), and c as first of its date
        // (type 1).
        StandIn.answer("GET", "/api2/coterie/posts", 200, "{\"status\":200,\"result\":{\"count\":3,\"result\":["
                + post("a", "2026-12-05 10:00:00") + "," + post("b", "2026-12-05 09:00:00") + "," + post("c", "2026-11-20 08:00:00") + "]}}");
        PersonalDynamicNewActivity timeline = OrgRoutes.open(ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity")
                .withString("userid", "u2"), PersonalDynamicActivity.class);
        // loadFirst is called explicitly; the size check then waits for the response to be grouped
        // into four rows.
        timeline.loadFirst();
        assertTrue(StandIn.runUntil(() -> timeline.adapter.dataList.size() == 4, Duration.ofSeconds(10)));
        // The owner's id from the "userid" extra must go out as the userId query parameter, not
        // the signed-in "u1".
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api2/coterie/posts") && r.query.contains("userId=u2")));
        PersonalDynamicItem year = timeline.adapter.dataList.get(0);
        assertEquals(0, year.type);
        // The header's year can only come from originCreateTime, because post() cut the year out
        // of createTime.
        assertEquals("2026", year.year);
        assertEquals(1, timeline.adapter.dataList.get(1).type);
        assertEquals("a", timeline.adapter.dataList.get(1).post.getId());
        assertEquals(2, timeline.adapter.dataList.get(2).type);
        assertEquals(1, timeline.adapter.dataList.get(3).type);
        assertEquals("c", timeline.adapter.dataList.get(3).post.getId());
    }

    /** From a colleague's card: the timeline shows that colleague's posts under their name and signature. */
    @Test
    public void aColleaguesCardOpensTheirTimeline() {
        // The enterprise id "e1" matches the "/space-e1" prefix of the paths answered below;
        // "hasChat" is also cached before the card opens.
        com.altano.base.cache.Cache.put("CacheKey_USER_ENT_ID", "e1");
        com.altano.base.cache.Cache.put("hasChat", false);
        StandIn.answer("GET", "/space-e1/api2/chatuser/sexemail", 200, "{\"status\":200,\"code\":200,\"result\":{\"realName\":\"李雷\","
                + "\"mainJob\":[{\"entId\":\"e1\",\"entName\":\"Altano\"}]}}");
        StandIn.answer("GET", "/space-e1/api2/user/entrance", 200, "{\"status\":200,\"result\":true}");
        // The info answer carries the name and the signature that the timeline header must show
        // later.
        StandIn.answer("GET", "/space-e1/api2/user/info/appoint/u2", 200, "{\"status\":200,\"code\":1000000,"
                + "\"result\":{\"userId\":\"u2\",\"realName\":\"李雷\",\"sign\":\"加油\"}}");
        StandIn.answer("GET", "/api2/coterie/posts", 200, "{\"status\":200,\"result\":{\"count\":1,\"result\":["
                + post("早会纪要", "2026-12-05 10:00:00") + "]}}");
        // Under Robolectric the started card is not launched, so its intent is taken from the
        // application's started list and the activity is built from it by hand.
        com.galveza.export.ayprivate.AyPrivateServiceUtil.navigateColleagueDetailPage("u2", "李雷", true, false, "e1");
        com.galveza.component_ayprivate.ColleagueDetailActivity card = org.robolectric.Robolectric.buildActivity(
                com.galveza.component_ayprivate.ColleagueDetailActivity.class, org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The timeline entry on the card only counts once visible, so the click waits for the
        // card's requests to be answered.
        assertTrue(StandIn.runUntil(() -> card.findViewById(R.id.colleague_dynamic).getVisibility() == android.view.View.VISIBLE, Duration.ofSeconds(10)));
        card.findViewById(R.id.colleague_dynamic).performClick();

        // The card starts the timeline for a result, so the intent comes from
        // getNextStartedActivityForResult.
        PersonalDynamicActivity timeline = org.robolectric.Robolectric.buildActivity(PersonalDynamicActivity.class,
                org.robolectric.Shadows.shadowOf(card).getNextStartedActivityForResult().intent).setup().get();
        // OrgRoutes.dump(timeline) is the failure message, so a failed check prints what the
        // screen held.
        assertTrue(OrgRoutes.dump(timeline), OrgRoutes.listShows(timeline, R.id.personal_dynamic_new_rcv, "早会纪要"));
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api2/coterie/posts") && r.query.contains("userId=u2")));
        assertEquals("李雷", timeline.userNameView.getText().toString());
        assertEquals("加油", timeline.signatureView.getText().toString());
    }

    /** The header shows the colleague's sex picture, also for sex "0". */
    @Test
    public void theHeaderShowsTheSexPicture() {
        // Only the info answer is registered. The check waits for a drawable, then requires it
        // visible and created from ic_sex_zero, so sex "0" must map to that picture rather than
        // leave the view empty.
        com.altano.base.cache.Cache.put("CacheKey_USER_ENT_ID", "e1");
        StandIn.answer("GET", "/space-e1/api2/user/info/appoint/u2", 200, "{\"status\":200,\"code\":1000000,"
                + "\"result\":{\"userId\":\"u2\",\"realName\":\"李雷\",\"sex\":\"0\"}}");
        PersonalDynamicActivity timeline = OrgRoutes.open(ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity")
                .withString("userid", "u2"), PersonalDynamicActivity.class);
        assertTrue(StandIn.runUntil(() -> timeline.sexView.getDrawable() != null, Duration.ofSeconds(10)));
        assertEquals(android.view.View.VISIBLE, timeline.sexView.getVisibility());
        assertEquals(R.drawable.ic_sex_zero, org.robolectric.Shadows.shadowOf(timeline.sexView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTimelinePictureOpensFullScreenAtTheTappedOne() {
        // The photo viewer, from the timeline's picture grid
        StandIn.answer("GET", "/api2/coterie/posts", 200, "{\"status\":200,\"result\":{\"count\":1,\"result\":[{\"id\":\"p\","
                + "\"userid\":\"u2\",\"content\":\"\",\"postType\":\"1\",\"status\":\"0\",\"createTime\":\"12-05 10:00\","
                + "\"originCreateTime\":\"2026-12-05 10:00:00\",\"comment\":[],\"praise\":[],\"pics\":["
                + "{\"thumbnail\":\"http://localhost/a_s.png\",\"original\":\"http://localhost/a.png\"},"
                + "{\"thumbnail\":\"http://localhost/b_s.png\",\"original\":\"http://localhost/b.png\"}]}]}}");
        // postType "1" with two pictures, each with a thumbnail and an original; the row is
        // expected to show a count label for two.
        PersonalDynamicActivity timeline = OrgRoutes.open(ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity")
                .withString("userid", "u2"), PersonalDynamicActivity.class);
        timeline.loadFirst();
        assertTrue(OrgRoutes.dump(timeline), OrgRoutes.listShows(timeline, R.id.personal_dynamic_new_rcv, "共2张"));

        // the row as the list builds it; its second picture
        androidx.recyclerview.widget.RecyclerView list = timeline.swipeRecyclerView.getRecyclerView();
        // indexOf(true) finds the first row whose text has the count label; it is -1 when none
        // matches, and the binding below then fails.
        int row = OrgRoutes.rows(timeline, R.id.personal_dynamic_new_rcv).stream().map(t -> t.contains("共2张"))
                .collect(java.util.stream.Collectors.toList()).indexOf(true);
        // A holder is created and bound by hand at that position, so the click runs through the
        // list's own binding without any layout pass.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(row));
        list.getAdapter().bindViewHolder(holder, row);
        // The top-right picture is the second one, so the browser must open on page index 1 and
        // show "2/2".
        holder.itemView.findViewById(R.id.item_post_image_right_top_iv).performClick();
        android.content.Intent open = OrgRoutes.nextStarted(timeline);
        com.galveza.work_world.activity.ImageBrowserActivity browser = org.robolectric.Robolectric
                .buildActivity(com.galveza.work_world.activity.ImageBrowserActivity.class, open).setup().get();
        assertTrue(OrgRoutes.shows(browser, "2/2"));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) browser.findViewById(R.id.work_world_image_pager)).getCurrentItem());
    }

    /** A long press on a link post offers 分享 (the work-world part is in the build); 分享 opens the share screen with the link. */
    @Test
    public void aLongPressOnALinkPostSharesIt() {
        // postType "3" with linkTitle and linkUrl makes a link post with no pictures.
        StandIn.answer("GET", "/api2/coterie/posts", 200, "{\"status\":200,\"result\":{\"count\":1,\"result\":[{\"id\":\"l\","
                + "\"userid\":\"u2\",\"content\":\"\",\"postType\":\"3\",\"status\":\"0\",\"createTime\":\"12-05 10:00\","
                + "\"originCreateTime\":\"2026-12-05 10:00:00\",\"linkTitle\":\"周报\",\"linkUrl\":\"https://example.test/w\","
                + "\"comment\":[],\"praise\":[],\"pics\":[]}]}}");
        PersonalDynamicActivity timeline = OrgRoutes.open(ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity")
                .withString("userid", "u2"), PersonalDynamicActivity.class);
        timeline.loadFirst();
        assertTrue(OrgRoutes.dump(timeline), OrgRoutes.listShows(timeline, R.id.personal_dynamic_new_rcv, "周报"));

        int row = OrgRoutes.rows(timeline, R.id.personal_dynamic_new_rcv).stream().map(t -> t.contains("周报"))
                .collect(java.util.stream.Collectors.toList()).indexOf(true);
        // The long press goes to the row's attach layout, and the newest AlertDialog is taken as
        // its options menu.
        OrgRoutes.row(timeline, R.id.personal_dynamic_new_rcv, row).findViewById(R.id.item_post_attach_layout).performLongClick();
        android.app.AlertDialog options = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        java.util.List<CharSequence> items = java.util.Arrays.asList(org.robolectric.Shadows.shadowOf(options).getItems());
        // The item is clicked by its label's position, so menu order does not matter; a missing
        // label gives -1.
        org.robolectric.Shadows.shadowOf(options).clickOnItem(items.indexOf("分享"));
        android.content.Intent share = OrgRoutes.nextStarted(timeline);
        assertEquals(SharePostActivity.class.getName(), share.getComponent().getClassName());
        // The share screen must receive the post's linkUrl as its "url" extra.
        assertEquals("https://example.test/w", share.getStringExtra("url"));
    }

    /** Posts of two years fill the first page of eleven: scrolled to its end, the list asks for the rest. */
    @Test
    public void yearHeadersDoNotEndThePaging() {
        // Ten posts, p1 to p5 in one year and p6 to p10 in the year before, each on its own date.
        // count is 11, one more than returned. The adapter then holds 12 rows: two year headers
        // plus ten first-of-date posts. Paging must count the ten posts, not the twelve rows, so
        // the next request asks from start=10.
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            page.append(i == 1 ? "" : ",").append(post("p" + i, (i <= 5 ? "2026-12-0" + i : "2025-11-0" + (i - 5)) + " 10:00:00"));
        }
        StandIn.answer("GET", "/api2/coterie/posts", 200, "{\"status\":200,\"result\":{\"count\":11,\"result\":[" + page + "]}}");
        PersonalDynamicActivity timeline = OrgRoutes.open(ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity")
                .withString("userid", "u2"), PersonalDynamicActivity.class);
        timeline.loadFirst();
        assertTrue(StandIn.runUntil(() -> timeline.adapter.dataList.size() == 12, Duration.ofSeconds(10)));
        androidx.recyclerview.widget.RecyclerView list = timeline.swipeRecyclerView.getRecyclerView();
        // Measured and laid out at 1080 by 600 so the list has a size and scrollBy can move it;
        // scrolling far past the end brings the last row into view, which triggers loading more.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
        // String.valueOf guards a null query on requests that have none.
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream().anyMatch(r -> String.valueOf(r.query).contains("start=10")), Duration.ofSeconds(10)));
    }

    /** A long press on a link card opens its menu and nothing else: the link does not open on release too. */
    @Test
    public void aLongPressOnALinkDoesNotAlsoOpenIt() {
        // This link post has no content, comment, praise or pics fields, so the row must bind
        // without them.
        StandIn.answer("GET", "/api2/coterie/posts", 200, "{\"status\":200,\"result\":{\"count\":1,\"result\":[{\"id\":\"l\","
                + "\"userid\":\"u2\",\"postType\":\"3\",\"status\":\"0\",\"createTime\":\"12-05 10:00\",\"originCreateTime\":"
                + "\"2026-12-05 10:00:00\",\"linkTitle\":\"周报\",\"linkUrl\":\"https://example.test/w\"}]}}");
        PersonalDynamicActivity timeline = OrgRoutes.open(ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity")
                .withString("userid", "u2"), PersonalDynamicActivity.class);
        timeline.loadFirst();
        assertTrue(OrgRoutes.dump(timeline), OrgRoutes.listShows(timeline, R.id.personal_dynamic_new_rcv, "周报"));
        androidx.recyclerview.widget.RecyclerView list = timeline.swipeRecyclerView.getRecyclerView();
        // At 1920 high the single post fits, so the last child is that post's row.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        android.view.View card = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.item_post_attach_layout);
        // ACTION_DOWN, then one second of main-looper time so the long-press delay passes, then
        // ACTION_UP at the same point.
        long t = android.os.SystemClock.uptimeMillis();
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The menu must be showing and nothing may be started, so the release after a long press
        // is not also taken as a click.
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, OrgRoutes.nextStarted(timeline));
    }
}
