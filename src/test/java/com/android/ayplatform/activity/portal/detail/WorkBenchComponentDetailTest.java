/*
 * Drives the work-list detail screen under Robolectric against a StandIn server that serves canned
 * JSON for the work endpoint. Each test registers an answer, opens the activity with the extras
 * the portal card sends, and waits on the looper until the asynchronous load has filled the list.
 * It then lays the list out by hand so that rows exist to read or click. The paging and tab tests
 * read back the server's recorded requests to check page numbers and query parameters, and
 * StandIn.clear runs before every test so each one starts from a reset server.
 */
package com.android.ayplatform.activity.portal.detail;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.ayplatform.R;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.flyco.tablayout.CommonTabLayout;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-SHELL-09: the portal's work card opens its full list (as the card's full-screen tap does); the
 * list comes from the server, a row opens the flow, and each tab asks for its own kind of work.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchComponentDetailTest {
    private static final String WORK = "/api2/portal/component/work";

    /**
     * The server is started once for the whole class; each test only changes what it answers.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    /**
     * Builds the intent the card sends: tab 0, component w1 and the running group. setup() drives
     * the activity through create, start and resume before it is returned.
     */
    private WorkBenchComponentDetailActivity openFromTheCard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkBenchComponentDetailActivity.class);
        intent.putExtra("selectTab", 0);
        intent.putExtra("componentId", "w1");
        // The running group chosen here is what later shows up as group_type=running in the recent
        // tab's query.
        intent.putExtra("groupCheckId", R.id.running);
        intent.putExtra("entId", "E1");
        intent.putExtra("componentTitle", "我的工作");
        ActivityController<WorkBenchComponentDetailActivity> controller = Robolectric.buildActivity(WorkBenchComponentDetailActivity.class, intent);
        return controller.setup().get();
    }

    private static RecyclerView list(WorkBenchComponentDetailActivity detail) {
        // The list view wraps a RecyclerView, and rows and the adapter are read from the inner
        // one.
        return ((AYSwipeRecyclerView) detail.findViewById(R.id.workRecycler)).getRecyclerView();
    }

    @Test
    public void showsTheToDoListAndOpensAFlow() {
        StandIn.answer("GET", WORK, 200, "{\"status\":200,\"result\":{\"count\":1,\"data\":[{\"title\":\"采购申请\","
                + "\"workflow_id\":\"wf9\",\"instance_id\":42,\"node_id\":\"n1\",\"step_id\":\"s3\",\"step_title\":\"部门审批\","
                + "\"menu_name\":\"采购\",\"comissioned_to\":{\"status\":false}}]}}");
        WorkBenchComponentDetailActivity detail = openFromTheCard();
        RecyclerView list = list(detail);
        // The load is asynchronous, so the test polls until the one row from the answer reaches
        // the adapter, and fails after ten seconds.
        assertTrue(StandIn.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        assertEquals("我的工作", detail.titleView.getText().toString());

        // Robolectric does not lay views out on its own; without this exact 1080x1920 measure and
        // layout the RecyclerView has no children and getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("采购申请", ((TextView) row.findViewById(com.android.altano.R.id.workTitle)).getText().toString());
        row.performClick();
        // The row tap starts the flow screen. Its intent carries instance_id 42 as the string
        // "42", and the label and action expected here are fixed for the to-do tab, since the
        // answer carries neither.
        Intent flow = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("wf9", flow.getStringExtra("workflowId"));
        assertEquals("42", flow.getStringExtra("instanceId"));
        assertEquals("待办工作", flow.getStringExtra("labelName"));
        assertEquals(0, flow.getIntExtra("action", -1));
    }

    @Test
    public void aToDoRowsDeadlineMarkShowsItsTip() {
        StandIn.answer("GET", WORK, 200, "{\"status\":200,\"result\":{\"count\":1,\"data\":[{\"title\":\"采购申请\","
                + "\"menu_name\":\"采购\",\"deadline\":{\"is_chaoshi\":true,\"chaoshi_text\":\"2天\"},\"comissioned_to\":{\"status\":false}}]}}");
        RecyclerView list = list(openFromTheCard());
        assertTrue(StandIn.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The deadline mark is tapped rather than the row, so the tip popup opens instead of a
        // flow.
        list.getChildAt(0).findViewById(com.android.altano.R.id.outTimeTip).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The tip text is 已超时 followed by the row's chaoshi_text, which here is 2天.
        assertEquals("已超时2天", ((TextView) popup.getContentView().findViewById(com.android.altano.R.id.tips_text)).getText().toString());
    }

    /** Loading more fails: the next try asks for the same page again, so its work is not skipped. */
    @Test
    public void aFailedPageIsAskedForAgain() {
        // Builds twenty rows, a full first page, while count says 25, so more work remains and
        // load-more has something to ask for; i == 0 skips the leading comma.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"title\":\"工作").append(i).append("\",\"comissioned_to\":{\"status\":false}}");
        }
        StandIn.answer("GET", WORK, 200, "{\"status\":200,\"result\":{\"count\":25,\"data\":[" + rows + "]}}");
        WorkBenchComponentDetailActivity detail = openFromTheCard();
        RecyclerView list = list(detail);
        assertTrue(StandIn.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20, Duration.ofSeconds(10)));

        // From here on, every work request fails with 500.
        StandIn.answer("GET", WORK, 500, "");
        detail.onLoadMore();
        // Requests so far: page 1 from the first load, then page 2 from this load-more.
        assertTrue(StandIn.runUntil(() -> pagesAsked().size() == 2, Duration.ofSeconds(10)));
        // A condition that never holds turns this into a half-second pause that lets the failure
        // settle before the retry; its result is ignored.
        StandIn.runUntil(() -> false, Duration.ofMillis(500));
        detail.onLoadMore();
        assertTrue(StandIn.runUntil(() -> pagesAsked().size() == 3, Duration.ofSeconds(10)));
        // If the failed page had been counted as loaded, the retry would have asked for page 3.
        assertEquals(java.util.List.of("1", "2", "2"), pagesAsked());
    }

    /**
     * Pulls the page parameter from each recorded work request, in order. For a query such as
     * id=w1&page=2 the regex keeps 2, and \b stops a longer name ending in page from matching. A
     * query with no page parameter is returned whole.
     */
    private static java.util.List<String> pagesAsked() {
        return StandIn.start().requests().stream().filter(r -> r.path.equals(WORK))
                .map(r -> r.query.replaceAll(".*\\bpage=(\\d+).*", "$1")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void theRecentTabAsksForRunningRecentWork() {
        StandIn.answer("GET", WORK, 200, "{\"status\":200,\"result\":{\"count\":0,\"data\":[]}}");
        WorkBenchComponentDetailActivity detail = openFromTheCard();
        // Waits for the first tab's load before forgetting requests, so that load cannot arrive
        // afterwards and become request 0.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", WORK), Duration.ofSeconds(10)));
        // The group filter is hidden on the first tab and shown on the recent tab.
        assertEquals(View.GONE, detail.findViewById(R.id.groupTypeView).getVisibility());

        StandIn.start().forgetRequests();
        ((CommonTabLayout) detail.findViewById(R.id.workTypeView)).getChildAt(1).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", WORK), Duration.ofSeconds(10)));
        StandInServer.Request request = StandIn.start().requests().get(0);
        assertTrue(request.query, request.query.contains("type=recently"));
        assertTrue(request.query, request.query.contains("group_type=running"));
        assertTrue(request.query, request.query.contains("id=w1"));
        // Child 1 of the tab layout is the recent tab, which is why the filter must now be
        // visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.groupTypeView).getVisibility());
    }
}
