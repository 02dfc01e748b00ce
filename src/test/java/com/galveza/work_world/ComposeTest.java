/*
 * Exercises the post composer, the timeline's share menu and the photo delete screen, each opened
 * by route through OrgRoutes.open, with user u1 cached before every test. Composer tests first
 * pump the looper for 300 ms so that the screen finishes setting up. They then act through view
 * ids and read the result intent, the latest dialog or the input text. A draft kept by one
 * composer is read by the next one opened in the same test.
 */
package com.galveza.work_world;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.cache.CacheManager;
import com.altano.standin.StandIn;
import com.galveza.db.entity.PostItem;
import com.galveza.entity.User;
import com.galveza.messagecenter.OrgRoutes;
import com.galveza.work_world.activity.PhotoDeleteActivity;
import com.galveza.work_world.activity.WorkworldTalkingActivity;
import com.galveza.work_world.view.AYWordTalkEditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing a post from the route the Flutter feed uses hands the post back
 * to the feed; the photo review drops the photo the user deletes and returns the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void user() {
        StandIn.clear();
        User user = new User();
        user.setUserid("u1");
        user.setRealName("王五");
        // Cached under CacheKey_USER before any screen opens, so the composer has a signed-in
        // author.
        CacheManager.put("CacheKey_USER", user);
    }

    @Test
    public void aWrittenPostGoesBackToTheFeed() {
        WorkworldTalkingActivity compose = OrgRoutes.open(ARouter.getInstance().build("/workworld/CreatePostActivity"),
                WorkworldTalkingActivity.class);
        // The condition is never true, so runUntil simply pumps the main looper for 300 ms.
        StandIn.runUntil(() -> false, java.time.Duration.ofMillis(300));
        assertEquals("所在位置", ((TextView) compose.findViewById(R.id.activity_published_talking_location_tv)).getText().toString());
        // The face button shows the emoji panel.
        compose.findViewById(R.id.activity_published_talking_face).performClick();
        assertEquals(android.view.View.VISIBLE, compose.findViewById(R.id.activity_published_talking_ifv).getVisibility());
        AYWordTalkEditText input = (AYWordTalkEditText) compose.findViewById(R.id.activity_published_talking_et);
        input.setText("周五聚餐");
        TextView publish = (TextView) compose.findViewById(R.id.head_right_doing);
        // Publish is enabled once the input has text.
        assertTrue(publish.isEnabled());
        publish.performClick();

        assertTrue(compose.isFinishing());
        Intent result = shadowOf(compose).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        // The post comes back as the parcelable "postitem" extra carrying the typed content.
        PostItem post = result.getParcelableExtra("postitem");
        assertEquals("周五聚餐", post.getContent());
    }

    /** Back with text typed asks whether to keep it; 保存 keeps a draft that the next compose brings back. */
    @Test
    public void backKeepsADraft() {
        WorkworldTalkingActivity compose = OrgRoutes.open(ARouter.getInstance().build("/workworld/CreatePostActivity"),
                WorkworldTalkingActivity.class);
        StandIn.runUntil(() -> false, java.time.Duration.ofMillis(300));
        ((AYWordTalkEditText) compose.findViewById(R.id.activity_published_talking_et)).setText("周五聚餐");
        // Back with text typed shows a keep-or-discard dialog instead of leaving.
        compose.onBackPressed();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        // The positive button keeps the draft and closes the composer.
        ask.findViewById(R.id.work_world_confirm_positive).performClick();
        assertTrue(compose.isFinishing());

        // A second composer in the same test brings the kept draft back into the input.
        WorkworldTalkingActivity again = OrgRoutes.open(ARouter.getInstance().build("/workworld/CreatePostActivity"),
                WorkworldTalkingActivity.class);
        StandIn.runUntil(() -> false, java.time.Duration.ofMillis(300));
        assertEquals("周五聚餐", ((TextView) again.findViewById(R.id.activity_published_talking_et)).getText().toString());
    }

    /** Denying the camera (not for good) leaves the post being written open, with its text. */
    @Test
    public void denyingTheCameraKeepsThePost() {
        WorkworldTalkingActivity compose = OrgRoutes.open(ARouter.getInstance().build("/workworld/CreatePostActivity"),
                WorkworldTalkingActivity.class);
        StandIn.runUntil(() -> false, java.time.Duration.ofMillis(300));
        ((AYWordTalkEditText) compose.findViewById(R.id.activity_published_talking_et)).setText("周五聚餐");
        // The camera button asks for permissions, which the test answers by hand below.
        compose.findViewById(R.id.activity_published_talking_cameral).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(compose).getLastRequestedPermission();
        for (String permission : asked.requestedPermissions) {
            // Rationale set to true marks the denial as not permanent.
            shadowOf(compose.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // Both results are -1, PackageManager.PERMISSION_DENIED, one for each permission this test
        // expects to be requested.
        compose.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        assertFalse(compose.isFinishing());
        assertEquals("周五聚餐", ((TextView) compose.findViewById(R.id.activity_published_talking_et)).getText().toString());
    }

    /** Two colleagues picked for an "@" typed inside the text go there, each followed by a space. */
    @Test
    public void mentionsGoWhereTheAtWasTyped() {
        WorkworldTalkingActivity compose = OrgRoutes.open(ARouter.getInstance().build("/workworld/CreatePostActivity"),
                WorkworldTalkingActivity.class);
        StandIn.runUntil(() -> false, java.time.Duration.ofMillis(300));
        AYWordTalkEditText input = (AYWordTalkEditText) compose.findViewById(R.id.activity_published_talking_et);
        input.setText("ab");
        // The cursor sits between a and b, so the mentions are inserted at index 1.
        input.setSelection(1);
        // The @ button starts the colleague picker; nextStarted returns its intent.
        compose.findViewById(R.id.activity_published_talking_alt).performClick();
        Intent picker = OrgRoutes.nextStarted(compose);
        ArrayList<com.altano.appresource.entity.OrgColleaguesEntity> picked = new ArrayList<>();
        for (String name : List.of("张三", "李四")) {
            com.altano.appresource.entity.OrgColleaguesEntity who = new com.altano.appresource.entity.OrgColleaguesEntity();
            // Each picked colleague carries its name as a one-item list.
            who.setName(new ArrayList<>(List.of(name)));
            picked.add(who);
        }
        // Picked colleagues come back in the "whiteList" parcelable list.
        shadowOf(compose).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("whiteList", picked));
        // Names go in at the cursor in pick order, each after an @ and followed by a space: a,
        // then @张三 and a space, then @李四 and a space, then b.
        assertEquals("a@张三 @李四 b", input.getText().toString());
    }

    /** A file in a timeline is shared into the feed from its long-press menu, its size on the card. */
    @Test
    public void aSharedFileIsPublishedIntoTheFeed() {
        // Cache flags set before the timeline opens: chat off and the feed on.
        com.altano.base.cache.Cache.put("hasChat", false);
        com.altano.base.cache.Cache.put("hasWorkWorld", true);
        // One post of type 4 carrying the file plan.pdf with a fileSize of 2048.
        StandIn.answer("GET", "/api2/coterie/posts", 200, "{\"status\":200,\"result\":{\"count\":1,\"result\":[{\"id\":\"f1\","
                + "\"userid\":\"u2\",\"postType\":\"4\",\"status\":\"0\",\"createTime\":\"12-05 10:00\",\"originCreateTime\":"
                + "\"2026-12-05 10:00:00\",\"fileUrl\":\"http://localhost/files/plan.pdf\",\"fileName\":\"plan.pdf\",\"fileSize\":2048}]}}");
        StandIn.answer("POST", "/api2/coterie/posts", 200, "{\"status\":200,\"result\":{\"id\":\"p5\"}}");
        com.galveza.work_world.activity.PersonalDynamicActivity timeline = OrgRoutes.open(ARouter.getInstance()
                .build("/workworld/PersonalDynamicNewActivity").withString("userid", "u2"), com.galveza.work_world.activity.PersonalDynamicActivity.class);
        // loadFirst fetches the first page of posts for u2.
        timeline.loadFirst();
        assertTrue(OrgRoutes.dump(timeline), OrgRoutes.listShows(timeline, R.id.personal_dynamic_new_rcv, "plan.pdf"));
        // Takes the last row, the one that holds the file post.
        int row = OrgRoutes.rows(timeline, R.id.personal_dynamic_new_rcv).size() - 1;
        OrgRoutes.row(timeline, R.id.personal_dynamic_new_rcv, row).findViewById(R.id.item_post_attach_layout).performLongClick();
        // Item 1 of the long-press menu shares the file into the feed.
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(1);

        // The share screen is built from the intent the timeline started.
        com.galveza.work_world.activity.SharePostActivity share = org.robolectric.Robolectric.buildActivity(
                com.galveza.work_world.activity.SharePostActivity.class, OrgRoutes.nextStarted(timeline)).setup().get();
        // 2048 bytes show as 2.0KB, since 2048 / 1024 = 2.0.
        assertTrue(OrgRoutes.dump(share), OrgRoutes.shows(share, "2.0KB"));
        ((TextView) share.findViewById(R.id.head_right_doing)).performClick();
        // Publishing POSTs to the posts path with a body naming plan.pdf; after that the screen
        // finishes.
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream().anyMatch(r -> r.method.equals("POST")
                && r.path.equals("/api2/coterie/posts") && String.valueOf(r.body).contains("plan.pdf")), java.time.Duration.ofSeconds(10)));
        assertTrue(StandIn.runUntil(share::isFinishing, java.time.Duration.ofSeconds(10)));
    }

    @Test
    public void reviewDropsTheDeletedPhoto() {
        // Two pictures with id 1, so the screen opens on the second one and shows 2/2.
        ArrayList<String> pics = new ArrayList<>(List.of("/sdcard/a.jpg", "/sdcard/b.jpg"));
        PhotoDeleteActivity review = OrgRoutes.open(ARouter.getInstance().build("/workworld/PhotoDeleteActivity")
                .withStringArrayList("piclist", pics).withInt("id", 1), PhotoDeleteActivity.class);
        assertTrue(OrgRoutes.shows(review, "2/2"));
        // Delete drops b.jpg, and back returns the remaining paths in "data".
        review.findViewById(R.id.work_world_photo_delete_delete).performClick();
        review.findViewById(R.id.work_world_photo_delete_back).performClick();
        assertTrue(review.isFinishing());
        List<String> left = shadowOf(review).getResultIntent().getStringArrayListExtra("data");
        assertEquals(List.of("/sdcard/a.jpg"), left);
        assertFalse(left.contains("/sdcard/b.jpg"));
    }
}
