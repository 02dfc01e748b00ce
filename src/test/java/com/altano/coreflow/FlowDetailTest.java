/*
 * Opens workflow items in FlowDetailActivity under Robolectric, served by the StandIn server, and
 * checks what the item shows and what it sends. serveItem and serveNodes register the node detail,
 * next-step, submit and operation answers; node and field build the JSON those answers are made
 * of. open launches the item through the ARouter path and waits until both the node and its next
 * handlers have arrived. Each test then taps submit, save or an operation, and reads the decoded
 * request body through sent. The server is started once for the class and cleared before each
 * test, and the UnwriteFieldCache used by one test is emptied in a finally block.
 */
package com.altano.coreflow;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.cache.UnwriteFieldCache;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.view.AlertDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galveza.messagecenter.OrgRoutes.blankTexts;
import static com.galveza.messagecenter.OrgRoutes.clickText;
import static com.galveza.messagecenter.OrgRoutes.find;
import static com.galveza.messagecenter.OrgRoutes.hasText;

/**
 * A workflow item opened by the route other modules use shows its
 * current node's fields and the next step's handlers; submit sends the values and handlers,
 * a field that fails its rule keeps it from the server, and "催办" reaches instance_oprate.
 * The app's colour rules colour the item's values; submit waits for the sub-table
 * and identifier checks; 回退 picks one of the earlier nodes;
 * 导出 downloads the item's Word file.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowDetailTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    /**
     * Serves item wf1/i1 with one required string field f1, a 催办 operation, and a next step whose
     * handler is the fixed member u2.
     */
    private static void serveItem(String fieldTitle, String metadata, String value) {
        // metadata is inserted as a quoted JSON string, the form the schema uses for it.
        String field = "{\"table_id\":\"t1\",\"schema\":{\"id\":\"f1\",\"title\":\"" + fieldTitle + "\",\"type\":\"string\","
                + "\"required\":\"1\",\"metadata\":" + JSON.toJSONString(metadata) + "},"
                + "\"value\":{\"value\":\"" + value + "\",\"access_readable\":true,\"access_changeable\":true}}";
        // next_step is JSON text keyed by wf1_n2, whose Executor is itself JSON text; this is why
        // the escaping is three levels deep.
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"n1\","
                + "\"version\":\"3\",\"operate\":[{\"type\":\"URGE\",\"title\":\"催办\"}],\"access_button\":[],"
                + "\"nodes\":[{\"node_id\":\"n1\",\"node_name\":\"填写\",\"is_current_node\":true,\"listen_form_fields\":[],"
                + "\"next_step\":" + JSON.toJSONString("{\"wf1_n2\":{\"Executor\":\"{\\\"defaultExecutor\\\":\\\"1\\\"}\"}}") + ","
                + "\"fields\":[" + field + "],\"master_record_ids\":{\"t1\":\"r1\"}}]}");
        // The next-step query names node n2 with fixed assignee u2; that is where node_next_user
        // and the executor in the submit body come from.
        StandIn.answer("POST", "/api2/workflow/instance_node_assert/wf1/i1/n1", 200, "{\"status\":200,\"result\":["
                + "{\"key\":\"n2\",\"node_name\":\"经理审批\",\"assignto\":{\"fixed\":[{\"id\":\"u2\",\"name\":\"王五\",\"type\":\"member\"}]}}]}");
        StandIn.answer("POST", "/api2/data/workflow/submitnode", 200, "{\"status\":1200}");
        StandIn.answer("POST", "/api2/workflow/instance_oprate", 200, "{\"status\":200,\"result\":\"\"}");
    }

    /** The item wf1/i1 with the given operations and nodes (n1 is the current one). */
    private static void serveNodes(String operate, String... nodes) {
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"n1\","
                + "\"version\":\"3\",\"operate\":" + operate + ",\"access_button\":[],\"nodes\":[" + String.join(",", nodes) + "]}");
        // The next-step query returns no nodes for these items.
        StandIn.answer("POST", "/api2/workflow/instance_node_assert/wf1/i1/n1", 200, "{\"status\":200,\"result\":[]}");
        StandIn.answer("POST", "/api2/data/workflow/submitnode", 200, "{\"status\":1200}");
        StandIn.answer("POST", "/api2/workflow/instance_oprate", 200, "{\"status\":200,\"result\":\"\"}");
    }

    /**
     * Only node n1 is marked current, because the boolean is written out from id.equals("n1").
     * more must start with a comma, or be "".
     */
    private static String node(String id, String name, String fields, String more) {
        return "{\"node_id\":\"" + id + "\",\"node_name\":\"" + name + "\",\"is_current_node\":" + id.equals("n1")
                + ",\"listen_form_fields\":[],\"next_step\":\"{}\",\"fields\":[" + fields + "],\"master_record_ids\":{\"t1\":\"r1\"}" + more + "}";
    }

    /**
     * Builds a field that is not required and has empty metadata; changeable decides whether the
     * row can be edited.
     */
    private static String field(String id, String title, String type, String value, boolean changeable) {
        return "{\"table_id\":\"t1\",\"schema\":{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"type\":\"" + type
                + "\",\"required\":\"0\",\"metadata\":\"{}\"},\"value\":{\"value\":\"" + value
                + "\",\"access_readable\":true,\"access_changeable\":" + changeable + "}}";
    }

    /**
     * Opens the item the way other modules do, by the route path, which starts the activity
     * through the application.
     */
    private static FlowDetailActivity open() {
        ARouter.getInstance().build("/coreflow/FlowDetailActivity").withString("workflowId", "wf1")
                .withString("instanceId", "i1").withString("nodeId", "n1").withString("workTitle", "出差申请").navigation();
        // The route starts the activity through the application, so its intent is taken from the
        // application's shadow and then built by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        FlowDetailActivity activity = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup().get();
        // The node, then the next step's handlers (a second row) arrive.
        assertTrue(StandIn.runUntil(() -> activity.getCurrentNode() != null
                && activity.getCurrentNode().node_next_user != null, Duration.ofSeconds(10)));
        // Gives queued work another 300 ms once both parts have arrived.
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        return activity;
    }

    /**
     * Returns the form-decoded body of the first recorded request with this exact path, or null
     * when there is none.
     */
    private static String sent(String path) throws Exception {
        for (StandInServer.Request r : StandIn.start().requests()) {
            if (r.path.equals(path)) {
                return URLDecoder.decode(r.body, StandardCharsets.UTF_8.name());
            }
        }
        return null;
    }

    @Test
    public void opensTheItemAndSubmitsItsValuesWithTheNextHandlers() throws Exception {
        serveItem("事由", "{}", "出差北京");
        FlowDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // The title is shown followed by a colon.
        assertTrue(hasText(root, "事由:"));
        assertTrue(hasText(root, "出差北京"));
        assertEquals("n2", activity.getCurrentNode().node_next_user.get(0).node_id);

        activity.findViewById(R.id.flow_detail_submit_Button).performClick();
        // The item finishes only once the submit answer has come back.
        assertTrue(StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(10)));
        String body = sent("/api2/data/workflow/submitnode");
        // The body is one form parameter whose value is JSON, so everything after the first = is
        // parsed.
        JSONObject data = JSON.parseObject(body.substring(body.indexOf('=') + 1));
        assertEquals("submit", data.getString("buttonType"));
        // A form entry is named table id, underscore, field id.
        assertEquals("t1_f1", data.getJSONArray("form").getJSONObject(0).getString("name"));
        assertEquals("出差北京", data.getJSONArray("form").getJSONObject(0).getString("value"));
        // The executor's AssignedTo comes from the fixed assignee u2 of the next-step answer.
        assertEquals("u2", data.getJSONArray("executor").getJSONObject(0).getJSONArray("AssignedTo").getJSONObject(0).getString("id"));
    }

    @Test
    public void aValueBreakingItsRuleIsNotSubmitted() {
        // An email rule on the value not-a-mail.
        serveItem("邮箱", "{\"validate\":{\"rule\":\"email\"}}", "not-a-mail");
        FlowDetailActivity activity = open();

        activity.findViewById(R.id.flow_detail_submit_Button).performClick();
        StandIn.runUntil(() -> false, Duration.ofMillis(500));
        // The toast follows the same pattern as the text rule's message: the title in 【】, then the
        // rule's error.
        assertEquals("【邮箱】邮箱格式不正确！", ShadowToast.getTextOfLatestToast());
        // The rule is checked before anything is sent, so no submit request reaches the server and
        // the item stays open.
        assertFalse(StandIn.got("POST", "/api2/data/workflow/submitnode"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void urgeSendsTheMessageToTheInstanceOperation() throws Exception {
        serveItem("事由", "{}", "出差北京");
        FlowDetailActivity activity = open();
        // The operations come from the operate array of the node detail.
        assertEquals("催办", activity.getOperates().get(0).title);
        // 更多 lists the operations alone: no blank line of another use in the menu or its rows
        assertTrue(clickText(activity.getWindow().getDecorView(), "更多"));
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView entries = menu.getContentView().findViewById(R.id.flowOperate_ListView);
        View entry = entries.getAdapter().getView(0, null, entries);
        assertTrue(hasText(entry, "催办"));
        assertEquals(0, blankTexts(menu.getContentView()) + blankTexts(entry));
        // The popup is closed before the bottom row is used.
        menu.dismiss();

        // The bottom row's "催办" asks for a message, then sends it.
        activity.runOnUiThread(() -> ((android.widget.GridView) activity.findViewById(R.id.view_form_bottom_button_operateGv))
                .performItemClick(null, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).setMsg("请尽快处理");
        ((AlertDialog) dialog).getNegativeButton().performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/workflow/instance_oprate"), Duration.ofSeconds(10)));
        String body = sent("/api2/workflow/instance_oprate");
        // The item id is sent as instantid, spelled as the body carries it.
        assertTrue(body, body.contains("action=urge") && body.contains("message=请尽快处理") && body.contains("instantid=i1"));
    }

    @Test
    public void aFieldListedUnwritableForTheFormKeyIsShownReadOnly() {
        serveItem("事由", "{}", "出差北京");
        // The key joins workflow, instance and node ids with underscores, the same as getFormKey;
        // the value is a JSON list of the field ids to show read-only.
        UnwriteFieldCache.get().put("wf1_i1_n1", "[\"f1\"]");
        try {
            FlowDetailActivity activity = open();
            assertEquals("wf1_i1_n1", activity.getFormKey());
            WREditText row = find(activity.getWindow().getDecorView(), WREditText.class, null);
            assertTrue(row.isOnlyRead());
            assertEquals("出差北京", row.getWrText());
        } finally {
            UnwriteFieldCache.get().clear();
        }
    }

    @Test
    public void aNewItemOpensItsFirstNodeAndSavesADraft() throws Exception {
        // A new item asks newflowinstance for its first node, and the instance id i9 that comes
        // back is used in every later path and in the draft.
        StandIn.answer("GET", "/api2/data/workflow/newflowinstance", 200, "{\"status\":1200,\"node\":{\"node_id\":\"n1\","
                + "\"node_name\":\"发起\",\"instance_id\":\"i9\",\"listen_form_fields\":[],\"fields\":[{\"table_id\":\"t1\","
                + "\"schema\":{\"id\":\"f1\",\"title\":\"事由\",\"type\":\"string\",\"metadata\":\"{}\"},"
                + "\"value\":{\"value\":\"\",\"access_readable\":true,\"access_changeable\":true}}]}}");
        StandIn.answer("POST", "/api2/workflow/instance_node_assert/wf1/i9/n1", 200, "{\"status\":200,\"result\":[]}");
        StandIn.answer("POST", "/api2/data/workflow/submitnode", 200, "{\"status\":1200}");
        // A new item is opened by appId and isNew rather than by workflowId, instanceId and
        // nodeId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailActivity.class)
                .putExtra("appId", "wf1").putExtra("isNew", true);
        FlowDetailActivity activity = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> activity.getCurrentNode() != null && find(activity.getWindow().getDecorView(), WREditText.class, null) != null,
                Duration.ofSeconds(10)));
        find(activity.getWindow().getDecorView(), WREditText.class, null).getWriteEdt().setText("采购");
        // The save button drops a tap within 500 ms (wall clock, shared) of the previous test's.
        StandIn.runUntil(() -> false, Duration.ofMillis(600));

        activity.findViewById(R.id.flow_detail_save_Button).performClick();
        assertTrue(StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(10)));
        String body = sent("/api2/data/workflow/submitnode");
        JSONObject data = JSON.parseObject(body.substring(body.indexOf('=') + 1));
        // The save button sends the same submitnode request as submit, with buttonType save.
        assertEquals("save", data.getString("buttonType"));
        assertEquals("i9", data.getString("instanceId"));
        assertEquals("采购", data.getJSONArray("form").getJSONObject(0).getString("value"));
    }

    @Test
    public void theAppsColourRulesColourTheItemsValues() {
        // The app's config holds a colour rule: field level equal to 加急 is coloured #E53935.
        StandIn.answer("GET", "/api2/uiengine/config/workflow/wf1/mobile", 200, "{\"status\":200,\"result\":{\"expend_config\":{"
                + "\"colorValue\":[{\"field\":\"level\",\"symbol\":\"等于\",\"value\":\"加急\",\"color\":\"#E53935\"}]}}}");
        // The field is read-only; the colour still applies.
        serveNodes("[]", node("n1", "审批", field("level", "紧急程度", "radio", "加急", false), ""));
        FlowDetailActivity activity = open();
        WREditText row = find(activity.getWindow().getDecorView(), WREditText.class, null);
        // The colour is applied as the row background's GradientDrawable colour.
        assertEquals(android.graphics.Color.parseColor("#E53935"),
                ((android.graphics.drawable.GradientDrawable) row.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void theSubTableAndIdentifierChecksStopTheSubmit() {
        // An identifier field plus a sub-table t2 with no rows, so submit has both checks to make.
        serveNodes("[]", node("n1", "填写", field("code", "编号", "identifier", "BX-001", true),
                ",\"slaves\":[{\"slave_id\":\"t2\",\"slave_name\":\"明细\",\"access_view\":true,\"display\":true,\"list\":[]}]"));
        // The sub-table check fails, and its error text is toasted as it stands.
        StandIn.answer("GET", "/api2/workflow/datacenter_validate/wf1/n1/i1", 200, "{\"result\":false,\"error\":\"明细不能为空\"}");
        FlowDetailActivity activity = open();
        activity.findViewById(R.id.flow_detail_submit_Button).performClick();
        assertTrue(StandIn.runUntil(() -> "明细不能为空".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // The sub-table's id goes out in the validate request's query as table_id, possibly inside
        // brackets; the regex keeps the first word after it, t2.
        assertEquals("t2", Uri.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.endsWith("datacenter_validate/wf1/n1/i1")).findFirst().get().query).replaceAll(".*table_id=\\[?(\\w+).*", "$1"));

        // Now the sub-table check passes, and saving record r1 of table t1 reports a repeated
        // identifier for field code.
        StandIn.answer("GET", "/api2/workflow/datacenter_validate/wf1/n1/i1", 200, "{\"result\":true}");
        StandIn.answer("GET", "/api/datacenter/data/t1/r1", 200, "{\"status\":500,\"msg\":{\"WRANING_IDENTIFIER_REPEAT\":{\"fields\":[\"code\"]}}}");
        // Lets 600 ms pass before submit is tapped a second time.
        StandIn.runUntil(() -> false, Duration.ofMillis(600));
        activity.findViewById(R.id.flow_detail_submit_Button).performClick();
        // The repeated field's id is turned into its title, 编号, for the toast.
        assertTrue(StandIn.runUntil(() -> "【编号】已存在！".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertFalse(StandIn.got("POST", "/api2/data/workflow/submitnode"));
    }

    @Test
    public void rollBackGoesToTheNodePickedAmongTheEarlierOnes() throws Exception {
        // Three nodes are given in the order n0, n2, n1, and n1 is the current one.
        serveNodes("[{\"type\":\"BACKSPACE\",\"title\":\"回退\"}]", node("n0", "发起", field("f0", "事由", "string", "采购", false), ""),
                node("n2", "初审", field("f2", "意见", "string", "同意", false), ""), node("n1", "复核", field("f1", "备注", "string", "", true), ""));
        FlowDetailActivity activity = open();
        // Position 0 of the bottom grid is 回退, the only operation.
        activity.runOnUiThread(() -> ((android.widget.GridView) activity.findViewById(R.id.view_form_bottom_button_operateGv))
                .performItemClick(null, 0, 0));
        android.view.Window dialog = ShadowDialog.getLatestDialog().getWindow();
        android.widget.ListView nodes = dialog.findViewById(R.id.node_list);
        assertEquals(2, nodes.getAdapter().getCount()); // 初审, then 发起
        View start = nodes.getAdapter().getView(1, null, nodes);
        assertEquals("发起", ((TextView) start.findViewById(R.id.item_name)).getText().toString());
        assertEquals(null, find(start, android.widget.EditText.class, null)); // a node row, not the dialog again
        // Picking a node only selects it; nothing is sent until 确定 is tapped.
        start.performClick();
        assertTrue(hasText(dialog.getDecorView(), "取消"));
        assertTrue(clickText(dialog.getDecorView(), "确定"));
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/workflow/instance_oprate"), Duration.ofSeconds(10)));
        String body = sent("/api2/workflow/instance_oprate");
        // The rollback goes out as action huitui, from the current node n1 to the target node n0.
        assertTrue(body, body.contains("action=huitui") && body.contains("nodeid=n1") && body.contains("targetnodeid=n0"));
    }

    @Test
    public void theWordExportDownloadsTheItemsFile() {
        serveItem("事由", "{}", "出差北京");
        // The file name is asked for first, and then used as the last part of the export path.
        StandIn.answer("GET", "/api2/data/workflow/getfilenames", 200, "{\"status\":1200,\"result\":\"出差申请.docx\"}");
        StandIn.answer("GET", "/api/datacenter/export/word/t1/wf1/n1/i1/出差申请.docx", 200, "word-bytes");
        FlowDetailActivity activity = open();
        clickText(activity.getWindow().getDecorView(), "导出");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api/datacenter/export/word/t1/wf1/n1/i1/出差申请.docx"),
                Duration.ofSeconds(10)));
    }

    @Test
    public void aServerDefaultIsAskedWithTheFormsValuesAndAppliedOnlyWhenTheServerSaysSo() throws Exception {
        // A formula default, as quoted JSON text, is what makes the item ask the server for a
        // field's default.
        String defaulted = "\"metadata\":" + JSON.toJSONString("{\"default\":{\"type\":\"formula\"}}");
        // Both f1 and f2 take the formula default and belong to t1, while f0 already holds 采购.
        serveNodes("[]", node("n1", "填写", field("f0", "事由", "string", "采购", true) + ","
                + field("f1", "城市", "string", "", true).replace("\"metadata\":\"{}\"", "\"belongs\":\"t1\"," + defaulted) + ","
                + field("f2", "仓库", "string", "", true).replace("\"metadata\":\"{}\"", "\"belongs\":\"t1\"," + defaulted), ""));
        // f1's default is marked isDefault true and should be applied; f2's is marked false and
        // should be ignored.
        StandIn.answer("POST", "/api2/datacenter/field_default/t1/f1", 200, "{\"status\":200,\"result\":{\"value\":\"北京\",\"isDefault\":true}}");
        StandIn.answer("POST", "/api2/datacenter/field_default/t1/f2", 200, "{\"status\":200,\"result\":{\"value\":\"上海\",\"isDefault\":false}}");
        FlowDetailActivity activity = open();
        // Index 1 is f1, which takes 北京 once its answer arrives.
        assertTrue(StandIn.runUntil(() -> "北京".equals(activity.getCurrentNode().fields.get(1).getValue().getValue()), Duration.ofSeconds(10)));
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/datacenter/field_default/t1/f2"), Duration.ofSeconds(10)));
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        // After f2's answer has arrived and 300 ms have passed, f2 is still "", so 上海 was not
        // applied.
        assertEquals("", activity.getCurrentNode().fields.get(2).getValue().getValue());
        String body = sent("/api2/datacenter/field_default/t1/f1");
        // The other fields' current values are sent as compare[field id]=value, here
        // compare[f0]=采购.
        assertTrue(body, body.contains("compare[f0]=采购"));
    }
}
