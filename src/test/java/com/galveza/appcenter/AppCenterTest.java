/*
 * Drives the app centre screens under Robolectric against replies queued on StandIn, checking what
 * the server's JSON turns into on screen and which activity each tap or link starts. StandIn is
 * started once for the class and reset before each test, so every test queues the answers it needs
 * before building an activity. Each test then waits with StandIn.runUntil, up to ten seconds, for
 * the asynchronous load to show before asserting. Started activities are read back one at a time
 * from the application's shadow through nextStarted, so each read consumes the intent the previous
 * action queued.
 */
package com.galveza.appcenter;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.standin.StandIn;
import com.galveza.export.appcenter.AppCenterServiceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-SHELL-14: the app centre opens by its route, lists the server's apps (hidden ones left out),
 * opens an app's menu tree, and an entry the phone cannot open says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCenterTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class; the tests below only change the replies it gives.
        StandIn.start();
    }

    @Before
    public void clean() {
        // Reset before each test so replies queued by an earlier test do not carry over into this
        // one.
        StandIn.clear();
    }

    /**
     * Pops the next intent started from the application context; Robolectric returns null when
     * nothing was started, so a caller that reads its component then fails with a
     * NullPointerException.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsTheAppsAndOpensAnAppsMenuTree() {
        // Two apps come back: a1 with one plain child and one child marked app_show "0", and a2
        // marked app_show "0" itself. The assertions below expect only a1 and only its m1 child to
        // remain, so the hidden flag is honoured at both levels.
        StandIn.answer("GET", "/api2/appcenter/apps", 200, "{\"status\":200,\"result\":["
                + "{\"id\":\"a1\",\"name\":\"采购管理\",\"count\":5,\"children\":[{\"id\":\"m1\",\"name\":\"采购单\",\"link\":\"/app/!/workflow/cgd\"},"
                + "{\"id\":\"m2\",\"name\":\"旧入口\",\"app_show\":\"0\"}]},"
                + "{\"id\":\"a2\",\"name\":\"隐藏应用\",\"app_show\":\"0\"}]}");
        // Going through the exported service util, not building the activity directly, puts the
        // route registration under test too; the intent it starts is then fed to buildActivity.
        AppCenterServiceUtil.navigateToAppCenter();
        Intent intent = nextStarted();
        assertEquals(AppCenterActivity.class.getName(), intent.getComponent().getClassName());
        AppCenterActivity center = Robolectric.buildActivity(AppCenterActivity.class, intent).setup().get();
        // The app list loads off the main thread; runUntil keeps polling and returns false after
        // ten seconds, which assertTrue turns into a failure.
        assertTrue(StandIn.runUntil(() -> !center.getApps().isEmpty(), Duration.ofSeconds(10)));

        assertEquals(1, center.getApps().size());
        assertEquals(1, center.getApps().get(0).getChildren().size());
        // A RecyclerView creates no rows until it is measured and laid out; the 1080 by 1920
        // layout gives room for the first row, so getChildAt(0) is not null.
        RecyclerView list = center.findViewById(R.id.appcenter_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("采购管理", ((TextView) row.findViewById(R.id.appcenter_item_menu_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.appcenter_item_menu_all).getVisibility());

        // Tapping the title starts the detail screen with the app id under the extra "id", which
        // the next lines read.
        row.findViewById(R.id.appcenter_item_menu_title).performClick();
        Intent detailIntent = nextStarted();
        assertEquals(AppCenterMyAppDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("a1", detailIntent.getStringExtra("id"));

        // The menu reply is queued only now, before the detail activity is built, because that
        // activity asks for the menu of the id in its intent during setup.
        StandIn.answer("GET", "/api2/appcenter/menu/a1", 200, "{\"status\":200,\"result\":{\"id\":\"a1\",\"children\":["
                + "{\"name\":\"单据\",\"app_show\":\"1\",\"children\":[{\"name\":\"本地报表\",\"app_show\":\"1\",\"link\":\"/report/local\"}]}]}}");
        AppCenterMyAppDetailActivity detail = Robolectric.buildActivity(AppCenterMyAppDetailActivity.class, detailIntent).setup().get();
        ExpandableListView tree = detail.findViewById(R.id.workbench_myapp_detail_expandablelistview);
        // The reply has one group, 单据; StandIn.got then confirms that the request really went to
        // the menu path of a1.
        assertTrue(StandIn.runUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 1, Duration.ofSeconds(10)));
        assertTrue(StandIn.got("GET", "/api2/appcenter/menu/a1"));

        assertEquals(1, tree.getExpandableListAdapter().getChildrenCount(0));
        // The child's link /report/local matches no screen the phone can open, so activityJump
        // shows the toast instead of starting an activity.
        detail.activityJump((com.galveza.appcenter.models.AppCenterAppItemEntity) tree.getExpandableListAdapter().getChild(0, 0));
        assertEquals("移动端暂不支持此功能！", ShadowToast.getTextOfLatestToast());
    }

    /** An entry of an app's menu tree opens what its link names: a form list, a flow list, an IoT screen or a web page. */
    @Test
    public void anEntryOfTheMenuTreeOpensWhatItsLinkNames() {
        // Four entries, one of each link kind: an information path, a workflow path, the /device
        // path and a full web address.
        StandIn.answer("GET", "/api2/appcenter/menu/a1", 200, "{\"status\":200,\"result\":{\"id\":\"a1\",\"children\":[{\"name\":\"单据\",\"app_show\":\"1\",\"children\":["
                + "{\"name\":\"设备台账\",\"app_show\":\"1\",\"link\":\"/app/!/information/sbtz\"},"
                + "{\"name\":\"采购单\",\"app_show\":\"1\",\"link\":\"/app/!/workflow/cgd\"},"
                + "{\"name\":\"设备监测\",\"app_show\":\"1\",\"link\":\"/device\"},"
                + "{\"name\":\"官网\",\"app_show\":\"1\",\"link\":\"https://example.org/home\"}]}]}}");
        AppCenterMyAppDetailActivity detail = Robolectric.buildActivity(AppCenterMyAppDetailActivity.class,
                new Intent().putExtra("id", "a1")).setup().get();
        ExpandableListView tree = detail.findViewById(R.id.workbench_myapp_detail_expandablelistview);
        assertTrue(StandIn.runUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 1, Duration.ofSeconds(10)));
        // Once group 0 is expanded, its children sit at flat list positions 1 to 4, with the group
        // header at position 0; the loop clicks them in that order.
        tree.expandGroup(0);

        String[] screens = {"com.altano.coreflow.info.InfoActivity", "com.altano.coreflow.workflow.FLowActivity",
                "com.galveza.iot.activity.WuLianJianCeActivity", "com.android.ayplatform.activity.WebRouter"};
        Intent[] opened = new Intent[screens.length];
        for (int i = 0; i < screens.length; i++) {
            // Each click must start exactly one activity, and nextStarted takes it at once, so
            // each iteration reads only its own intent.
            tree.performItemClick(null, 1 + i, 0);
            opened[i] = nextStarted();
            assertEquals(screens[i], opened[i].getComponent().getClassName());
        }
        // Each screen receives the extra it reads: the last path segment sbtz as tableId for the
        // form list, cgd as currentURL for the flow list, the entry's name as linkName for the IoT
        // screen, and the whole address as URL for the web page.
        assertEquals("sbtz", opened[0].getStringExtra("tableId"));
        assertEquals("cgd", opened[1].getStringExtra("currentURL"));
        assertEquals("设备监测", opened[2].getStringExtra("linkName"));
        assertEquals("https://example.org/home", opened[3].getStringExtra("URL"));
    }

    /** A group that comes without a children list: it shows, as its own entry when it is an app itself. */
    @Test
    public void aGroupWithoutAChildrenListStillShows() {
        // The second group, 设备台账, carries a link and an app_type but no children list; the
        // assertions expect it to count as a group with one child.
        StandIn.answer("GET", "/api2/appcenter/menu/a1", 200, "{\"status\":200,\"result\":{\"id\":\"a1\",\"children\":["
                + "{\"name\":\"单据\",\"app_show\":\"1\",\"children\":[{\"name\":\"采购单\",\"app_show\":\"1\",\"link\":\"/app/!/workflow/cgd\"}]},"
                + "{\"name\":\"设备台账\",\"app_show\":\"1\",\"app_type\":\"information\",\"link\":\"/app/!/information/sbtz\"}]}}");
        AppCenterMyAppDetailActivity detail = Robolectric.buildActivity(AppCenterMyAppDetailActivity.class,
                new Intent().putExtra("id", "a1")).setup().get();
        ExpandableListView tree = detail.findViewById(R.id.workbench_myapp_detail_expandablelistview);
        // Two groups must appear, which shows the childless group is not dropped.
        assertTrue(StandIn.runUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 2, Duration.ofSeconds(10)));
        assertEquals(1, tree.getExpandableListAdapter().getChildrenCount(1));
        // Jumping from that generated child opens the form list with tableId sbtz, as a real child
        // with the same link would.
        detail.activityJump((com.galveza.appcenter.models.AppCenterAppItemEntity) tree.getExpandableListAdapter().getChild(1, 0));
        assertEquals("sbtz", nextStarted().getStringExtra("tableId"));
    }

    /** J-SHELL-11 from the app centre: the 打卡签到 tile opens the sign camera, whose photo is uploaded and signed in with. */
    @Test
    public void theClockInTileSignsInWithTheCamerasPhoto() throws Exception {
        // The one tile of the 考勤 app has the /common/signin link, which the tap below turns into a
        // camera request for a result.
        StandIn.answer("GET", "/api2/appcenter/apps", 200, "{\"status\":200,\"result\":[{\"id\":\"a1\",\"name\":\"考勤\","
                + "\"children\":[{\"id\":\"s1\",\"name\":\"打卡签到\",\"link\":\"/common/signin\"}]}]}");
        // The upload reply names the attachment att-3, and the sign-in post is later expected to
        // carry that id.
        StandIn.answer("POST", "/api/datacenter/attach/upload/signin", 200, "{\"status\":200,\"result\":[\"att-3\"]}");
        StandIn.answer("POST", "/api/information/data/yonghuqiandao/", 200, "{\"status\":200}");
        // Built without an intent, unlike the first test; the activity loads the app list on its
        // own.
        AppCenterActivity center = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
        assertTrue(StandIn.runUntil(() -> !center.getApps().isEmpty(), Duration.ofSeconds(10)));
        RecyclerView list = center.findViewById(R.id.appcenter_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row's tiles are a nested list of the support library's RecyclerView type, so that
        // list also needs its own measure and layout before getChildAt returns a tile.
        android.support.v7.widget.RecyclerView tiles = list.getChildAt(0).findViewById(R.id.appcenter_item_menu_rcv);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 400);
        tiles.getChildAt(0).findViewById(R.id.item_icon).performClick();

        // The camera is started for a result, so its intent is read from the activity's shadow,
        // not the application's.
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(center).getNextStartedActivityForResult();
        assertEquals("com.galveza.sign.AYCameraSignActivity", camera.intent.getComponent().getClassName());
        // A real temporary file is written because the returned image path is uploaded; three
        // bytes are enough.
        java.io.File photo = java.io.File.createTempFile("sign", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Delivers the camera's result as if a photo had been taken: the image path, the address
        // and the coordinates are the extras the sign-in flow uses.
        shadowOf(center).receiveResult(camera.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("image", photo.getPath()).putExtra("address", "滨江区").putExtra("latitude", "30.2,120.2"));
        // The toast 签到成功 comes only after the upload and the sign-in post have both been answered.
        assertTrue(StandIn.runUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // The request log is read from the object that StandIn.start() returns; the form body is
        // URL-decoded so that the Chinese address and the attachment id can be matched as plain
        // text.
        String sent = java.net.URLDecoder.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.endsWith("/yonghuqiandao/")).findFirst().get().body, java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("滨江区") && sent.contains("att-3"));
    }

    @Test
    public void saysSoWhenTheServerHasNoApps() {
        // The result is the string "{}" rather than an array; the screen then shows 服务器错误 in its
        // empty view.
        StandIn.answer("GET", "/api2/appcenter/apps", 200, "{\"status\":200,\"result\":\"{}\"}");
        AppCenterActivity center = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
        TextView empty = center.findViewById(R.id.appcenter_empty);
        assertTrue(StandIn.runUntil(() -> empty.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        assertEquals("服务器错误", empty.getText().toString());
        assertNotNull(center);
    }
}
