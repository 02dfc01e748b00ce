/*
 * Tests the sub-table rows of FlowDetailActivity against canned StandIn answers. open() serves one
 * workflow node with a master field and a sub-table t2 of two rows, then waits until both
 * FlowSlaveItemView rows exist. Each test taps a row, its more icon or a text, builds whatever
 * activity was started, and checks both the screen and what StandIn received. Form bodies are read
 * back through sent(); DELETE and GET arguments are read from the recorded query string. Row s1
 * carries edit and delete permission and row s2 none, so index 0 is always the editable row.
 */
package com.altano.coreflow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.coreflow.workflow.FlowSlaveDetailActivity;
import com.altano.coreflow.workflow.FlowSlaveModifyDialogActivity;
import com.altano.coreflow.workflow.FlowSlaveNewActivity;
import com.altano.coreflow.workflow.view.FlowSlaveItemView;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galveza.messagecenter.OrgRoutes.clickText;
import static com.galveza.messagecenter.OrgRoutes.find;
import static com.galveza.messagecenter.OrgRoutes.hasText;

/**
 * A workflow item's sub-table shows its rows; a row opens its detail page, its edit
 * icon saves the master fields and opens the row form whose 提交 PUTs the row, and "新增" adds a
 * row through submitslave; a row that may be deleted is deleted from its form (deleteslave); 搜索明细 searches the rows on the server. A row whose times fall in a
 * locked range is not opened for editing.
 */
