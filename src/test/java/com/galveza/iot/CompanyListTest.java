/*
 * Tests the company list and the company search: the first-page query, the alarm badge on each
 * company row, the search with its paging, and the intent that opens a company's home. Replies
 * come from StandIn and recorded requests are read back by index, which is why each test clears
 * the server first. Lists fill asynchronously, so each test polls the adapter count before reading
 * or clicking rows.
 */
package com.galveza.iot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.config.BaseInfo;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.iot.activity.WuLianCompanyNameActivity;
import com.galveza.iot.activity.WuLianCompanyNameSearchListActivity;
import com.galveza.iot.activity.WuLianHomeActivity;
import com.galveza.iot.view.listview.XListView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.galveza.iot.IotTestSupport.laidOut;
import static com.galveza.iot.IotTestSupport.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The monitored companies, their alarm badges, the search, and opening a company.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyListTest {

    /**
     * Every path the tests answer or look for starts with this prefix.
     */
    private static final String P = "/" + BaseInfo.POINT_DATA;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        // Without this reset, requests().get(0) and the request counts would include requests from
        // earlier tests.
        StandIn.clear();
    }

    @Test
    public void listsCompaniesWithAlarmBadgesAndOpensOne() {
        // count is the company's alarm count: 0 on the first row hides its badge, 150 on the
        // second shows as 99+.
        StandIn.answer("GET", P + "/category", 200, ok("[{\"id\":\"c1\",\"name\":\"化工一厂\",\"legal\":\"张三\",\"count\":\"0\",\"countAll\":\"2\"},"
                + "{\"id\":\"c2\",\"name\":\"燃气站\",\"legal\":\"李四\",\"count\":\"150\",\"countAll\":\"2\"}]"));
        WuLianCompanyNameActivity activity = Robolectric.buildActivity(WuLianCompanyNameActivity.class).setup().get();
        AYSwipeRecyclerView list = activity.findViewById(R.id.wulian_company_name_list_refreshRecyclerView);
        assertTrue(StandIn.runUntil(() -> list.getRecyclerView().getAdapter().getItemCount() == 2, Duration.ofSeconds(10)));

        StandInServer.Request request = StandIn.start().requests().get(0);
        // The first list request is page 0 with 15 per page, count=1 and an empty search.
        assertEquals("start=0&perPage=15&count=1&search=", request.query);
        // The alarm dashboard's icon shows, so it can be tapped.
        assertTrue(activity.findViewById(R.id.wulian_company_click_img).getHeight() > 0);
        RecyclerView rows = laidOut(list);
        View second = rows.getChildAt(1);
        assertEquals("燃气站", ((TextView) second.findViewById(R.id.item_wulian_company_name)).getText().toString());
        // The badge caps counts above 99 as 99+, while the raw 150 still goes to the home as
        // bjCount.
        assertEquals("99+", ((TextView) second.findViewById(R.id.item_wulian_company_police_count)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.item_wulian_company_police_count_bag).getVisibility());

        second.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WuLianHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c2", opened.getStringExtra("companyId"));
        assertEquals("150", opened.getStringExtra("bjCount"));
    }

    @Test
    public void searchesCompaniesByName() {
        StandIn.answer("GET", P + "/category", 200, ok("[{\"id\":\"c9\",\"name\":\"燃气站\",\"count\":\"3\",\"countAll\":\"1\"}]"));
        WuLianCompanyNameSearchListActivity activity = Robolectric.buildActivity(WuLianCompanyNameSearchListActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_workflow_searchlist_edittext)).setText("燃气");
        activity.findViewById(R.id.activity_workflow_searchlist_textview).performClick();
        XListView list = activity.findViewById(R.id.activity_workflow_searchlist_listview);
        // The count of 2 is taken as the loaded state; item position 1 is the one that opens c9
        // below.
        assertTrue(StandIn.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, Duration.ofSeconds(10)));
        // The query is decoded before the check because the search word goes out percent-encoded.
        assertTrue(URLDecoder.decode(StandIn.start().requests().get(0).query, StandardCharsets.UTF_8).endsWith("search=燃气"));

        // Scrolled to the end, it asks for the next 20 (not the first page again).
        list.loadMore();
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().size() == 2, Duration.ofSeconds(10)));
        assertTrue(StandIn.start().requests().get(1).query.startsWith("start=20&perPage=20"));

        // Position 1 is the returned company, whose id goes out as companyId.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WuLianHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c9", opened.getStringExtra("companyId"));
    }

    @Test
    public void reloadsTheFirstResultsOnReturnFromACompany() {
        StandIn.answer("GET", P + "/category", 200, ok("[{\"id\":\"c9\",\"name\":\"燃气站\",\"count\":\"3\",\"countAll\":\"1\"}]"));
        WuLianCompanyNameSearchListActivity activity = Robolectric.buildActivity(WuLianCompanyNameSearchListActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_workflow_searchlist_edittext)).setText("燃气");
        activity.findViewById(R.id.activity_workflow_searchlist_textview).performClick();
        XListView list = activity.findViewById(R.id.activity_workflow_searchlist_listview);
        assertTrue(StandIn.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, Duration.ofSeconds(10)));

        list.performItemClick(null, 1, 1);
        // Handing the opened home's intent back as a RESULT_OK result makes the search reload its
        // first page, start 0, rather than ask for a further page.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().size() == 2, Duration.ofSeconds(10)));
        assertTrue(StandIn.start().requests().get(1).query.startsWith("start=0&perPage=20"));
    }
}
