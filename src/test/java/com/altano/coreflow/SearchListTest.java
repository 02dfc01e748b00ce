/*
 * Two tests open InfoActivity by route with fixed config and empty label data, then work the
 * DropDownMenu tabs, where child 1 is the sort tab and child 0 the search tab. Each test waits for
 * the fragment before it touches the menu. Each then checks what the app sent by scanning the
 * requests StandIn recorded, forgetting earlier ones first when the initial load would also match.
 */
package com.altano.coreflow;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.coreflow.info.InfoActivity;
import com.altano.coreflow.info.InfoSearchListActivity;
import com.altano.standin.StandIn;
import com.wk.dropdownmenulib.view.DropDownMenu;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list's search tab opens the search screen; a keyword searches all the app's
 * fields on the server and the matching records are listed. The sort tab reorders the list: the
 * chosen field and direction go with the list's request.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchListTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Test
    public void aChosenSortGoesWithTheListsRequest() {
        StandIn.clear();
        // The config's default sort is last_modified DESC, and the schema holds name and
        // last_modified. The sort list must offer an entry 名称 升序 built from the name field.
        StandIn.answer("GET", "/api2/uiengine/config/information/app1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"app_info\":{\"name\":\"客户管理\"},\"default_label\":\"l1\","
                + "\"table\":{\"master\":{\"sort\":[{\"rule\":{\"table\":\"t1\",\"field\":\"last_modified\",\"title\":\"更新时间\"},\"type\":\"DESC\"}],"
                + "\"tables\":[{\"table_id\":\"t1\",\"title\":\"客户\",\"filename\":\"客户\"}]}},"
                + "\"schema\":{\"t1\":{\"name\":{\"id\":\"name\",\"title\":\"名称\",\"type\":\"string\"},"
                + "\"last_modified\":{\"id\":\"last_modified\",\"title\":\"更新时间\",\"type\":\"system\"}}}}}");
        StandIn.answer("GET", "/api2/view/data/information/label/isMobile/android", 200,
                "{\"status\":200,\"result\":{\"count\":0,\"linked\":[],\"data\":[]}}");
        ARouter.getInstance().build("/coreflow/InfoActivity").withString("appId", "app1").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InfoActivity list = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
        assertTrue(StandIn.runUntil(() -> list.getInfoFragment() != null, Duration.ofSeconds(10)));

        ((DropDownMenu) list.findViewById(R.id.activity_info_menu)).getChildAt(1).performClick();
        android.widget.ListView sorts = list.findViewById(R.id.coreflow_lists_sort_list);
        // Stays -1 when no entry reads 名称 升序. If more than one entry matches, the last one is
        // kept.
        int ascByName = -1;
        for (int i = 0; i < sorts.getCount(); i++) {
            if ("名称 升序".equals(sorts.getItemAtPosition(i))) {
                ascByName = i;
            }
        }
        // The initial load already used the default sort, so forgetting its request here stops it
        // from satisfying the check below.
        StandIn.start().forgetRequests();
        // The row view is built straight from the adapter, because performItemClick needs a view
        // and the list has not been laid out.
        sorts.performItemClick(sorts.getAdapter().getView(ascByName, null, sorts), ascByName, ascByName);

        // The query is percent-encoded, with %5B and %5D standing for [ and ], so these checks
        // look for [order][field][field]=name and [order][type]=ASC.
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream()
                .anyMatch(r -> r.path.equals("/api2/view/data/information/label/isMobile/android")
                        && r.query.contains("%5Border%5D%5Bfield%5D%5Bfield%5D=name") && r.query.contains("%5Border%5D%5Btype%5D=ASC")),
                Duration.ofSeconds(10)));
    }

    @Test
    public void aKeywordListsTheMatchingRecords() {
        StandIn.clear();
        // This config has no sort. The separate search reply holds one record, r7, named acme.
        StandIn.answer("GET", "/api2/uiengine/config/information/app1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"app_info\":{\"name\":\"客户管理\"},\"default_label\":\"l1\","
                + "\"table\":{\"master\":{\"tables\":[{\"table_id\":\"t1\",\"filename\":\"客户\"}]}},\"schema\":{\"t1\":{}}}}");
        StandIn.answer("GET", "/api2/view/data/information/label/isMobile/android", 200,
                "{\"status\":200,\"result\":{\"count\":0,\"linked\":[],\"data\":[]}}");
        StandIn.answer("GET", "/api2/view/data/information/search/isMobile/android", 200, "{\"status\":200,\"result\":{"
                + "\"count\":1,\"linked\":[],\"data\":[{\"id\":\"r7\",\"name\":\"acme\"}]}}");
        ARouter.getInstance().build("/coreflow/InfoActivity").withString("appId", "app1").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InfoActivity list = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
        assertTrue(StandIn.runUntil(() -> list.getInfoFragment() != null, Duration.ofSeconds(10)));

        ((DropDownMenu) list.findViewById(R.id.activity_info_menu)).getChildAt(0).performClick();
        // Child 0 of the menu starts InfoSearchListActivity, which is then built from that same
        // intent.
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(InfoSearchListActivity.class.getName(), search.getComponent().getClassName());
        InfoSearchListActivity activity = Robolectric.buildActivity(InfoSearchListActivity.class, search).setup().get();

        EditText box = activity.findViewById(R.id.activity_info_searchlist_edittext);
        box.setText("acme");
        // Setting the text alone sends nothing; the IME search action on the box triggers the
        // request.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertTrue(StandIn.runUntil(() -> activity.getData().size() == 1, Duration.ofSeconds(10)));
        assertEquals("r7", activity.getData().get(0).getId());
        // The search request must carry the keyword acme and the table id t1, which appears
        // encoded as tableId%5D=t1.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api2/view/data/information/search/isMobile/android")
                && r.query.contains("acme") && r.query.contains("tableId%5D=t1")));
    }
}