@RunWith(RobolectricTestRunner.class)
public class SubTableTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    /**
     * Builds one form field as JSON. The schema has the given id and title, type string, required
     * "0" and metadata as an empty JSON object in a string; the value is readable and changeable.
     * Arguments are inserted as they are, so the tests pass plain text only.
     */
    private static String field(String table, String id, String title, String value) {
        return "{\"table_id\":\"" + table + "\",\"schema\":{\"id\":\"" + id + "\",\"title\":\"" + title
                + "\",\"type\":\"string\",\"required\":\"0\",\"metadata\":\"{}\"},\"value\":{\"value\":\"" + value
                + "\",\"access_readable\":true,\"access_changeable\":true}}";
    }

    private static FlowDetailActivity open() {
        String row1 = "{\"slave_item_id\":\"s1\",\"slave_item_fields\":[" + field("t2", "g1", "物品", "笔记本") + "],"
                + "\"slave_item_premission\":{\"access_edit\":true,\"access_delete\":true}}";
        String row2 = "{\"slave_item_id\":\"s2\",\"slave_item_fields\":[" + field("t2", "g1", "物品", "显示器") + "]}";
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"n1\","
                + "\"version\":\"3\",\"operate\":[],\"access_button\":[],\"nodes\":[{\"node_id\":\"n1\",\"workflow_id\":\"wf1\","
                + "\"instance_id\":\"i1\",\"node_name\":\"填写\",\"is_current_node\":true,\"listen_form_fields\":[],\"next_step\":\"{}\","
                + "\"fields\":[" + field("t1", "f1", "事由", "采购") + "],\"master_record_ids\":{\"t1\":\"r1\"},"
                + "\"slaves\":[{\"slave_id\":\"t2\",\"slave_name\":\"明细\",\"access_view\":true,\"access_add\":true,"
                + "\"display\":true,\"showFields\":[\"g1\"],\"list\":[" + row1 + "," + row2 + "]}]}]}");
        StandIn.answer("POST", "/api2/workflow/instance_node_assert/wf1/i1/n1", 200, "{\"status\":200,\"result\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailActivity.class)
                .putExtra("workflowId", "wf1").putExtra("instanceId", "i1").putExtra("nodeId", "n1");
        FlowDetailActivity activity = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup().get();
        // The rows are built after the answer arrives, so the decor view is searched again on
        // every poll, with a fresh list each time, for up to 10 seconds.
        assertTrue(StandIn.runUntil(() -> rows(activity.getWindow().getDecorView(), new ArrayList<>()).size() == 2,
                Duration.ofSeconds(10)));
        return activity;
    }

    /**
     * Collects rows depth-first in layout order, so s1 comes before s2. The search does not go
     * into a FlowSlaveItemView, so a view nested inside a row is never counted as a row.
     */
    private static List<FlowSlaveItemView> rows(View view, List<FlowSlaveItemView> found) {
        if (view instanceof FlowSlaveItemView) {
            found.add((FlowSlaveItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Takes the first recorded request with this exact path and parses its body as a URL-encoded
     * form. The body is split at '&'; each name runs up to the first '=' and the value is
     * everything after it, both decoded as UTF-8. For example, "recordId=s1&data=%7B%7D" gives
     * recordId s1 and data "{}". Returns null when no request matched. A pair with no '=' makes
     * substring throw.
     */
    private static JSONObject sent(String path) throws Exception {
        for (StandInServer.Request r : StandIn.start().requests()) {
            if (r.path.equals(path)) {
                JSONObject form = new JSONObject();
                for (String pair : r.body.split("&")) {
                    form.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8.name()),
                            URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8.name()));
                }
                return form;
            }
        }
        return null;
    }

    /**
     * Consumes the next start recorded on that activity, checks that it targets the expected
     * class, and returns that activity built and set up.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void rowsShowAndOpenTheirDetail() {
        FlowDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // The header shows the row count in full-width brackets, so two rows read "明细（2）".
        assertTrue(hasText(root, "明细（2）"));
        assertTrue(hasText(root, "笔记本") && hasText(root, "显示器"));

        // Index 1 is row s2. A tap on the row body opens its read-only detail, not the edit form.
        rows(root, new ArrayList<>()).get(1).performClick();
        FlowSlaveDetailActivity detail = next(activity, FlowSlaveDetailActivity.class);
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        WREditText shown = find(detail.getWindow().getDecorView(), WREditText.class, null);
        assertEquals("显示器", shown.getWrText());
    }

    @Test
    public void editingARowSavesTheMasterThenPutsTheRow() throws Exception {
        FlowDetailActivity activity = open();
        // Editing first checks the time lock. An empty data object means no range is locked, so
        // the edit goes on.
        StandIn.answer("PUT", "/napi/datacenter/time_lock", 200, "{\"success\":true,\"data\":{}}");
        StandIn.answer("POST", "/api2/data/workflow/submitmaster", 200, "{\"status\":1200,\"recordId\":\"r1\"}");
        StandIn.answer("PUT", "/api2/data/workflow/editslave", 200, "{\"status\":1200}");
        FlowSlaveItemView row = rows(activity.getWindow().getDecorView(), new ArrayList<>()).get(0);
        // The more icon runs the time-lock check, then the master save (submitmaster), then starts
        // the row form. The wait targets the save and the idle lets the form start.
        row.findViewById(R.id.view_slave_item_fieldMore).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/data/workflow/submitmaster"), Duration.ofSeconds(10)));
        StandIn.runUntil(() -> false, Duration.ofMillis(300));

        FlowSlaveModifyDialogActivity dialog = next(activity, FlowSlaveModifyDialogActivity.class);
        // Changes the row's only field, 物品, from 笔记本 to 台式机.
        find(dialog.findViewById(R.id.slave_detail_layout), WREditText.class, null).getWriteEdt().setText("台式机");
        dialog.findViewById(R.id.view_slave_modify_operate_commit).performClick();
        // The dialog finishes only after its PUT is answered, so its finishing is the signal to
        // read the request.
        assertTrue(StandIn.runUntil(dialog::isFinishing, Duration.ofSeconds(10)));
        JSONObject put = sent("/api2/data/workflow/editslave");
        assertEquals("s1", put.getString("recordId"));
        // The data parameter is itself JSON. Its form array holds the fields in order, so index 0
        // is g1.
        JSONObject data = JSON.parseObject(put.getString("data"));
        assertEquals("台式机", data.getJSONArray("form").getJSONObject(0).getString("value"));
        // The master save sent before the form opened named the sub-table t2 as slaveTableId.
        assertEquals("t2", sent("/api2/data/workflow/submitmaster").getString("slaveTableId"));
    }

    @Test
    public void aRowThatMayBeDeletedIsDeletedFromItsForm() {
        FlowDetailActivity activity = open();
        // The same time-lock and master-save answers as in the edit test, since reaching the form
        // takes the same chain.
        StandIn.answer("PUT", "/napi/datacenter/time_lock", 200, "{\"success\":true,\"data\":{}}");
        StandIn.answer("POST", "/api2/data/workflow/submitmaster", 200, "{\"status\":1200,\"recordId\":\"r1\"}");
        StandIn.answer("DELETE", "/api2/data/workflow/deleteslave", 200, "{\"status\":1200}");
        rows(activity.getWindow().getDecorView(), new ArrayList<>()).get(0).findViewById(R.id.view_slave_item_fieldMore).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/data/workflow/submitmaster"), Duration.ofSeconds(10)));
        StandIn.runUntil(() -> false, Duration.ofMillis(300));

        FlowSlaveModifyDialogActivity dialog = next(activity, FlowSlaveModifyDialogActivity.class);
        // For row s1, which allows deletion, the form's cancel button is labelled 删除 and deletes
        // the row.
        TextView delete = dialog.findViewById(R.id.view_slave_modify_operate_cancel);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        assertTrue(StandIn.runUntil(dialog::isFinishing, Duration.ofSeconds(10)));
        // The DELETE sends its arguments in the query rather than in a body. The row id, sub-table
        // id and node id must all be there.
        String query = StandIn.start().requests().stream().filter(r -> r.path.equals("/api2/data/workflow/deleteslave")).findFirst().get().query;
        assertTrue(query, query.contains("id=s1") && query.contains("slaveId=t2") && query.contains("nodeId=n1"));

        // Robolectric does not return results between activities, so the dialog's result intent is
        // handed to the detail page by hand. The page then drops row s1, leaving one row.
        shadowOf(activity).receiveResult(new Intent(activity, FlowSlaveModifyDialogActivity.class), Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertTrue(hasText(activity.getWindow().getDecorView(), "明细（1）"));
        assertTrue(!hasText(activity.getWindow().getDecorView(), "笔记本"));
    }

    @Test
    public void aLockedTimeRangeStopsTheEditBeforeAnythingIsSaved() {
        FlowDetailActivity activity = open();
        // One locked range is returned, so the edit must stop at the time-lock check.
        StandIn.answer("PUT", "/napi/datacenter/time_lock", 200, "{\"success\":true,\"data\":{\"lock_times\":["
                + "{\"start\":\"2026-12-01 09:00\",\"end\":\"2026-12-01 12:00\"}]}}");
        rows(activity.getWindow().getDecorView(), new ArrayList<>()).get(0).findViewById(R.id.view_slave_item_fieldMore).performClick();
        // Polls until the latest dialog exists and is showing, up to 10 seconds.
        assertTrue(StandIn.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
        com.galveza.view.AlertDialog lock = (com.galveza.view.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The message is three lines: 提交失败, then the range as its start and end joined by '-',
        // then 已被占用，请重新选择。
        assertEquals("提交失败\n2026-12-01 09:00-2026-12-01 12:00\n已被占用，请重新选择。", lock.getMessageView().getText().toString());
        // Neither the master save nor the row form may happen after a locked check.
        assertTrue(!StandIn.got("POST", "/api2/data/workflow/submitmaster"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theRowsAreSearchedOnTheServer() {
        FlowDetailActivity activity = open();
        // The server-side search answers with only row s2. Its count and fields come alongside the
        // list.
        StandIn.answer("GET", "/api2/data/workflow/getnodeslavelist", 200, "{\"status\":1200,\"count\":1,\"fields\":[\"g1\"],"
                + "\"list\":[{\"slave_item_id\":\"s2\",\"slave_item_fields\":[" + field("t2", "g1", "物品", "显示器") + "]}]}");
        clickText(activity.getWindow().getDecorView(), "搜索明细");
        com.altano.coreflow.workflow.FlowSearchSlaveItemActivity search = next(activity, com.altano.coreflow.workflow.FlowSearchSlaveItemActivity.class);
        ((TextView) search.findViewById(R.id.activity_search_slave_item_edittext)).setText("显示");
        search.findViewById(R.id.activity_search_slave_item_textview).performClick();
        // getFound() holds the rows the search returned, so a size of 1 means the answer was read.
        assertTrue(StandIn.runUntil(() -> search.getFound().size() == 1, Duration.ofSeconds(10)));
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        assertTrue(hasText(search.getWindow().getDecorView(), "显示器"));
        // The query is URL-encoded; Uri.decode turns it back so the bracketed condition name and
        // the keyword can be matched as plain text.
        String query = android.net.Uri.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api2/data/workflow/getnodeslavelist")).findFirst().get().query);
        assertTrue(query, query.contains("condition[value]=显示") && query.contains("slaveId=t2"));
    }

    @Test
    public void addingARowPostsItAndListsIt() throws Exception {
        FlowDetailActivity activity = open();
        // getslavefields gives the new-row form one empty 物品 field in t2. submitslave returns the
        // new row id s3.
        StandIn.answer("GET", "/api2/data/workflow/getslavefields", 200, "{\"status\":1200,\"slave\":[{\"slave_id\":\"t2\","
                + "\"slave_item_fields\":[" + field("t2", "g1", "物品", "") + "]}]}");
        StandIn.answer("POST", "/api2/data/workflow/submitslave", 200, "{\"status\":1200,\"result\":{\"slave_item_id\":\"s3\"}}");
        assertTrue(hasText(activity.getWindow().getDecorView(), "+ 新增"));
        clickText(activity.getWindow().getDecorView(), "+ 新增");

        FlowSlaveNewActivity add = next(activity, FlowSlaveNewActivity.class);
        // The form's fields exist only after getslavefields is answered, so the test waits for the
        // first WREditText before typing.
        assertTrue(StandIn.runUntil(() -> find(add.findViewById(R.id.slave_new_layout), WREditText.class, null) != null,
                Duration.ofSeconds(10)));
        find(add.findViewById(R.id.slave_new_layout), WREditText.class, null).getWriteEdt().setText("键盘");
        add.findViewById(R.id.slave_new_save).performClick();
        assertTrue(StandIn.runUntil(add::isFinishing, Duration.ofSeconds(10)));
        JSONObject post = sent("/api2/data/workflow/submitslave");
        // The POST body carries the sub-table as slave_id. Its data JSON holds the typed value at
        // form[0].
        assertEquals("t2", post.getString("slave_id"));
        assertEquals("键盘", JSON.parseObject(post.getString("data")).getJSONArray("form").getJSONObject(0).getString("value"));

        // Returns the new-row screen's result by hand. The page then counts three rows and lists
        // 键盘.
        shadowOf(activity).receiveResult(new Intent(activity, FlowSlaveNewActivity.class), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(hasText(activity.getWindow().getDecorView(), "明细（3）"));
        assertTrue(hasText(activity.getWindow().getDecorView(), "键盘"));
    }
}
