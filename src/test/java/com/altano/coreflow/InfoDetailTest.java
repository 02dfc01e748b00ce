/*
 * Drives the record detail screen end to end under Robolectric against a local answering server.
 * Each test registers JSON answers for the routes the screen calls, opens the record through its
 * ARouter route, and waits with StandIn.runUntil until the views fill. It then taps views and
 * checks both the screen and the requests the server recorded. serveRecord supplies the base
 * config, record and save answers, while serveSubTable and serveRelated answer the config route
 * again to add a sub-table, a linked app or a sub-flow. Screens the record starts are built by
 * hand from the intent it fires, and header taps are spaced by waits because of a shared
 * double-tap guard.
 */
package com.altano.coreflow;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.coreflow.info.InfoDetailActivity;
import com.altano.coreflow.info.InfoSlaveDetailActivity;
import com.altano.coreflow.info.InfoSlaveModifyDialogActivity;
import com.altano.coreflow.info.InfoSlaveNewActivity;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.view.SlaveItemView;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galveza.messagecenter.OrgRoutes.clickText;
import static com.galveza.messagecenter.OrgRoutes.find;
import static com.galveza.messagecenter.OrgRoutes.hasText;

/**
 * A record opened by the route other modules use shows its fields; "编辑" makes
 * them writable and "提交" puts the new values; a repeated identifier stops the save.
 * The app's colour rules colour the record's values.
 * A record's workflow button starts a new item of that app, its fields filled
 * from the record. The viewed record's Word export, once confirmed, downloads the record's Word file.
 * 查看历史版本 in the record's menu lists its versions and what each changed;
 * 权限查看 lists who holds each right on the record. A saved record's sub-table
 * lists its rows from the server; a row opens its fields, its edit icon's form PUTs the row under
 * the record, and "+ 新增" POSTs a new row under it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailTest {

    /**
     * The server is started once for the whole class; every test then registers the answers it
     * needs.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        // Runs before each test so that answers and recorded requests from one test are not what
        // the next one sees.
        StandIn.clear();
    }

    /**
     * extraSchema is spliced into table t1's schema object and extraValue into the single record
     * row, so each must start with a comma; passing "" for both gives a record with only the name
     * field.
     */
    private static void serveRecord(String extraSchema, String extraValue) {
        // The config names master table t1 (file name 客户) with name as its key column. It holds
        // one colour rule that colours a level field equal to 重要.
        StandIn.answer("GET", "/api2/uiengine/config/information/a1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"table\":{\"master\":{\"tables\":[{\"table_id\":\"t1\",\"filename\":\"客户\"}],\"key_column\":{\"field\":\"name\"}}},"
                + "\"schema\":{\"t1\":{\"name\":{\"id\":\"name\",\"title\":\"名称\",\"type\":\"string\",\"belongs\":\"t1\","
                + "\"formIndex\":\"1\",\"metadata\":\"{}\"}" + extraSchema + "}},\"expend_config\":{\"colorValue\":"
                + "[{\"field\":\"level\",\"symbol\":\"等于\",\"value\":\"重要\",\"color\":\"#E53935\"}]}}}");
        // The record route carries app, table, record and enterprise ids a1, t1, r1 and e1.
        // access_changeable lists name and code, so only those fields become writable on edit.
        StandIn.answer("GET", "/api/form/information/data/qrRecord/t1/r1/a1/e1", 200, "{\"status\":200,\"result\":{\"data\":["
                + "{\"name\":\"华东客户\"" + extraValue + ",\"access_deleteable\":true,\"access_changeable\":\"[name,code]\","
                + "\"operate\":[],\"is_watch\":false}]}}");
        // An empty group list keeps the screen from waiting on group data it does not need here.
        StandIn.answer("GET", "/api/form/form/group", 200, "{\"status\":200,\"result\":[]}");
        // The save answer lets a submit succeed, after which the screen finishes.
        StandIn.answer("PUT", "/api/information/data/t1/r1", 200, "{\"status\":200,\"result\":\"r1\"}");
    }

    /**
     * Opens record r1 of app a1 the way other modules do, through the route, and returns the built
     * activity once its fields are on screen.
     */
    private static InfoDetailActivity open() {
        // Navigation only records the start request; Robolectric does not launch the activity
        // itself.
        ARouter.getInstance().build("/coreflow/InfoDetailActivity").withString("appId", "a1")
                .withString("instanceId", "r1").withString("entId", "e1").navigation();
        // The intent the route produced is taken from the application's started-activity queue so
        // that its extras reach the built activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        InfoDetailActivity activity = Robolectric.buildActivity(InfoDetailActivity.class, intent).setup().get();
        // Waits until the node is loaded and a field editor exists, with a ten-second cap; the
        // assert below fails the test if that never happens.
        boolean shown = StandIn.runUntil(() -> activity.getNode() != null && find(activity.getWindow().getDecorView(), WREditText.class, null) != null,
                Duration.ofSeconds(10));
        assertTrue(shown);
        // The header's buttons drop a tap within 500 ms (wall clock, shared) of the previous test's.
        StandIn.runUntil(() -> false, Duration.ofMillis(600));
        return activity;
    }

    /**
     * Switches the record into edit mode, types the value into the first field editor found and
     * submits.
     */
    private static void edit(InfoDetailActivity activity, String value) {
        activity.findViewById(R.id.info_detail_edit).performClick();
        // Taps closer than the app's double-tap guard (500 ms) are dropped.
        StandIn.runUntil(() -> false, Duration.ofMillis(600));
        // By then edit mode has made the field writable, so text set on its inner EditText is what
        // the submit reads.
        find(activity.getWindow().getDecorView(), WREditText.class, null).getWriteEdt().setText(value);
        activity.findViewById(R.id.info_detail_submit_Button).performClick();
    }

    @Test
    public void opensTheRecordEditsItAndPutsTheNewValue() throws Exception {
        // No extra fields, so the name editor is the one that find returns.
        serveRecord("", "");
        InfoDetailActivity activity = open();
        assertEquals("华东客户", find(activity.getWindow().getDecorView(), WREditText.class, null).getWrText());

        // Name is listed in access_changeable, which is why the edit can reach it.
        edit(activity, "华南客户");
        // The activity finishing is the sign that the PUT was answered with success.
        assertTrue(StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(10)));
        String body = null;
        // Reads the recorded requests from the server that start() returns; the last PUT body is
        // kept.
        for (StandInServer.Request r : StandIn.start().requests()) {
            if (r.method.equals("PUT")) {
                body = URLDecoder.decode(r.body, StandardCharsets.UTF_8.name());
            }
        }
        // The body is form-encoded; after decoding, each field is sent as a table_field name with
        // its value, so name on t1 becomes t1_name next to 华南客户.
        assertTrue(body, body.contains("params[data][0][name]=t1_name") && body.contains("params[data][0][value]=华南客户"));
    }

    /** The record's head names its buttons (评论, 导出, 更多), and its edit the submit button (提交). */
    @Test
    public void theRecordsButtonsCarryTheirLabels() {
        serveRecord("", "");
        InfoDetailActivity activity = open();
        View screen = activity.getWindow().getDecorView();
        for (String label : new String[]{"评论", "导出", "更多"}) {
            assertTrue(label, find(screen, TextView.class, label).isShown());
        }
        // 提交 is present in the layout but hidden until edit mode.
        assertFalse(find(screen, TextView.class, "提交").isShown());

        // One tap on edit is enough here because open() has already waited out the tap guard.
        activity.findViewById(R.id.info_detail_edit).performClick();
        assertTrue(find(screen, TextView.class, "提交").isShown());
    }

    @Test
    public void theAppsColourRulesColourTheRecordsValues() {
        // level is a radio field with formIndex 0, ahead of name at 1, and the test relies on that
        // order so that find returns level's editor. Its value 重要 meets the config's 等于 rule.
        serveRecord(",\"level\":{\"id\":\"level\",\"title\":\"等级\",\"type\":\"radio\",\"belongs\":\"t1\","
                + "\"formIndex\":\"0\",\"metadata\":\"{}\"}", ",\"level\":\"重要\"");
        WREditText level = find(open().getWindow().getDecorView(), WREditText.class, null);
        assertEquals("重要", level.getWrText());
        // The editor's background is a GradientDrawable whose fill is set to the matched rule's
        // colour.
        assertEquals(android.graphics.Color.parseColor("#E53935"),
                ((android.graphics.drawable.GradientDrawable) level.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void theWordExportDownloadsTheRecordsFile() {
        serveRecord("", "");
        // The export path is built from the table t1, the app a1, the literal segment undefined,
        // the record r1 and the table's file name 客户 from the config.
        StandIn.answer("GET", "/api/datacenter/export/word/t1/a1/undefined/r1/客户", 200, "word-bytes");
        InfoDetailActivity activity = open();
        View export = activity.findViewById(R.id.export);
        // The export button shows for this record without any extra config.
        assertEquals(View.VISIBLE, export.getVisibility());

        export.performClick();
        ((com.galveza.view.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        // The export is confirmed with the dialog's negative button, and only then is the Word
        // file fetched.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api/datacenter/export/word/t1/a1/undefined/r1/客户"),
                Duration.ofSeconds(10)));
    }

    /** ⇩ on a record's attachment fetches the file from the record's enterprise space. */
    @Test
    public void aRecordsFileIsDownloadedFromItsEnterprise() {
        // The attachment value is a JSON array of stored paths held as a string; its one entry is
        // t1/file/16_plan.pdf.
        serveRecord(",\"file\":{\"id\":\"file\",\"title\":\"附件\",\"type\":\"attach\",\"belongs\":\"t1\","
                + "\"formIndex\":\"2\",\"metadata\":\"{}\"}", ",\"file\":\"[\\\"t1/file/16_plan.pdf\\\"]\"");
        InfoDetailActivity activity = open();
        android.widget.ListView files = activity.findViewById(R.id.attach_ui_listview);
        // The download icon of the first attachment row starts the fetch.
        files.getChildAt(0).findViewById(R.id.view_attachment_workflow_ui_download).performClick();
        // The file is fetched under /space-e1, from the record's enterprise e1. The path then
        // carries table t1, field file, the segment -1 and the file name 16_plan.pdf taken from
        // the stored path.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/space-e1/api/datacenter/attach/t1/file/-1/16_plan.pdf"), Duration.ofSeconds(10)));
    }

    @Test
    public void theRecordsMenuOpensItsHistory() {
        // A HISTORY access button adds one entry to the record's menu, so item 0 below is that
        // entry.
        serveRecord("", ",\"access_button\":[{\"type\":\"HISTORY\",\"title\":\"查看历史版本\"}]");
        StandIn.answer("GET", "/api2/dataflow/history/a1/t1/r1", 200, "{\"status\":200,\"result\":[{\"modifier_name\":\"张三\","
                + "\"action\":\"update\",\"last_modified\":\"2026-12-01 10:00\",\"data\":[{\"field_name\":\"名称\","
                + "\"oldValue\":\"华东\",\"newValue\":\"华东客户\"}]}]}");
        InfoDetailActivity activity = open();
        // The more button opens a PopupWindow, which the shadow application keeps as its latest
        // popup.
        activity.findViewById(R.id.more).performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.ListView) menu.getContentView().findViewById(R.id.infoOperate_ListView)).performItemClick(null, 0, 0);

        // The menu entry starts the history screen with the record id as the recordId extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("r1", next.getStringExtra("recordId"));
        android.app.Activity history = Robolectric.buildActivity(com.altano.coreflow.info.InfoHistoryActivity.class, next).setup().get();
        // Each change is shown as field name, colon, old value and new value, so 名称 going from 华东
        // to 华东客户 gives this line.
        assertTrue(StandIn.runUntil(() -> hasText(history.getWindow().getDecorView(), "名称: 华东 华东客户"), Duration.ofSeconds(10)));
        // An update is shown as the modifier, 修改了 and the modification time.
        assertTrue(hasText(history.getWindow().getDecorView(), "张三 修改了 2026-12-01 10:00"));
    }

    @Test
    public void theRecordsMenuShowsWhoMayDoWhat() {
        // A RIGHT access button puts 权限查看 as the only menu entry.
        serveRecord("", ",\"access_button\":[{\"type\":\"RIGHT\",\"title\":\"权限查看\"}]");
        // Rights come grouped by kind (read and owner here), and the unknown group is empty.
        StandIn.answer("GET", "/api2/dataflow/access/t1/r1", 200, "{\"status\":200,\"result\":{"
                + "\"read\":[{\"id\":\"u2\",\"name\":\"李四\"},{\"id\":\"u3\",\"name\":\"王五\"}],"
                + "\"owner\":[{\"id\":\"u1\",\"name\":\"张三\"}],\"unknown\":[]}}");
        InfoDetailActivity activity = open();
        activity.findViewById(R.id.more).performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.ListView) menu.getContentView().findViewById(R.id.infoOperate_ListView)).performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        android.app.Activity rights = Robolectric.buildActivity(com.altano.coreflow.info.InfoAccessDetailActivity.class, next).setup().get();
        android.widget.LinearLayout lines = rights.findViewById(R.id.coreflow_info_access_content);
        // Two lines are expected: one for owner and one for read, with nothing for the empty
        // group.
        assertTrue(StandIn.runUntil(() -> lines.getChildCount() == 2, Duration.ofSeconds(10)));
        // The owner line comes first although read comes first in the JSON, so the order is set by
        // the screen and not by the answer.
        assertEquals("所有者：张三", ((android.widget.TextView) lines.getChildAt(0)).getText().toString());
        // Several holders of one right share a line, joined by 、.
        assertEquals("查看：李四、王五", ((android.widget.TextView) lines.getChildAt(1)).getText().toString());
    }

    @Test
    public void aWorkflowButtonStartsANewItemFilledFromTheRecord() {
        // An app button links workflow wf1, and its fieldGroup copies the record's name field into
        // the new item's f1.
        serveRecord("", ",\"access_button\":[{\"type\":\"app\",\"title\":\"发起回访\",\"detail\":{"
                + "\"linkApp\":{\"id\":\"wf1\",\"type\":\"workflow\",\"text\":\"回访\"},"
                + "\"fieldGroup\":[{\"sourceField\":{\"id\":\"name\"},\"targetField\":{\"id\":\"f1\"}}]}}]");
        // The new item's f1 comes back empty from the server, so any value it has afterwards was
        // filled on the device.
        StandIn.answer("GET", "/api2/data/workflow/newflowinstance", 200, "{\"status\":1200,\"node\":{\"node_id\":\"n1\","
                + "\"instance_id\":\"i9\",\"listen_form_fields\":[],\"fields\":[{\"table_id\":\"t9\","
                + "\"schema\":{\"id\":\"f1\",\"title\":\"客户\",\"type\":\"string\",\"metadata\":\"{}\"},"
                + "\"value\":{\"value\":\"\",\"access_readable\":true,\"access_changeable\":true}}]}}");
        InfoDetailActivity activity = open();
        activity.findViewById(R.id.more).performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.ListView) menu.getContentView().findViewById(R.id.infoOperate_ListView)).performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        com.altano.coreflow.workflow.FlowDetailActivity item = Robolectric.buildActivity(
                com.altano.coreflow.workflow.FlowDetailActivity.class, next).setup().get();
        // getCurrentNode stays null until the new-instance answer is applied.
        assertTrue(StandIn.runUntil(() -> item.getCurrentNode() != null, Duration.ofSeconds(10)));
        assertEquals("i9", item.getCurrentNode().instance_id);
        // f1 now holds the record's name 华东客户, copied through the button's field mapping.
        assertEquals("华东客户", item.getCurrentNode().fields.get(0).getValue().getValue());
        // A new item is built from the new-instance answer alone and never asks for the node
        // detail list.
        assertFalse(StandIn.got("GET", "/api/form/workflow/getnodedetaillist"));
    }

    @Test
    public void theRecordsMenuListsItsAssociatedRecords() {
        // An ASSOCIATED access button makes 查看关联数据 the menu's only entry.
        serveRecord("", ",\"access_button\":[{\"type\":\"ASSOCIATED\",\"title\":\"查看关联数据\"}]");
        // One associated record, c7 of information app a2 titled 华东合同.
        StandIn.answer("GET", "/api2/app/associated_data/information/a1/r1", 200, "{\"status\":200,\"result\":["
                + "{\"app_id\":\"a2\",\"app_name\":\"合同\",\"module\":\"information\",\"record_id\":\"c7\",\"title\":\"华东合同\"}]}");
        InfoDetailActivity activity = open();
        activity.findViewById(R.id.more).performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.ListView) menu.getContentView().findViewById(R.id.infoOperate_ListView)).performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        android.app.Activity associated = Robolectric.buildActivity(com.altano.coreflow.info.AssociatedDataActivity.class, next).setup().get();
        TextView count = associated.findViewById(R.id.activity_associated_data_count);
        // The count label reads 共1条关联数据 once the one-entry answer has been applied.
        assertTrue(StandIn.runUntil(() -> "共1条关联数据".equals(count.getText().toString()), Duration.ofSeconds(10)));
        androidx.recyclerview.widget.RecyclerView rows = associated.findViewById(R.id.activity_associated_data_recycleView);
        // Without a measure and layout pass the RecyclerView creates no rows, so neither the text
        // check nor the row tap would find a view.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertTrue(hasText(rows, "华东合同"));
        rows.getChildAt(0).performClick();
        Intent record = shadowOf(associated).getNextStartedActivity();
        // Tapping an associated row opens another record detail, keyed by that row's own record
        // and app ids instead of the current ones.
        assertEquals(InfoDetailActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("c7", record.getStringExtra("instanceId"));
        assertEquals("a2", record.getStringExtra("appId"));
    }

    /**
     * Builds the base record and then answers the config route again with a sub-table; the tests
     * rely on the later answer being the one the screen gets.
     */
    private static void serveSubTable() {
        serveRecord("", "");
        // The config adds slave table t2 titled 联系人 with display set to 1 and one listed field,
        // cname, plus empty subapp and linkApps lists.
        StandIn.answer("GET", "/api2/uiengine/config/information/a1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"table\":{\"master\":{\"tables\":[{\"table_id\":\"t1\",\"filename\":\"客户\"}],\"key_column\":{\"field\":\"name\"}},"
                + "\"slave\":[{\"table_id\":\"t2\",\"title\":\"联系人\",\"condition\":{\"display\":1},\"fields\":[{\"field\":\"cname\"}]}],"
                + "\"subapp\":[]},\"linkApps\":[],"
                + "\"schema\":{\"t1\":{\"name\":{\"id\":\"name\",\"title\":\"名称\",\"type\":\"string\",\"belongs\":\"t1\","
                + "\"formIndex\":\"1\",\"metadata\":\"{}\"}},\"t2\":{\"cname\":{\"id\":\"cname\",\"title\":\"姓名\","
                + "\"type\":\"string\",\"belongs\":\"t2\",\"metadata\":\"{}\"}}},\"expend_config\":{}}}");
        // The sub-table route answers with count 1 and row c1, whose cname is changeable.
        StandIn.answer("GET", "/api/information/data/slave/t1/isMobile/android", 200, "{\"status\":200,\"result\":{\"count\":1,"
                + "\"data\":[{\"id\":\"c1\",\"cname\":\"李雷\",\"access_deleteable\":true,\"access_changeable\":\"[cname]\"}]}}");
    }

    @Test
    public void aSubTableListsTheRecordsRows() {
        serveSubTable();
        InfoDetailActivity activity = open();
        // The sub-table title shows the row count in full-width brackets, so one row gives 联系人（1）.
        assertTrue(StandIn.runUntil(() -> hasText(activity.getWindow().getDecorView(), "联系人（1）"), Duration.ofSeconds(10)));
        assertTrue(hasText(activity.getWindow().getDecorView(), "李雷"));
        // The sub-table rows are requested with a GET whose query is read back decoded.
        String query = android.net.Uri.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api/information/data/slave/t1/isMobile/android")).findFirst().get().query);
        // The query names the slave table t2 and the master record r1 it belongs to.
        assertTrue(query, query.contains("params[slaveTableId]=t2") && query.contains("params[masterRecordId]=r1"));
    }

    @Test
    public void aRecordsRowOpensAndItsChangeIsPutUnderTheRecord() throws Exception {
        serveSubTable();
        // The row edit saves with a PUT on the slave table t2 and the row id c1.
        StandIn.answer("PUT", "/api/information/data/t2/c1", 200, "{\"status\":200,\"result\":\"c1\"}");
        InfoDetailActivity activity = open();
        assertTrue(StandIn.runUntil(() -> hasText(activity.getWindow().getDecorView(), "联系人（1）"), Duration.ofSeconds(10)));
        View row = find(activity.getWindow().getDecorView(), SlaveItemView.class, null);

        // Tapping the row body opens the row's read-only detail.
        row.performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        InfoSlaveDetailActivity detail = Robolectric.buildActivity(InfoSlaveDetailActivity.class, shown).setup().get();
        // A short wait lets the detail screen fill its field before it is read.
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        assertEquals("李雷", find(detail.getWindow().getDecorView(), WREditText.class, null).getWrText());

        // The row's edit icon, rather than the row body, opens the modify dialog.
        row.findViewById(R.id.view_slave_item_fieldMore).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        InfoSlaveModifyDialogActivity dialog = Robolectric.buildActivity(InfoSlaveModifyDialogActivity.class, edit).setup().get();
        find(dialog.findViewById(R.id.info_slave_detail_layout), WREditText.class, null).getWriteEdt().setText("韩梅梅");
        dialog.findViewById(R.id.view_slave_modify_operate_commit).performClick();
        assertTrue(StandIn.runUntil(dialog::isFinishing, Duration.ofSeconds(10)));
        String body = URLDecoder.decode(StandIn.start().requests().stream().filter(r -> r.method.equals("PUT")
                && r.path.equals("/api/information/data/t2/c1")).findFirst().get().body, StandardCharsets.UTF_8.name());
        // The row's PUT carries its master record r1 and table t1. The field is named t2_cname
        // after the slave table and field.
        assertTrue(body, body.contains("params[master][recordId]=r1") && body.contains("params[master][tableId]=t1")
                && body.contains("params[data][0][name]=t2_cname") && body.contains("params[data][0][value]=韩梅梅"));
    }

    @Test
    public void aRowAddedToARecordIsPostedUnderIt() throws Exception {
        serveSubTable();
        // The POST is made under the master record id r1, and the answer returns the new row id
        // c2.
        StandIn.answer("POST", "/api/information/data/t2/r1", 200, "{\"status\":200,\"result\":1,\"data\":{\"data\":[\"c2\"]}}");
        InfoDetailActivity activity = open();
        assertTrue(StandIn.runUntil(() -> hasText(activity.getWindow().getDecorView(), "联系人（1）"), Duration.ofSeconds(10)));
        // 新增 is a text view found and clicked by its label, not an id.
        clickText(activity.getWindow().getDecorView(), "+ 新增");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        InfoSlaveNewActivity add = Robolectric.buildActivity(InfoSlaveNewActivity.class, intent).setup().get();
        find(add.findViewById(R.id.slave_new_layout), WREditText.class, null).getWriteEdt().setText("韩梅梅");
        add.findViewById(R.id.slave_new_save).performClick();
        assertTrue(StandIn.runUntil(add::isFinishing, Duration.ofSeconds(10)));
        String body = URLDecoder.decode(StandIn.start().requests().stream().filter(r -> r.method.equals("POST")
                && r.path.equals("/api/information/data/t2/r1")).findFirst().get().body, StandardCharsets.UTF_8.name());
        // The new row is posted together with its master table t1 and the typed value.
        assertTrue(body, body.contains("params[master][tableId]=t1") && body.contains("params[data][0][value]=韩梅梅"));

        // Whether the list adds the returned row or reads the rows again, it now counts two.
        StandIn.answer("GET", "/api/information/data/slave/t1/isMobile/android", 200, "{\"status\":200,\"result\":{\"count\":2,"
                + "\"data\":[{\"id\":\"c1\",\"cname\":\"李雷\",\"access_deleteable\":true,\"access_changeable\":\"[cname]\"},"
                + "{\"id\":\"c2\",\"cname\":\"韩梅梅\",\"access_deleteable\":true,\"access_changeable\":\"[cname]\"}]}}");
        // Robolectric does not return results on its own, so the add screen's result intent is
        // handed back to the record by hand. The two-row answer above is registered first so that
        // any re-read already sees the new row.
        shadowOf(activity).receiveResult(intent, android.app.Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(StandIn.runUntil(() -> hasText(activity.getWindow().getDecorView(), "联系人（2）")
                && hasText(activity.getWindow().getDecorView(), "韩梅梅"), Duration.ofSeconds(10)));
    }

    /** The record's app links the contract app (a3, table t3) and has the approval sub-flow (wf9). */
    private static void serveRelated() {
        // Answers the config route a second time, after serveRecord, with a linked app and a
        // sub-flow.
        serveRecord("", "");
        // No sub-tables. subapp t4 (审批) is a workflow whose app is wf9. linkApps a3 on table t3
        // shows the title field, whose schema is given under t3.
        StandIn.answer("GET", "/api2/uiengine/config/information/a1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"table\":{\"master\":{\"tables\":[{\"table_id\":\"t1\",\"filename\":\"客户\"}],\"key_column\":{\"field\":\"name\"}},"
                + "\"slave\":[],\"subapp\":[{\"table_id\":\"t4\",\"title\":\"审批\",\"app_id\":\"wf9\",\"module\":\"workflow\","
                + "\"fields\":[],\"tables\":[\"t4\"]}]},\"linkApps\":[{\"table\":\"t3\",\"name\":\"合同\",\"id\":\"a3\","
                + "\"module\":\"information\",\"displayField\":{\"fields\":[{\"table\":\"t3\",\"field\":\"title\"}]}}],"
                + "\"schema\":{\"t1\":{\"name\":{\"id\":\"name\",\"title\":\"名称\",\"type\":\"string\",\"belongs\":\"t1\","
                + "\"formIndex\":\"1\",\"metadata\":\"{}\"}},\"t3\":{\"title\":{\"id\":\"title\",\"title\":\"标题\","
                + "\"type\":\"string\",\"belongs\":\"t3\",\"metadata\":\"{}\"}},\"t4\":{}},\"expend_config\":{}}}");
    }

    /**
     * Builds the link-list answer from "id:title" pairs, each split at its colon. For example,
     * links("c1:华东合同") gives count 1, one row {"id":"c1","title":"华东合同"} and one access entry.
     */
    private static String links(String... titles) {
        StringBuilder rows = new StringBuilder();
        StringBuilder access = new StringBuilder();
        for (String title : titles) {
            // The comma is written only once the builder holds a row, so there is no leading comma
            // in the array.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":\"").append(title.split(":")[0]).append("\",\"title\":\"")
                    .append(title.split(":")[1]).append("\"}");
            // Each row gets its own deleteable access entry at the same index, which is what lets
            // a linked row be removed.
            access.append(access.length() == 0 ? "" : ",").append("{\"deleteable\":true}");
        }
        return "{\"success\":true,\"data\":{\"count\":" + titles.length + ",\"data\":[" + rows + "],\"access\":[" + access + "]}}";
    }

    @Test
    public void aLinkedAppsRecordsAreUnlinkedAndLinkedFromTheRecord() {
        serveRelated();
        // The linked app starts with one linked record, c1.
        StandIn.answer("GET", "/napi/form/app/link", 200, links("c1:华东合同"));
        StandIn.answer("DELETE", "/api2/app/link/information/a1", 200, "{\"status\":200,\"result\":true}");
        StandIn.answer("POST", "/api2/app/link/information/a1", 200, "{\"status\":200,\"result\":true}");
        InfoDetailActivity activity = open();
        // The linked app's name and count form the section title, here 合同（1）.
        assertTrue(StandIn.runUntil(() -> hasText(activity.getWindow().getDecorView(), "合同（1）"), Duration.ofSeconds(10)));
        assertTrue(hasText(activity.getWindow().getDecorView(), "华东合同"));

        // On a linked row the edit icon unlinks the record, where on a sub-table row it opens the
        // modify dialog.
        find(activity.getWindow().getDecorView(), SlaveItemView.class, null).findViewById(R.id.view_slave_item_fieldMore).performClick();
        // The title drops to 合同（0） once the unlink has been answered.
        assertTrue(StandIn.runUntil(() -> hasText(activity.getWindow().getDecorView(), "合同（0）"), Duration.ofSeconds(10)));
        String unlinked = android.net.Uri.decode(StandIn.start().requests().stream().filter(r -> r.method.equals("DELETE")).findFirst().get().query);
        // The DELETE query names the linked app a3 and the removed record c1.
        assertTrue(unlinked, unlinked.contains("rAppId=a3") && unlinked.contains("c1"));

        // The link route is answered again, now with the two records offered for linking.
        StandIn.answer("GET", "/napi/form/app/link", 200, links("c2:华南合同", "c3:华北合同"));
        clickText(activity.getWindow().getDecorView(), "+ 关联");
        // 关联 loads the candidates first and only then shows the chooser dialog.
        assertTrue(StandIn.runUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null, Duration.ofSeconds(10)));
        android.app.AlertDialog choose = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        androidx.recyclerview.widget.RecyclerView options = find(choose.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class, null);
        options.measure(0, 0);
        // As in the associated list, a manual layout pass is needed before the options exist as
        // views.
        options.layout(0, 0, 1080, 1920);
        // Each option is one row high: both show, and the second is tapped by its title.
        ((View) find(options, TextView.class, "华北合同").getParent()).performClick();
        // The positive button confirms the selection and posts it.
        choose.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.runUntil(() -> hasText(activity.getWindow().getDecorView(), "华北合同"), Duration.ofSeconds(10)));
        String linked = URLDecoder.decode(StandIn.start().requests().stream().filter(r -> r.method.equals("POST")
                && r.path.equals("/api2/app/link/information/a1")).findFirst().get().body, StandardCharsets.UTF_8);
        // Only the tapped option c3 is posted; c2 was shown but left unselected.
        assertTrue(linked, linked.contains("rAppId=a3") && linked.contains("c3") && !linked.contains("c2"));
    }

    @Test
    public void aSubFlowOfTheRecordOpens() {
        serveRelated();
        // One running instance i9 of sub-flow wf9, shown by its key column value 采购审批.
        StandIn.answer("GET", "/api2/data/workflow/getinstance/subapp", 200, "{\"status\":200,\"result\":{\"count\":1,"
                + "\"jobs\":[{\"workflow_id\":\"wf9\",\"instance_id\":\"i9\",\"key_column_value\":\"采购审批\"}]}}");
        InfoDetailActivity activity = open();
        assertTrue(StandIn.runUntil(() -> hasText(activity.getWindow().getDecorView(), "审批（1）"), Duration.ofSeconds(10)));
        String query = android.net.Uri.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api2/data/workflow/getinstance/subapp")).findFirst().get().query);
        // Sub-flow instances are asked for by the master record r1 and the sub-flow's app id wf9.
        assertTrue(query, query.contains("params[masterRecordId]=r1") && query.contains("params[appId]=wf9"));

        // The clickable row is two levels above the title text, so the tap goes to that
        // grandparent.
        View subFlow = find(activity.getWindow().getDecorView(), TextView.class, "采购审批");
        ((View) subFlow.getParent().getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A sub-flow opens in the child-flow detail screen, not in a new item.
        assertEquals(com.altano.coreflow.workflow.FlowChildDetailActivity.class.getName(), next.getComponent().getClassName());
        // The node detail answer is registered before the screen is built, because the screen asks
        // for it as soon as it starts.
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"\",\"version\":\"1\","
                + "\"operate\":[],\"access_button\":[],\"nodes\":[]}");
        Robolectric.buildActivity(com.altano.coreflow.workflow.FlowChildDetailActivity.class, next).setup();
        // The node detail request carries the sub-flow instance id i9 from the list.
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api/form/workflow/getnodedetaillist")
                && r.query.contains("i9")), Duration.ofSeconds(10)));
    }

    @Test
    public void aRepeatedIdentifierStopsTheSave() {
        // code is an identifier field at formIndex 2, after name. name stays the field that edit()
        // types into.
        serveRecord(",\"code\":{\"id\":\"code\",\"title\":\"编号\",\"type\":\"identifier\",\"belongs\":\"t1\","
                + "\"formIndex\":\"2\",\"metadata\":\"{}\"}", ",\"code\":\"KH-001\"");
        // The check before saving answers status 500, and its msg names code under
        // WRANING_IDENTIFIER_REPEAT.
        StandIn.answer("GET", "/api/datacenter/data/t1/r1", 200, "{\"status\":500,\"msg\":{\"WRANING_IDENTIFIER_REPEAT\":{\"fields\":[\"code\"]}}}");
        InfoDetailActivity activity = open();

        edit(activity, "华南客户");
        // The toast names the repeated field by its title 编号, not by its id code.
        assertTrue(StandIn.runUntil(() -> "【编号】已存在！".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // The failed check stops the save, so no PUT is ever sent.
        assertFalse(StandIn.got("PUT", "/api/information/data/t1/r1"));
    }
}
