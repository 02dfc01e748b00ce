/*
 * Drives FlowDetailActivity under Robolectric against the StandIn server to check how one writable
 * field 仓库 of a single-node item is edited, depending on its schema type. Every test goes through
 * openField, which registers the node detail, next-step and data-source answers, launches the
 * item, waits for the field row and taps it. The test then takes up whatever that tap started (a
 * started activity or the latest dialog), drives it, and hands that screen's result intent back
 * with receiveResult. The outcome is always read from getCurrentNode().fields.get(0). Answers that
 * only a later screen asks for, such as auto_import, are registered after the item is open.
 */
package com.altano.coreflow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.DataSourceActivity;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.standin.StandIn;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galveza.messagecenter.OrgRoutes.find;

/**
 * Data-source fields: the field's row opens its options from the server, a
 * keyword searches them, and the option tapped becomes the field's value; the magnifier lists
 * source records as a table and the record tapped fills the field. A plain text field opens its
 * full-screen editor, and the text written there becomes the value. A radio field with more than
 * ten options lists them on a screen of their own, searched by text; a shorter one in a sheet, confirmed by 确定.
 * A person field's pick from the org picker with several appointments offers them under the field's 任命.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourceFieldTest {

    /**
     * One server instance serves the whole class; the tests reach it again through StandIn.start()
     * to read or forget its recorded requests.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    /**
     * Runs before each test so that each test states all its own answers and none carry over from
     * an earlier one.
     */
    @Before
    public void clean() {
        StandIn.clear();
    }

    /** The item with a data-source field 仓库 (schemaExtra: more schema keys), its options screen opened. */
    private static FlowDetailActivity openItem(String schemaExtra) {
        // The "datasource" key is what makes the tapped row start DataSourceActivity in the tests
        // that use this helper. schemaExtra is appended after it, so it must begin with a comma
        // (",\"relationSearchFields\":..."), or be "" for a plain data-source field.
        return openField("\"type\":\"string\",\"datasource\":\"t5\"" + schemaExtra);
    }

    /** The item with one writable field 仓库 (schemaKeys: its type and more schema keys), the field tapped. */
    private static FlowDetailActivity openField(String schemaKeys) {
        // The default value member is empty, readable and changeable, so the row is writable and
        // tapping it opens the field's editor rather than only showing the value.
        return openField(schemaKeys, ",\"value\":{\"value\":\"\",\"access_readable\":true,\"access_changeable\":true}");
    }

    /** As above, with the field's "value" member as given (its leading comma; "" for a field with none yet). */
    private static FlowDetailActivity openField(String schemaKeys, String value) {
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"n1\","
                + "\"version\":\"3\",\"operate\":[],\"access_button\":[],\"nodes\":[{\"node_id\":\"n1\",\"node_name\":\"填写\","
                + "\"is_current_node\":true,\"listen_form_fields\":[],\"next_step\":\"{}\",\"fields\":[{\"table_id\":\"t1\","
                + "\"schema\":{\"id\":\"f1\",\"title\":\"仓库\",\"belongs\":\"t1\",\"required\":\"0\","
                + (schemaKeys.contains("\"metadata\"") ? "" : "\"metadata\":\"{}\",") + schemaKeys + "}" + value + "}],"
                + "\"master_record_ids\":{\"t1\":\"r1\"}}]}");
        // The next-step query answers with an empty list, so no handlers appear for these items.
        StandIn.answer("POST", "/api2/workflow/instance_node_assert/wf1/i1/n1", 200, "{\"status\":200,\"result\":[]}");
        // The data-source options for field f1 of table t1 are two titles with distinct values,
        // 上海仓/w1 and 北京仓/w2. The search test sees the title on screen and expects the value to be
        // stored.
        StandIn.answer("POST", "/api2/datacenter/datasource/t1/f1", 200, "{\"status\":200,\"result\":{\"count\":2,"
                + "\"options\":[{\"title\":\"上海仓\",\"value\":\"w1\"},{\"title\":\"北京仓\",\"value\":\"w2\"}],\"unique\":false}}");
        // These three extras have to match the wf1/i1/n1 parts of the paths answered above, or the
        // item would request paths nobody answers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailActivity.class)
                .putExtra("workflowId", "wf1").putExtra("instanceId", "i1").putExtra("nodeId", "n1");
        FlowDetailActivity activity = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup().get();
        // The row only exists once the asynchronous node detail has arrived, so this waits up to
        // 10 s for any WREditText; a null text passed to find matches a view of that type whatever
        // it shows.
        assertTrue(StandIn.runUntil(() -> find(activity.getWindow().getDecorView(), WREditText.class, null) != null,
                Duration.ofSeconds(10)));
        // A condition that is never true simply lets queued work run for 500 ms before the row is
        // tapped.
        StandIn.runUntil(() -> false, Duration.ofMillis(500));
        // Tapping the row's read text view is what starts the field's own editor, picker or sheet,
        // which the caller then picks up.
        find(activity.getWindow().getDecorView(), WREditText.class, null).getReadTv().performClick();
        return activity;
    }

    @Test
    public void aTextFieldIsWrittenInItsEditor() {
        FlowDetailActivity activity = openField("\"type\":\"text\"");
        Intent open = shadowOf(activity).getNextStartedActivity();
        // A field of type text is edited in TextUIEdtActivity rather than inline.
        assertEquals(com.altano.coreflow.workflow.TextUIEdtActivity.class.getName(), open.getComponent().getClassName());
        // The editor is built from the very intent the item started, so it receives the same
        // extras the item put there.
        Activity editor = Robolectric.buildActivity(com.altano.coreflow.workflow.TextUIEdtActivity.class, open).setup().get();
        ((TextView) editor.findViewById(R.id.activity_textui_edt_content)).setText("第一行\n第二行");
        find(editor.getWindow().getDecorView(), TextView.class, "完成").performClick();
        // The editor's result intent is handed to the item as if the editor had returned it.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("第一行\n第二行", activity.getCurrentNode().fields.get(0).getValue().getValue());
    }

    @Test
    public void aLongOptionListIsSearchedOnItsOwnScreen() {
        // Twelve options is more than ten, which is the case where a radio field lists its options
        // on a screen of its own.
        java.util.List<String> options = new java.util.ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            options.add("选项" + i);
        }
        // metadata travels as JSON text inside the schema, so it is serialised twice: the options
        // array into the object's text, then that whole text into a quoted JSON string.
        String metadata = com.alibaba.fastjson.JSON.toJSONString("{\"options\":" + com.alibaba.fastjson.JSON.toJSONString(options) + "}");
        FlowDetailActivity activity = openField("\"type\":\"radio\",\"metadata\":" + metadata);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.altano.coreflow.workflow.CommonDataActivity.class.getName(), open.getComponent().getClassName());
        com.altano.coreflow.workflow.CommonDataActivity list = Robolectric.buildActivity(
                com.altano.coreflow.workflow.CommonDataActivity.class, open).setup().get();
        // Before any search, all twelve options are listed.
        assertEquals(12, list.getShown().size());
        ((TextView) list.findViewById(R.id.workflow_common_data_search)).setText("选项1");
        list.findViewById(R.id.workflow_common_data_search_head_textview).performClick();
        // The keyword is matched as a substring: 选项1 matches 选项1, 选项10, 选项11 and 选项12, which gives
        // 4.
        assertEquals(4, list.getShown().size());
        StandIn.runUntil(() -> false, Duration.ofMillis(200));
        // Tapping an option sets the screen's result, which is handed back below.
        find(list.getWindow().getDecorView(), TextView.class, "选项11").performClick();
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("选项11", activity.getCurrentNode().fields.get(0).getValue().getValue());
    }

    @Test
    public void aShortOptionListIsPickedInASheetAndConfirmed() {
        // Two options, ten or fewer, so the radio field offers them in a sheet instead of on its
        // own screen.
        String metadata = com.alibaba.fastjson.JSON.toJSONString("{\"options\":[\"普通\",\"加急\"]}");
        FlowDetailActivity activity = openField("\"type\":\"radio\",\"metadata\":" + metadata);
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet is headed with the field's title.
        assertTrue(com.galveza.messagecenter.OrgRoutes.hasText(sheet, "仓库"));
        // The option's text sits inside the row that takes the click, so the row is its parent.
        View urgent = (View) find(sheet, TextView.class, "加急").getParent();
        assertEquals(null, find(urgent, com.altano.coreflow.workflow.core.view.MoreLabelLayout.class, null)); // an option, not the sheet again
        urgent.performClick();
        // clickText returns true only when a view with that text was found and clicked; confirming
        // with 确定 is what writes the choice.
        assertTrue(com.galveza.messagecenter.OrgRoutes.clickText(sheet, "确定"));
        assertEquals("加急", activity.getCurrentNode().fields.get(0).getValue().getValue());
    }

    @Test
    public void theMagnifierFillsTheFieldFromASourceRecord() {
        // relationSearchFields is also JSON text inside the schema: the list holding one column
        // description is serialised to text, and that text again to a quoted string. The column
        // names field f1 and its title 仓库.
        String search = com.alibaba.fastjson.JSON.toJSONString(com.alibaba.fastjson.JSON.toJSONString(java.util.Collections.singletonList(
                "{\"fieldId\":\"f1\",\"title\":\"仓库\",\"type\":\"string\"}")));
        FlowDetailActivity activity = openItem(",\"relationSearchFields\":" + search);
        // Only the magnifier screen requests auto_import, so this can be answered after the item
        // is open. The one record holds f1 as 南京仓#@t5_x_k7.
        StandIn.answer("POST", "/api2/datacenter/auto_import", 200, "{\"status\":200,\"result\":{\"totalCount\":1,"
                + "\"data\":[{\"f1\":\"南京仓#@t5_x_k7\"}]}}");
        Intent open = shadowOf(activity).getNextStartedActivity();
        DataSourceActivity picker = Robolectric.buildActivity(DataSourceActivity.class, open).setup().get();
        // The magnifier icon is visible because the schema carries relationSearchFields.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.workflow_datasource_magnifier_img).getVisibility());
        picker.findViewById(R.id.workflow_datasource_magnifier_img).performClick();

        Intent magnify = shadowOf(picker).getNextStartedActivity();
        com.altano.coreflow.workflow.DataSourceMagnifierActivity table = Robolectric.buildActivity(
                com.altano.coreflow.workflow.DataSourceMagnifierActivity.class, magnify).setup().get();
        android.widget.ListView rows = table.findViewById(R.id.coreflow_magnifier_list);
        // For this one record the list counts 2 rows, and the record sits at position 1.
        assertTrue(StandIn.runUntil(() -> rows.getAdapter().getCount() == 2, Duration.ofSeconds(10)));
        View second = rows.getAdapter().getView(1, null, rows);
        // The row shows the record's value up to #@, while the field later stores the whole
        // string.
        assertNotNull(find(second, TextView.class, "南京仓"));
        rows.performItemClick(second, 1, 1);

        // The table's result goes to the picker first; the picker then finishes and passes the
        // record on to the item.
        shadowOf(picker).receiveResult(magnify, Activity.RESULT_OK, shadowOf(table).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("南京仓#@t5_x_k7", activity.getCurrentNode().fields.get(0).getValue().getValue());
    }

    @Test
    public void anOptionSearchedAndTappedBecomesTheValue() throws Exception {
        FlowDetailActivity activity = openItem("");
        Intent open = shadowOf(activity).getNextStartedActivity();
        DataSourceActivity picker = Robolectric.buildActivity(DataSourceActivity.class, open).setup().get();
        // Waits for the first unfiltered load, which yields the two options answered in openField.
        assertTrue(StandIn.runUntil(() -> picker.getOptions().size() == 2, Duration.ofSeconds(10)));

        // Recorded requests are forgotten here so that requests().get(0) below is the search
        // request and not the initial load.
        StandIn.start().forgetRequests();
        ((TextView) picker.findViewById(R.id.search)).setText("北京");
        picker.findViewById(R.id.workflow_datasource_search_head_textview).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/datacenter/datasource/t1/f1"), Duration.ofSeconds(10)));
        // The body is form-encoded, so it is decoded before looking for the Chinese keyword.
        String body = URLDecoder.decode(StandIn.start().requests().get(0).body, StandardCharsets.UTF_8.name());
        assertTrue(body, body.contains("search=北京"));
        // The same answer comes back for the search, still holding both options, so 北京仓 is tapped
        // from a list that also shows 上海仓.
        StandIn.runUntil(() -> false, Duration.ofMillis(300));

        find(picker.getWindow().getDecorView(), TextView.class, "北京仓").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The field stores the option's value w2, not its title 北京仓.
        assertEquals("w2", activity.getCurrentNode().fields.get(0).getValue().getValue());
    }

    @Test
    public void aPersonPickedWithSeveralAppointmentsOffersThemUnderAppoint() {
        // A single-choice userinfo field; its metadata is again serialised to a quoted JSON
        // string.
        String metadata = com.alibaba.fastjson.JSON.toJSONString("{\"infoType\":\"name\",\"chooseType\":\"single\"}");
        FlowDetailActivity activity = openField("\"type\":\"userinfo\",\"metadata\":" + metadata);
        // The tap starts the org structure picker for a result, so the item is told of the pick
        // through receiveResult.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.galveza.organizationstructure.OrganizationStructureActivity", pick.getComponent().getClassName());
        // The user's full data lists two appointments; it has to be answered before the pick is
        // handed back, because the pick triggers this request.
        StandIn.answer("GET", "/api2/user/data/full/u7", 200, "{\"status\":200,\"result\":{\"appoint\":["
                + "{\"id\":\"a1\",\"name\":\"采购\"},{\"id\":\"a2\",\"name\":\"仓管\"}],\"role\":[]}}");
        com.altano.appresource.entity.OrgColleaguesEntity colleague = new com.altano.appresource.entity.OrgColleaguesEntity();
        colleague.setId("u7");
        colleague.setType("member");
        // The picked member's parent id is a2, one of the two appointments.
        colleague.setParentId("a2");
        colleague.setName(new java.util.ArrayList<>(java.util.Arrays.asList("韩梅梅")));
        // The picker's result is a whiteList of picked entries carried as parcelables.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("whiteList", new java.util.ArrayList<>(java.util.Arrays.asList(colleague))));
        // The pick leads the item to fetch the picked user's full data.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api2/user/data/full/u7"), Duration.ofSeconds(10)));
        StandIn.runUntil(() -> false, Duration.ofMillis(300));

        TextView appoint = find(activity.getWindow().getDecorView(), TextView.class, "任命");
        assertNotNull(appoint); // the field's appointment button reads 任命
        assertEquals(View.VISIBLE, appoint.getVisibility());
        appoint.performClick();
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(sheet, TextView.class, "采购"));
        assertNotNull(find(sheet, TextView.class, "仓管"));
    }

    @Test
    public void anOrgFieldWithNoValueYetTakesTheOrganisationsPicked() {
        // Passing "" as the value member gives an org field that has no value object yet.
        FlowDetailActivity activity = openField("\"type\":\"org\"", "");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.galveza.organizationstructure.OrganizationStructureActivity", pick.getComponent().getClassName());
        com.altano.appresource.entity.OrgColleaguesEntity colleague = new com.altano.appresource.entity.OrgColleaguesEntity();
        colleague.setId("u7");
        colleague.setType("member");
        colleague.setName(new java.util.ArrayList<>(java.util.Arrays.asList("韩梅梅")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("whiteList", new java.util.ArrayList<>(java.util.Arrays.asList(colleague))));
        String value = activity.getCurrentNode().fields.get(0).getValue().getValue();
        // The picked id is written into the value as a quoted JSON string.
        assertTrue(value, value.contains("\"u7\""));
    }

    @Test
    public void aSourceRecordWithoutTheFieldsValueClearsIt() {
        String search = com.alibaba.fastjson.JSON.toJSONString(com.alibaba.fastjson.JSON.toJSONString(java.util.Collections.singletonList(
                "{\"fieldId\":\"f1\",\"title\":\"仓库\",\"type\":\"string\"}")));
        // This field starts with a value, so the check below shows that the magnifier's pick
        // replaces it.
        FlowDetailActivity activity = openField("\"type\":\"string\",\"datasource\":\"t5\",\"relationSearchFields\":" + search,
                ",\"value\":{\"value\":\"上海仓#@t5_x_k1\",\"access_readable\":true,\"access_changeable\":true}");
        // The only record lacks f1 and holds just f9.
        StandIn.answer("POST", "/api2/datacenter/auto_import", 200, "{\"status\":200,\"result\":{\"totalCount\":1,"
                + "\"data\":[{\"f9\":\"无仓库\"}]}}");
        Intent open = shadowOf(activity).getNextStartedActivity();
        DataSourceActivity picker = Robolectric.buildActivity(DataSourceActivity.class, open).setup().get();
        picker.findViewById(R.id.workflow_datasource_magnifier_img).performClick();
        Intent magnify = shadowOf(picker).getNextStartedActivity();
        com.altano.coreflow.workflow.DataSourceMagnifierActivity table = Robolectric.buildActivity(
                com.altano.coreflow.workflow.DataSourceMagnifierActivity.class, magnify).setup().get();
        android.widget.ListView rows = table.findViewById(R.id.coreflow_magnifier_list);
        assertTrue(StandIn.runUntil(() -> rows.getAdapter().getCount() == 2, Duration.ofSeconds(10)));
        // Position 1 is the record row, as in the magnifier test above.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);

        shadowOf(picker).receiveResult(magnify, Activity.RESULT_OK, shadowOf(table).getResultIntent());
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // A record without the field's column clears the value to "" instead of keeping
        // 上海仓#@t5_x_k1.
        assertEquals("", activity.getCurrentNode().fields.get(0).getValue().getValue());
    }
}
