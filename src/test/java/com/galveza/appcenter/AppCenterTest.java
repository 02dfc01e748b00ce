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
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsTheAppsAndOpensAnAppsMenuTree() {
        StandIn.answer("GET", "/api2/appcenter/apps", 200, "{\"status\":200,\"result\":["
                + "{\"id\":\"a1\",\"name\":\"采购管理\",\"count\":5,\"children\":[{\"id\":\"m1\",\"name\":\"采购单\",\"link\":\"/app/!/workflow/cgd\"},"
                + "{\"id\":\"m2\",\"name\":\"旧入口\",\"app_show\":\"0\"}]},"
                + "{\"id\":\"a2\",\"name\":\"隐藏应用\",\"app_show\":\"0\"}]}");
        AppCenterServiceUtil.navigateToAppCenter();
        Intent intent = nextStarted();
        assertEquals(AppCenterActivity.class.getName(), intent.getComponent().getClassName());
        AppCenterActivity center = Robolectric.buildActivity(AppCenterActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> !center.getApps().isEmpty(), Duration.ofSeconds(10)));

        assertEquals(1, center.getApps().size());
        assertEquals(1, center.getApps().get(0).getChildren().size());
        RecyclerView list = center.findViewById(R.id.appcenter_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("采购管理", ((TextView) row.findViewById(R.id.appcenter_item_menu_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.appcenter_item_menu_all).getVisibility());

        row.findViewById(R.id.appcenter_item_menu_title).performClick();
        Intent detailIntent = nextStarted();
        assertEquals(AppCenterMyAppDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("a1", detailIntent.getStringExtra("id"));

        StandIn.answer("GET", "/api2/appcenter/menu/a1", 200, "{\"status\":200,\"result\":{\"id\":\"a1\",\"children\":["
                + "{\"name\":\"单据\",\"app_show\":\"1\",\"children\":[{\"name\":\"本地报表\",\"app_show\":\"1\",\"link\":\"/report/local\"}]}]}}");
        AppCenterMyAppDetailActivity detail = Robolectric.buildActivity(AppCenterMyAppDetailActivity.class, detailIntent).setup().get();
        ExpandableListView tree = detail.findViewById(R.id.workbench_myapp_detail_expandablelistview);
        assertTrue(StandIn.runUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 1, Duration.ofSeconds(10)));
        assertTrue(StandIn.got("GET", "/api2/appcenter/menu/a1"));

        assertEquals(1, tree.getExpandableListAdapter().getChildrenCount(0));
        detail.activityJump((com.galveza.appcenter.models.AppCenterAppItemEntity) tree.getExpandableListAdapter().getChild(0, 0));
        assertEquals("移动端暂不支持此功能！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saysSoWhenTheServerHasNoApps() {
        StandIn.answer("GET", "/api2/appcenter/apps", 200, "{\"status\":200,\"result\":\"{}\"}");
        AppCenterActivity center = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
        TextView empty = center.findViewById(R.id.appcenter_empty);
        assertTrue(StandIn.runUntil(() -> empty.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        assertEquals("服务器错误", empty.getText().toString());
        assertNotNull(center);
    }
}
