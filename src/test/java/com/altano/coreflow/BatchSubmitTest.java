/*
 * Drives the to-do list's batch submit against canned HTTP answers, from the list screen through
 * the detail screen to the confirm screen, and checks what the final batch request carries. Thirty
 * jobs on node n1 are served so the list runs past one screen. The first row and the scrolled-to
 * last row are picked. Each screen is built from the Intent the previous one started, because
 * Robolectric records started activities instead of launching them. The batch request body is then
 * read back from the requests StandIn recorded.
 */
package com.altano.coreflow;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.workflow.FLowActivity;
import com.altano.coreflow.workflow.FlowBatchSubmitConfirmActivity;
import com.altano.coreflow.workflow.FlowBatchSubmitDetailActivity;
import com.altano.standin.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The to-do items picked in the list's batch mode (the head's 编辑, a tap on each
 * row, one of them scrolled to) go by the bar's 批量提交 to be confirmed with their node's next step
 * and submitted together.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchSubmitTest {

    /**
     * Runs once for the class; the later StandIn.start() calls at the end are used only to reach
     * the recorded requests.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Test
    public void thePickedItemsAreSubmittedWithTheNextStep() throws Exception {
        // Answers are registered only after clearing, so this test is served its own replies
        // alone.
        StandIn.clear();
        // One form field whose value is both readable and changeable; it becomes the only entry in
        // node n1's field list.
        String field = "{\"table_id\":\"t1\",\"schema\":{\"id\":\"f1\",\"title\":\"意见\",\"type\":\"string\",\"metadata\":\"{}\"},"
                + "\"value\":{\"value\":\"同意\",\"access_readable\":true,\"access_changeable\":true}}";
        // next_step is passed through JSON.toJSONString, so the node detail carries it as a quoted
        // string holding JSON, and its Executor is itself a string one level further in.
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"n1\","
                + "\"version\":\"3\",\"operate\":[],\"access_button\":[],"
                + "\"nodes\":[{\"node_id\":\"n1\",\"node_name\":\"审批\",\"is_current_node\":true,\"listen_form_fields\":[],"
                + "\"next_step\":" + JSON.toJSONString("{\"wf1_n2\":{\"Executor\":\"{\\\"defaultExecutor\\\":\\\"1\\\"}\"}}") + ","
                + "\"fields\":[" + field + "],\"master_record_ids\":{\"t1\":\"r1\"}}]}");
        // The next node n2 has a fixed assignee u2, the id the batch body must carry at the end.
        StandIn.answer("POST", "/api2/workflow/instance_node_assert/wf1/i1/n1", 200, "{\"status\":200,\"result\":["
                + "{\"key\":\"n2\",\"node_name\":\"经理审批\",\"assignto\":{\"fixed\":[{\"id\":\"u2\",\"name\":\"王五\",\"type\":\"member\"}]}}]}");
        StandIn.answer("POST", "/api2/workflow/instance_node_batch", 200, "{\"status\":200,\"code\":10000}");
        StandIn.answer("GET", "/api2/uiengine/config/workflow/wf1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"default_label\":\"todo\",\"labels\":[{\"id\":\"todo\",\"name\":\"待办工作\"}]}}");
        // Builds thirty jobs i1 to i30, with no comma before the first; for n = 1 the job has
        // instance_id "i1" and key_column_value "报销i1", all on node n1.
        StringBuilder jobs = new StringBuilder();
        for (int n = 1; n <= 30; n++) { // more than the screen holds
            String id = "i" + n;
            jobs.append(jobs.length() == 0 ? "" : ",").append("{\"workflow_id\":\"wf1\",\"instance_id\":\"").append(id)
                    .append("\",\"key_column_value\":\"报销").append(id).append("\",\"nodes\":[{\"node_key\":\"n1\",\"node_title\":\"审批\"}]}");
        }
        StandIn.answer("GET", "/api2/view/data/workflow", 200, "{\"status\":1200,\"result\":{\"count\":30,\"jobs\":[" + jobs + "]}}");
        FLowActivity list = Robolectric.buildActivity(FLowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FLowActivity.class).putExtra("appId", "wf1")).setup().get();
        // The list is filled asynchronously, so this waits for the fragment's mData to hold all 30
        // jobs.
        assertTrue(StandIn.runUntil(() -> list.getFlowFragment() != null && list.getFlowFragment().mData.size() == 30, Duration.ofSeconds(10)));
        // The condition is never true, so this only runs queued work for the full 600 ms before
        // the rows are laid out.
        StandIn.runUntil(() -> false, Duration.ofMillis(600));
        RecyclerView rows = InfoListTest.find(list.getFlowFragment().getContentView());
        InfoListTest.layOut(rows); // the rows are on screen when 编辑 rebinds them
        FlowListTest.tap(list.findViewById(R.id.doing));
        InfoListTest.tapRow(rows, 0);
        // A distance far beyond thirty rows lands on the end whatever the row height, so the last
        // child is the row for i30, as the next assertion checks.
        rows.scrollBy(0, 100000);
        android.view.View last = rows.getChildAt(rows.getChildCount() - 1); // the last row, scrolled to
        assertEquals("报销i30", ((android.widget.TextView) last.findViewById(R.id.item_flow_list_mainField)).getText().toString());
        FlowListTest.tap(last);
        // The batch bar's first child is the button that starts the detail screen with the picked
        // items.
        FlowListTest.tap(((ViewGroup) list.findViewById(R.id.activity_flow_batch_layout)).getChildAt(0));

        Intent open = shadowOf(list).getNextStartedActivity();
        FlowBatchSubmitDetailActivity detail = Robolectric.buildActivity(FlowBatchSubmitDetailActivity.class, open).setup().get();
        // Two rows, one for each picked job, i1 and i30.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.batch_submit_detail_recycleView)).getAdapter().getItemCount());
        detail.findViewById(R.id.nextStep_Button).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FlowBatchSubmitConfirmActivity.class.getName(), next.getComponent().getClassName());

        FlowBatchSubmitConfirmActivity confirm = Robolectric.buildActivity(FlowBatchSubmitConfirmActivity.class, next).setup().get();
        // Submit is clicked only after the confirm screen has enabled it from its loaded data.
        assertTrue(StandIn.runUntil(() -> confirm.findViewById(R.id.submit_Button).isEnabled(), Duration.ofSeconds(10)));
        // Runs whatever the main looper still holds before the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.submit_Button).performClick();
        assertTrue(StandIn.runUntil(confirm::isFinishing, Duration.ofSeconds(10)));
        // The body is form-encoded, so it is URL-decoded as UTF-8 before matching; findFirst takes
        // the first batch request recorded.
        String body = URLDecoder.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api2/workflow/instance_node_batch")).findFirst().get().body, StandardCharsets.UTF_8.name());
        // The instance list appears in list-toString form in picking order, and the body is the
        // failure message, so a mismatch prints what was sent.
        assertTrue(body, body.contains("instanceList=[i1, i30]") && body.contains("u2") && body.contains("nodeKey=n1"));
    }
}
