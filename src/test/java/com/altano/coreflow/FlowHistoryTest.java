/*
 * Robolectric tests of the operation buttons on a workflow item and of its history list, with
 * requests answered through StandIn. openItem answers the node detail request with the given
 * operations, opens FlowDetailActivity for workflow wf1, instance i1 and node n1, and waits until
 * the operations have loaded. The tests then click the first cell of the bottom operation grid or
 * look for text by prefix with findText and count. The history tests build FlowHistoryActivity
 * from the started intent or directly, and wait for its list size before reading rows.
 */
package com.altano.coreflow;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.coreflow.workflow.FlowHistoryActivity;
import com.altano.standin.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 历史 in a to-do workflow item's operations opens its history (for its node), which shows the server's
 * steps, who acted on each, and the fields they changed (old value struck, new value after).
 * 评论 shows a dot for unread comments and opens the item's comment thread.
 * 打印 sends the server's print form of the item to the handheld's printer.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowHistoryTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        // Clears what StandIn holds before each test, so each test registers its own answers.
        StandIn.clear();
    }

    /**
     * Returns the text of the first TextView, in depth-first order, whose text starts with prefix,
     * or null. Tests pass a prefix and compare the whole text, for example "发起" finds 发起申请.
     */
    private static String text(View view, String prefix) {
        TextView found = findText(view, prefix);
        return found == null ? null : found.getText().toString();
    }

    private static FlowDetailActivity openItem() {
        // By default 历史 is the only operation, so grid position 0 is the history button.
        return openItem("{\"type\":\"HISTORY\",\"title\":\"历史\"}");
    }

    /**
     * The operate JSON becomes the only entry of the answer's operate array.
     */
    private static FlowDetailActivity openItem(String operate) {
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"n1\","
                + "\"version\":\"3\",\"operate\":[" + operate + "],\"access_button\":[],"
                + "\"nodes\":[{\"node_id\":\"n1\",\"node_name\":\"审批\",\"is_current_node\":false,\"listen_form_fields\":[],\"fields\":[]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailActivity.class)
                .putExtra("workflowId", "wf1").putExtra("instanceId", "i1").putExtra("nodeId", "n1").putExtra("workTitle", "报销");
        FlowDetailActivity detail = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup().get();
        // Waits up to ten seconds for getOperates to fill, so the grid exists before any click.
        assertTrue(StandIn.runUntil(() -> !detail.getOperates().isEmpty(), Duration.ofSeconds(10)));
        return detail;
    }

    @Test
    public void commentsShowUnreadAndOpenTheItemsThread() {
        // hasnew 1 in the comment config is expected to add a dot to the 评论 label.
        StandIn.answer("GET", "/api/comments/config/workflow_wf1_instance_i1", 200, "{\"status\":200,\"result\":{\"status\":1,\"hasnew\":1}}");
        StandIn.answer("GET", "/api/comments/msg", 200, "{\"status\":200,\"result\":[{\"modiferName\":\"张三\",\"msg\":\"请补充发票\"}]}");
        // As on a device: a screen the manifest does not declare does not open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        FlowDetailActivity detail = openItem();
        assertTrue(StandIn.runUntil(() -> text(detail.getWindow().getDecorView(), "评论●") != null, Duration.ofSeconds(10)));

        findText(detail.getWindow().getDecorView(), "评论●").performClick();
        // The started intent must name the message center's detail screen; with checkActivities
        // on, a start that the manifest does not declare would not go through.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.galveza.messagecenter.MessageCenterAltDetailActivity", next.getComponent().getClassName());
        android.app.Activity thread = Robolectric.buildActivity(com.galveza.messagecenter.MessageCenterAltDetailActivity.class, next).setup().get();
        assertTrue(StandIn.runUntil(() -> text(thread.getWindow().getDecorView(), "请补充发票") != null, Duration.ofSeconds(10)));
        // A comments request must carry the appId built from the workflow and the instance,
        // workflow_wf1_instance_i1, after URI decoding.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api/comments/msg")
                && android.net.Uri.decode(r.query).equals("appId=workflow_wf1_instance_i1")));
        // After the thread opens, the label must read exactly 评论 with no dot; findText matches by
        // prefix, so this full-text comparison is what checks it.
        assertEquals("评论", findText(detail.getWindow().getDecorView(), "评论").getText().toString());
    }

    @Test
    public void printSendsTheItemsPrintFormToThePrinter() {
        StandIn.answer("GET", "/api2/data/mobileprinter/wFDetailPrint/wf1/i1/n1", 200,
                "{\"status\":1200,\"data\":{\"title\":\"报销单\",\"content\":[\"金额：120\",\"事由：出差\"]}}");
        // A SunmiPrinterService is set as the inner printer and the print service is connected
        // before the screen opens. Its calls() list is then read for the printed lines.
        com.sunmi.peripheral.printer.SunmiPrinterService printer = new com.sunmi.peripheral.printer.SunmiPrinterService();
        com.sunmi.peripheral.printer.InnerPrinterManager.getInstance().setPrinter(printer);
        com.altano.printlib.util.AidlUtil.getInstance().connectPrinterService(RuntimeEnvironment.getApplication());
        FlowDetailActivity detail = openItem("{\"type\":\"PRINT\",\"title\":\"打印\"}");
        // The grid click runs on the UI thread; position 0 is the only operation, 打印.
        detail.runOnUiThread(() -> ((GridView) detail.findViewById(R.id.view_form_bottom_button_operateGv))
                .performItemClick(null, 0, 0));
        // Content lines are expected at size 24 and the title at size 32, each followed by a
        // newline. The wait is on the last content line.
        assertTrue(StandIn.runUntil(() -> printer.calls().contains("printTextWithFont:24.0:事由：出差\n"), Duration.ofSeconds(10)));
        assertTrue(printer.calls().contains("printTextWithFont:32.0:报销单\n"));
    }

    private static TextView findText(View view, String prefix) {
        // Depth-first: the view itself is checked before its children, and the first match wins.
        // Leaves that are not TextViews, and empty groups, give null.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void historyOpensFromTheItemAndShowsTheSteps() {
        // Two steps. The first changes the number field 金额 from 100 to 120. The second is still
        // open, with an empty finished_at, and holds a cc operation to 王五.
        StandIn.answer("GET", "/api2/workflow/instance_history_new/wf1/i1/n1", 200, "{\"status\":200,\"result\":["
                + "{\"title\":\"发起申请\",\"type\":\"node\",\"created_at\":\"2026-12-01 09:00\",\"finished_at\":\"2026-12-01 09:05\","
                + "\"operate\":[{\"status\":\"node\",\"handler\":\"u1\",\"handler_name\":\"张三\",\"last_modified\":\"2025-12-01 09:05\","
                + "\"data\":[{\"field_name\":\"金额\",\"field_type\":\"number\",\"oldValue\":\"100\",\"newValue\":\"120\"}]}]},"
                + "{\"title\":\"经理审批\",\"type\":\"node\",\"created_at\":\"2026-12-01 09:05\",\"finished_at\":\"\","
                + "\"operate\":[{\"status\":\"cc\",\"handler\":\"u2\",\"handler_name\":\"李四\",\"ccUser\":[\"王五\"],\"data\":[]}]}]}");
        FlowDetailActivity detail = openItem();
        detail.runOnUiThread(() -> ((GridView) detail.findViewById(R.id.view_form_bottom_button_operateGv))
                .performItemClick(null, 0, 0));

        // The history button must start an activity, and FlowHistoryActivity is built here from
        // that intent.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        FlowHistoryActivity history = Robolectric.buildActivity(FlowHistoryActivity.class, next).setup().get();
        assertTrue(StandIn.runUntil(() -> history.getHistories().size() == 2, Duration.ofSeconds(10)));
        // A fixed 200 ms wait with a condition that is never true, so the list can bind its rows
        // after the data arrives; its result is ignored.
        StandIn.runUntil(() -> false, Duration.ofMillis(200));
        View root = history.getWindow().getDecorView();
        assertEquals("发起申请", text(root, "发起"));
        assertEquals("经理审批", text(root, "经理"));
        assertEquals("张三", text(root, "张三"));
        // A cc operation is shown as 抄送给 followed by the cc users.
        assertEquals("抄送给王五", text(root, "抄送给"));
        // The old and new values share one TextView, separated by a space, "100 120"; the strike
        // on the old value is not checked here.
        assertEquals("100 120", text(root, "100"));
    }

    /** A step's message is one row, also after the list scrolls away from it and back. */
    @Test
    public void aMessageStaysOneRowAfterScrollingBack() {
        // 31 steps: the first carries a message and the other 30 do not, so scrolling to position
        // 30 takes the first row off screen.
        StringBuilder steps = new StringBuilder("{\"title\":\"发起申请\",\"type\":\"node\",\"finished_at\":\"\","
                + "\"operate\":[{\"status\":\"node\",\"handler\":\"u1\",\"handler_name\":\"张三\",\"message\":\"请审批\"}]}");
        for (int i = 0; i < 30; i++) {
            steps.append(",{\"title\":\"审批").append(i).append("\",\"type\":\"node\",\"finished_at\":\"2026-12-01 09:05\",\"operate\":[]}");
        }
        StandIn.answer("GET", "/api2/workflow/instance_history_new/wf1/i1/n1", 200, "{\"status\":200,\"result\":[" + steps + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowHistoryActivity.class)
                .putExtra("workflowId", "wf1").putExtra("instanceId", "i1").putExtra("nodeId", "n1");
        FlowHistoryActivity history = Robolectric.buildActivity(FlowHistoryActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> history.getHistories().size() == 31, Duration.ofSeconds(10)));
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.activity_flow_history_recycleView);
        list.scrollToPosition(30);
        StandIn.runUntil(() -> false, Duration.ofMillis(200));
        list.scrollToPosition(0);
        assertTrue(StandIn.runUntil(() -> text(list, "发起") != null, Duration.ofSeconds(10)));
        // Exactly one 留言 text must be in the list after scrolling back; a row that repeated its
        // message line would count more than one.
        assertEquals(1, count(list, "留言"));
    }

    private static int count(View view, String prefix) {
        // Counts every TextView under view, including view itself, whose text starts with prefix.
        int found = view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), prefix);
            }
        }
        return found;
    }
}
