/*
 * Drives FLowActivity, and the screens it leads to, under Robolectric. Each test registers StandIn
 * replies for the app's config and its instance list, opens the app by its ARouter route or by an
 * explicit intent, and waits until the list fragment's mData holds the expected rows. Taps go
 * through tap, which waits out the head's guard against a second tap, and lists go through layout
 * so that their rows exist as child views. Started screens are built by hand from the intents the
 * shadows recorded. Checked items live in the shared LabelCache, which is cleared after each test.
 */
package com.altano.coreflow;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.coreflow.customfilter.CustomFilterActivity;
import com.altano.coreflow.customfilter.CustomFilterResultListActivity;
import com.altano.coreflow.customfilter.model.FilterField;
import com.altano.coreflow.info.LabelChooseActivity;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.workflow.CheckRepeatActivity;
import com.altano.coreflow.workflow.FLowActivity;
import com.altano.coreflow.workflow.FlowBatchSubmitDetailActivity;
import com.galveza.messagecenter.OrgRoutes;
import com.galveza.view.AlertDialog;
import com.altano.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A workflow app opens by the route other modules use (/coreflow/FLowActivity),
 * picks its default label from the server's labels and lists that label's instances, the head
 * counting the label's items. The head's 编辑 checks items (one, or all), and
 * the batch bar submits them together or deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowListTest {

    /**
     * One StandIn serves the whole class; later calls to start() only read the requests it
     * recorded.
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
     * LabelCache is a singleton that holds checked items, so without this one test's checks would
     * carry into the next test's counts.
     */
    @After
    public void forget() {
        LabelCache.getInstance().clear();
    }

    @Test
    public void opensTheAppAndListsTheDefaultLabelsInstances() {
        StandIn.answer("GET", "/api2/uiengine/config/workflow/wf1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"default_label\":\"todo\",\"labels\":[{\"id\":\"all\",\"name\":\"全部\"},{\"id\":\"todo\",\"name\":\"待办工作\"}]}}");
        // count is 16 but only one job is sent, so the head must show the server's count and not
        // the size of the loaded page.
        StandIn.answer("GET", "/api2/view/data/workflow", 200, "{\"status\":1200,\"result\":{\"count\":16,"
                + "\"jobs\":[{\"instance_id\":\"i1\",\"key_column_value\":\"报销单 001\"}]}}");

        // Navigating by route only records the start intent on the application's shadow; the
        // class-name check shows that the route resolves to FLowActivity.
        ARouter.getInstance().build("/coreflow/FLowActivity").withString("appId", "wf1").withString("title", "报销").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(FLowActivity.class.getName(), intent.getComponent().getClassName());
        FLowActivity activity = Robolectric.buildActivity(FLowActivity.class, intent).setup().get();

        // The fragment appears asynchronously, so its existence is part of the waited condition
        // before mData is read.
        assertTrue(StandIn.runUntil(() -> activity.getFlowFragment() != null
                && activity.getFlowFragment().mData.size() == 1, Duration.ofSeconds(10)));
        assertEquals("todo", activity.getCurrentLabel().getId());
        assertEquals("i1", activity.getFlowFragment().mData.get(0).getInstance_id());
        // the head counts the label's items on the server, not the page loaded
        assertEquals("16", ((TextView) activity.findViewById(R.id.head_count)).getText().toString());
    }

    @Test
    public void theEditKeyChecksItemsWhichTheBatchBarSubmitsOrDeletes() {
        // One label and two jobs, with a DELETE reply so that the batch delete gets a success
        // reply.
        StandIn.answer("GET", "/api2/uiengine/config/workflow/wf3/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"default_label\":\"todo\",\"labels\":[{\"id\":\"todo\",\"name\":\"待办工作\"}]}}");
        StandIn.answer("GET", "/api2/view/data/workflow", 200, "{\"status\":1200,\"result\":{\"count\":2,\"jobs\":["
                + "{\"instance_id\":\"i1\",\"status\":\"\"},{\"instance_id\":\"i2\",\"status\":\"\"}]}}");
        StandIn.answer("DELETE", "/api2/workflow/instance", 200, "{\"status\":200,\"result\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FLowActivity.class).putExtra("appId", "wf3");
        FLowActivity activity = Robolectric.buildActivity(FLowActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> activity.getFlowFragment() != null
                && activity.getFlowFragment().mData.size() == 2, Duration.ofSeconds(10)));
        // The condition is never true, so this just runs for 600 ms to let the freshly loaded list
        // settle before the first tap.
        StandIn.runUntil(() -> false, Duration.ofMillis(600));

        // doing is the head's 编辑 key; tapping it shows the check bar.
        tap(activity.findViewById(R.id.doing));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info_head_check_root).getVisibility());
        RecyclerView list = InfoListTest.find(activity.getFlowFragment().getContentView());
        // Rows exist as children only after a measure and a layout at phone size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Checking the second row gives a count of 1 and puts i2 first in LabelCache's checked
        // items.
        tap(list.getChildAt(1));
        assertEquals("1", ((TextView) activity.findViewById(R.id.activity_info_checkCount)).getText().toString());
        assertEquals("i2", LabelCache.getInstance().getWFCheckDatas().get(0).getInstance_id());
        // Select-all checks both rows, so the count becomes 2 and the key's label becomes 取消全选.
        tap(activity.findViewById(R.id.info_head_check_allChecked));
        assertEquals("2", ((TextView) activity.findViewById(R.id.activity_info_checkCount)).getText().toString());
        assertEquals("取消全选", ((TextView) activity.findViewById(R.id.info_head_check_text)).getText().toString());

        ViewGroup bar = activity.findViewById(R.id.activity_flow_batch_layout);
        // The bar's first child submits the checked items together by opening
        // FlowBatchSubmitDetailActivity.
        tap(bar.getChildAt(0));
        assertEquals(FlowBatchSubmitDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The second child deletes. In its dialog the negative button is the one that goes on with
        // the delete, since the DELETE request follows.
        tap(bar.getChildAt(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("DELETE", "/api2/workflow/instance"), Duration.ofSeconds(10)));
        // After decoding, the query names the workflow and lists both checked ids in bracket form.
        // The query is also the assertion message, so a failure shows it.
        String query = Uri.decode(StandIn.start().requests().stream().filter(r -> r.method.equals("DELETE")).findFirst().get().query);
        assertTrue(query, query.contains("workflowid=wf3") && query.contains("instantid=[i1, i2]"));
        // The check bar hides only after the delete reply is handled, so its visibility is polled.
        assertTrue(StandIn.runUntil(() -> activity.findViewById(R.id.info_head_check_root).getVisibility() == View.GONE,
                Duration.ofSeconds(10)));
    }

    /**
     * For a workflow, a label's filter (title → label ⋯ → 编辑) offers the workflow's
     * own fields and its 状态, and a chosen status is searched, also after another group was opened.
     */
    @Test
    public void aLabelsFilterOffersTheWorkflowsFieldsAndSearchesAChosenStatus() {
        // The label has type 13 for wf4. The master table t4 has the field 金额, and the workflow
        // schema has status (状态) of type multiple; the filter must offer both.
        StandIn.answer("GET", "/api2/uiengine/config/workflow/wf4/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"default_label\":\"mine\",\"labels\":[{\"id\":\"mine\",\"name\":\"我的报销\",\"type\":\"13\",\"app_id\":\"wf4\"}],"
                + "\"table\":{\"master\":{\"tables\":[{\"table_id\":\"t4\"}]}},\"schema\":{"
                + "\"t4\":{\"amount\":{\"id\":\"amount\",\"title\":\"金额\",\"type\":\"number\",\"belongs\":\"t4\"}},"
                + "\"workflow\":{\"status\":{\"id\":\"status\",\"title\":\"状态\",\"type\":\"multiple\"}}},"
                + "\"nodes\":[{\"symbol\":\"WorkNode_1\",\"title\":\"申请\"}]}}");
        // Both list endpoints reply empty. The napi one is the path the filter's search must call.
        StandIn.answer("GET", "/api2/view/data/workflow", 200, "{\"status\":1200,\"result\":{\"count\":0,\"jobs\":[]}}");
        StandIn.answer("GET", "/napi/view/getWorkFlowData", 200, "{\"status\":200,\"result\":{\"count\":0,\"jobs\":[]}}");
        ARouter.getInstance().build("/coreflow/FLowActivity").withString("appId", "wf4").navigation();
        FLowActivity list = Robolectric.buildActivity(FLowActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(StandIn.runUntil(() -> list.getFlowFragment() != null, Duration.ofSeconds(10)));

        // The title opens LabelChooseActivity. The ⋯ key on the label's row opens a popup menu
        // whose rows are in its rcv list.
        list.findViewById(R.id.head_title_layout).performClick();
        LabelChooseActivity labels = Robolectric.buildActivity(LabelChooseActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ViewGroup rows = layout(labels.findViewById(R.id.activity_label_choose_expListView));
        rows.getChildAt(1).findViewById(R.id.item_info_label_more).performClick();
        ViewGroup menu = layout(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcv));
        // The 编辑 row is found by its text, so the order of the menu does not matter.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (OrgRoutes.hasText(menu.getChildAt(i), "编辑")) {
                menu.getChildAt(i).performClick();
            }
        }
        CustomFilterActivity filter = Robolectric.buildActivity(CustomFilterActivity.class, shadowOf(labels).getNextStartedActivity()).setup().get();

        ExpandableListView fields = filter.findViewById(R.id.activity_custom_filter_expListView);
        // Group 0 is the table field 金额, and the workflow's own fields are listed in group 1's
        // child view, with 状态 at item 0.
        assertEquals("金额", ((FilterField) fields.getExpandableListAdapter().getGroup(0)).getTitle());
        ListView more = fields.getExpandableListAdapter().getChildView(1, 0, true, null, fields).findViewById(R.id.item_filter_listview);
        assertEquals("状态", ((FilterField) more.getAdapter().getItem(0)).getTitle());
        // Choosing 状态 adds it to the filter as a group that is already expanded.
        more.performItemClick(null, 0, 0);
        StandIn.openTapGuards(); // the list's taps were within the box's half-second guard
        assertTrue(fields.isGroupExpanded(1)); // 状态 comes in with its row open
        // In the laid-out list, child 2 is in 状态's open row; tapping its text opens a sheet of
        // status options.
        layout(fields).getChildAt(2).findViewById(R.id.item_filter_textView).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.radioui_moreLabelLayout);
        assertTrue(OrgRoutes.hasText(((ViewGroup) sheet).getChildAt(0), "进行中"));
        ((ViewGroup) sheet).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radioui_submitTextView).performClick();
        layout(fields).performItemClick(fields.getChildAt(0), 0, 0); // 金额 opened above: 状态 gets a new row
        layout(fields);
        StandIn.openTapGuards(); // the value's tap was within the submit's half-second guard
        // Submitting opens the result list, which must be built for its search request to be sent.
        filter.findViewById(R.id.activity_custom_filter_submit).performClick();
        Robolectric.buildActivity(CustomFilterResultListActivity.class, shadowOf(filter).getNextStartedActivity()).setup();
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/napi/view/getWorkFlowData"), Duration.ofSeconds(10)));
        String query = Uri.decode(StandIn.start().requests().stream().filter(r -> r.path.equals("/napi/view/getWorkFlowData")).findFirst().get().query);
        // The condition must name table workflow and field status, with the chosen 进行中 sent as the
        // value running.
        assertTrue(query, query.contains("params[condition][0][table]=workflow") && query.contains("params[condition][0][field]=status")
                && query.contains("params[condition][0][value][0]=running"));
    }

    /** The view measured and laid out on a phone's screen, so its rows exist. */
    static <T extends View> T layout(T view) {
        // Exact specs of 1080 by 1920, then a layout at that size, make adapter views create their
        // row children; the same view is returned so that calls can be chained.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** A tap, then the head's guard against a second tap waited out. */
    static void tap(View view) {
        // The condition is never true, so runUntil runs the full 300 ms, which is enough for the
        // next tap to register.
        view.performClick();
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
    }

    @Test
    public void rowsAreColouredByTheAppsColourRules() {
        // A single colour rule: when the level field contains 加急, the row takes #E53935.
        StandIn.answer("GET", "/api2/uiengine/config/workflow/wf2/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"default_label\":\"todo\",\"labels\":[{\"id\":\"todo\",\"name\":\"待办工作\"}],"
                + "\"expend_config\":{\"colorValue\":[{\"field\":\"level\",\"symbol\":\"包含\",\"value\":\"加急\",\"color\":\"#E53935\"}]}}}");
        // i1's value 加急报销 contains 加急, so it gets the colour; i2's value 普通 does not, so its
        // colour map stays empty.
        StandIn.answer("GET", "/api2/view/data/workflow", 200, "{\"status\":1200,\"result\":{\"count\":2,\"jobs\":["
                + "{\"instance_id\":\"i1\",\"key_column\":\"level\",\"key_column_value\":\"加急报销\"},"
                + "{\"instance_id\":\"i2\",\"key_column\":\"level\",\"key_column_value\":\"普通\"}]}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FLowActivity.class).putExtra("appId", "wf2");
        FLowActivity activity = Robolectric.buildActivity(FLowActivity.class, intent).setup().get();

        assertTrue(StandIn.runUntil(() -> activity.getFlowFragment() != null
                && activity.getFlowFragment().mData.size() == 2, Duration.ofSeconds(10)));
        assertEquals("#E53935", activity.getFlowFragment().mData.get(0).getFile_colormap().get("level"));
        assertTrue(activity.getFlowFragment().mData.get(1).getFile_colormap().isEmpty());
    }

    /** Nothing opens the duplicate check (started by its class); its period is chosen in the drawer. */
    @Test
    public void theDuplicateCheckTakesItsPeriodFromTheDrawer() {
        // Built without an intent, so the screen runs with no extras.
        CheckRepeatActivity activity = Robolectric.buildActivity(CheckRepeatActivity.class).setup().get();
        TextView period = activity.findViewById(R.id.tv_filter_time);

        period.performClick();
        RecyclerView periods = activity.findViewById(R.id.rv_check_range);
        View root = activity.getWindow().getDecorView();
        // The drawer's period list has rows only after the whole window has been measured and laid
        // out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Row 1 of the period list is the period that the text then shows as 本月.
        periods.getChildAt(1).performClick();

        assertEquals("本月", period.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife's tap guard open again
    }
}
