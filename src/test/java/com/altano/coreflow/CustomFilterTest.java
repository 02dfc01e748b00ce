/*
 * Robolectric tests that drive CustomFilterActivity against answers registered with StandIn and
 * check the search query that its result list sends. Each test puts one filter field into
 * LabelCache through offer, plus a Schema for date fields. It then opens the screen with fixed
 * extras, sets values in a row of the expandable list and submits. submitAndReadTheSearch builds
 * CustomFilterResultListActivity from the started intent and returns the decoded query of the last
 * recorded request for string checks. The cache is reset before each test and cleared after it, so
 * tests do not share fields.
 */
package com.altano.coreflow;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.altano.coreflow.customfilter.CustomFilterActivity;
import com.altano.coreflow.customfilter.CustomFilterResultListActivity;
import com.altano.coreflow.customfilter.model.FilterField;
import com.altano.coreflow.customfilter.model.FilterRule;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.component_datapicker.bottomsheet.datetime.DateTimePicker;

import org.junit.After;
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
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new custom filter offers the app's fields with their operators; a value typed
 * for a field is searched with its operator and the matches are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFilterTest {

    @BeforeClass
    public static void server() {
        // Started once before any test; each test registers its own answers after clean has run.
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // Every test begins with the string field name/名称. Tests that call offer again replace it,
        // because offer clears the cache first.
        offer("name", "名称", "string");
    }

    /** The app's one filter field, on table t1. */
    private static void offer(String id, String title, String type) {
        FilterField field = new FilterField();
        field.setId(id);
        field.setTitle(title);
        field.setType(type);
        // Table t1 matches the tableId extra in open. The schema keys used below are the field id
        // plus "_t1", for example created_t1.
        field.setTable("t1");
        // Clearing first leaves exactly one filter field, so group 0 of the screen's list is the
        // field just offered.
        LabelCache.getInstance().clear();
        LabelCache.getInstance().addFilterFields(Arrays.asList(field));
    }

    @After
    public void forget() {
        LabelCache.getInstance().clear();
    }

    private static CustomFilterActivity open(String title, String labelName) {
        // Only the title and labelName vary between tests; setup() runs the lifecycle through
        // resume, so the list is built by the time it returns.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomFilterActivity.class)
                .putExtra("title", title).putExtra("type", "information").putExtra("appId", "a1")
                .putExtra("tableId", "t1").putExtra("labelId", "l1").putExtra("labelName", labelName);
        return Robolectric.buildActivity(CustomFilterActivity.class, start).setup().get();
    }

    /** Taps submit, opens the result list the screen starts, and gives the search's decoded query. */
    private static String submitAndReadTheSearch(CustomFilterActivity filter) throws Exception {
        // The click must start the result screen. That screen is then built from the recorded
        // intent so that it sends the search.
        filter.findViewById(R.id.activity_custom_filter_submit).performClick();
        Intent results = shadowOf(filter).getNextStartedActivity();
        assertNotNull(results);
        assertEquals(CustomFilterResultListActivity.class.getName(), results.getComponent().getClassName());
        Robolectric.buildActivity(CustomFilterResultListActivity.class, results).setup();
        // Waits up to ten seconds for the search GET to be recorded, and fails if it never
        // arrives.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api2/view/data/information/search/isMobile/android"),
                Duration.ofSeconds(10)));
        String query = null;
        // Keeps the query of the last recorded request, URL-decoded as UTF-8 so that bracketed
        // keys and Chinese values compare as typed, for example params[condition][0][value]=华东.
        // Returns null if nothing was recorded.
        for (StandInServer.Request r : StandIn.start().requests()) {
            query = URLDecoder.decode(r.query, StandardCharsets.UTF_8.name());
        }
        return query;
    }

    @Test
    public void aTypedValueIsSearchedWithItsOperatorAndTheMatchesListed() throws Exception {
        // The search answer has one row so the list has something to show; only the query is
        // checked.
        StandIn.answer("GET", "/api2/view/data/information/search/isMobile/android", 200,
                "{\"status\":200,\"result\":{\"count\":1,\"data\":[{\"id\":\"r1\",\"name\":\"华东客户\"}],\"linked\":[]}}");
        CustomFilterActivity filter = open("新建筛选", "全部");

        ExpandableListView list = filter.findViewById(R.id.activity_custom_filter_expListView);
        // Group 0 is the offered field, identified by its title.
        assertEquals("名称", ((FilterField) list.getExpandableListAdapter().getGroup(0)).getTitle());
        // The row view comes from the adapter for group 0, child 0. The text typed into it must
        // reach the filter's rule for the query check to pass.
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        ((EditText) row.findViewById(R.id.item_filter_editText)).setText("华东");
        String query = submitAndReadTheSearch(filter);
        // A string field with no operator chosen is expected to search with like. The query itself
        // is the failure message, so a mismatch shows what was sent.
        assertTrue(query, query.contains("params[condition][0][field]=name") && query.contains("params[condition][0][symbol]=like")
                && query.contains("params[condition][0][value]=华东") && query.contains("params[tableId]=t1"));
    }

    @Test
    public void aNumberRangeIsSearchedWithItsBounds() throws Exception {
        // Replaces the default string field with a number field, amount.
        offer("amount", "金额", "number");
        StandIn.answer("GET", "/api2/view/data/information/search/isMobile/android", 200,
                "{\"status\":200,\"result\":{\"count\":0,\"data\":[],\"linked\":[]}}");
        CustomFilterActivity filter = open("编辑筛选", "大单");

        ExpandableListView list = filter.findViewById(R.id.activity_custom_filter_expListView);
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        GridView operators = row.findViewById(R.id.item_filter_gridView);
        // Finds the 范围 operator by its title entry rather than by a fixed position, so the test
        // does not depend on the order of the operators.
        int scope = 0;
        while (!"范围".equals(((Map) operators.getAdapter().getItem(scope)).get("title"))) {
            scope++;
        }
        // After 范围 is chosen, the row has a min box and a max box, expected in the query as symbol
        // scope with value[min]=10 and value[max]=30.
        operators.performItemClick(null, scope, scope);
        ((EditText) row.findViewById(R.id.item_filter_editText)).setText("10");
        ((EditText) row.findViewById(R.id.item_filter_editTextMax)).setText("30");
        String query = submitAndReadTheSearch(filter);
        assertTrue(query, query.contains("params[condition][0][symbol]=scope")
                && query.contains("params[condition][0][value][min]=10") && query.contains("params[condition][0][value][max]=30"));
    }

    /** Taps a date row's box and picks a span in the sheet it opens. */
    private static void pickSpan(View box, String span) {
        // Clicks the box, takes the newest dialog, finds the option whose text equals span, clicks
        // it and confirms with the sheet's submit text.
        box.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup spans = sheet.findViewById(R.id.radioui_moreLabelLayout);
        int i = 0;
        // Compares the whole text, not a prefix, so 本月 does not match a longer label.
        while (!span.equals(((TextView) spans.getChildAt(i).findViewById(R.id.view_radio_ui_content)).getText().toString())) {
            i++;
        }
        spans.getChildAt(i).performClick();
        sheet.findViewById(R.id.radioui_submitTextView).performClick();
    }

    /** The filter of a view whose one rule is the date field 创建时间, searched against an empty result. */
    private static CustomFilterActivity openWithCreatedDate() {
        offer("created", "创建时间", "datetime");
        // The Schema stored under created_t1 is empty, unlike the repair day's schema, which
        // carries a day format.
        LabelCache.getInstance().putAllSchema(Collections.singletonMap("created_t1", new Schema()));
        StandIn.answer("GET", "/api2/view/data/information/search/isMobile/android", 200,
                "{\"status\":200,\"result\":{\"count\":0,\"data\":[],\"linked\":[]}}");
        return open("编辑筛选", "本月新建");
    }

    private static TextView firstBox(CustomFilterActivity filter) {
        ExpandableListView list = filter.findViewById(R.id.activity_custom_filter_expListView);
        // The box is the text view of group 0's first child, built from the adapter like the rows
        // above.
        return list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.item_filter_textView);
    }

    @Test
    public void aDateFieldsMonthIsSearchedAsThismonth() throws Exception {
        CustomFilterActivity filter = openWithCreatedDate();
        TextView box = firstBox(filter);
        pickSpan(box, "本月");
        assertEquals("本月", box.getText().toString());
        StandIn.openTapGuards(); // the box's tap was within the submit's half-second guard
        String query = submitAndReadTheSearch(filter);
        // 本月 is expected in the query as symbol thismonth on the created field.
        assertTrue(query, query.contains("params[condition][0][field]=created") && query.contains("params[condition][0][symbol]=thismonth"));
    }

    @Test
    public void aDateSpanTappedAgainIsNoLongerSearched() throws Exception {
        CustomFilterActivity filter = openWithCreatedDate();
        TextView box = firstBox(filter);
        pickSpan(box, "本月");
        // The guard is opened again before every tap that follows closely, or the second pick or
        // the submit would be ignored.
        StandIn.openTapGuards();
        // Picking the same span a second time clears it: the box becomes empty and condition 0 is
        // not sent at all.
        pickSpan(box, "本月");
        assertEquals("", box.getText().toString());
        StandIn.openTapGuards();
        String query = submitAndReadTheSearch(filter);
        assertTrue(query, !query.contains("params[condition][0]"));
    }

    /** The app's one date field 报修日, kept as a day. */
    private static void offerRepairDay() {
        offer("repaired", "报修日", "datetime");
        Schema schema = new Schema();
        schema.setTitle("报修日");
        // The options yyyy, MM and dd make this field a day, and the picked dates are expected in
        // the query in yyyy-MM-dd form.
        schema.setMetadata("{\"datetime\":{\"options\":[\"yyyy\",\"MM\",\"dd\"]}}");
        LabelCache.getInstance().putAllSchema(Collections.singletonMap("repaired_t1", schema));
    }

    /** The screen's list as its window lays it out: one size throughout, as on a phone. */
    private static ExpandableListView laidOut(CustomFilterActivity filter) {
        // Idling the main looper runs the posted layout work, so the list's children exist before
        // findViewById or getChildAt(0) is called on it.
        shadowOf(Looper.getMainLooper()).idle();
        return filter.findViewById(R.id.activity_custom_filter_expListView);
    }

    /** A date from the row's box, picked in the date picker it opens. */
    private static void pickDate(CustomFilterActivity filter, int box, String date) throws Exception {
        StandIn.openTapGuards();
        laidOut(filter).findViewById(box).performClick();
        // The picker arrives through a fragment transaction; idling commits it so
        // findFragmentByTag finds it under the class's simple name.
        shadowOf(Looper.getMainLooper()).idle();
        DateTimePicker picker = (DateTimePicker) filter.getSupportFragmentManager().findFragmentByTag(DateTimePicker.class.getSimpleName());
        // The date text is parsed with yyyy-MM-dd and set directly on the picker, and confirm then
        // hands it back to the box.
        picker.setPickedDate(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        picker.confirm();
    }

    @Test
    public void aCustomSpanIsSearchedBetweenThePickedDatesAndRefusedBackwards() throws Exception {
        offerRepairDay();
        StandIn.answer("GET", "/api2/view/data/information/search/isMobile/android", 200,
                "{\"status\":200,\"result\":{\"count\":0,\"data\":[],\"linked\":[]}}");
        CustomFilterActivity filter = open("新建筛选", "全部");
        ExpandableListView list = laidOut(filter);
        // Unlike the adapter-built rows above, this row is opened by clicking the group title in
        // the laid-out list.
        list.performItemClick(list.getChildAt(0), 0, 0); // 报修日's title opens its row
        // Choosing 自定义 gives the row a start box with its hint and a visible end box.
        pickSpan(laidOut(filter).findViewById(R.id.item_filter_textView), "自定义");
        TextView start = laidOut(filter).findViewById(R.id.item_filter_textView);
        assertEquals("请选择开始时间", start.getHint().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.item_filter_textViewMax).getVisibility());

        // The start day is later than the end day here. Submit must show the toast that names 报修日
        // and start no result screen.
        pickDate(filter, R.id.item_filter_textView, "2026-03-31");
        pickDate(filter, R.id.item_filter_textViewMax, "2026-03-01");
        StandIn.openTapGuards();
        filter.findViewById(R.id.activity_custom_filter_submit).performClick();
        assertEquals("【报修日】结束时间必须大于等于开始时间！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).getNextStartedActivity());

        // The same two days in order pass, and are sent as symbol custom with min and max as
        // picked.
        pickDate(filter, R.id.item_filter_textView, "2026-03-01");
        pickDate(filter, R.id.item_filter_textViewMax, "2026-03-31");
        StandIn.openTapGuards();
        String query = submitAndReadTheSearch(filter);
        assertTrue(query, query.contains("params[condition][0][field]=repaired") && query.contains("params[condition][0][symbol]=custom")
                && query.contains("params[condition][0][value][min]=2026-03-01") && query.contains("params[condition][0][value][max]=2026-03-31"));
    }

    @Test
    public void aLabelSavedWithACustomSpanReopensWithItsDates() {
        offerRepairDay();
        // A saved rule for label l1 with operator custom and both bounds set. Opening the screen
        // with labelId l1 must fill the two boxes from it.
        FilterRule saved = new FilterRule("t1", "repaired", "datetime", "", "custom");
        saved.setTitle("报修日");
        saved.setValueX(new FilterRule.ValueBean());
        saved.getValueX().setMin("2026-03-01");
        saved.getValueX().setMax("2026-03-31");
        LabelCache.getInstance().addFilterRules("l1", Arrays.asList(saved));
        // laidOut idles the looper so the rows built from the saved rule exist before the boxes
        // are read.
        ExpandableListView list = laidOut(open("编辑筛选", "三月报修"));
        assertEquals("2026-03-01", ((TextView) list.findViewById(R.id.item_filter_textView)).getText().toString());
        assertEquals("2026-03-31", ((TextView) list.findViewById(R.id.item_filter_textViewMax)).getText().toString());
    }
}
