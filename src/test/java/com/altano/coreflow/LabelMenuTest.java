/*
 * The tests share a fixture. The config reply lists one label group, 我的筛选, holding l1 全部 and l2
 * 大客户; the list opens by route, and a click on head_title_layout opens LabelChooseActivity, which
 * is kept in labels next to list. row lays out the expandable list and returns a label's row.
 * menuEntry opens that row's 更多 popup and clicks the entry that has a given text. The second test
 * passes the label screen's result back into list by hand, because the two activities are built
 * separately.
 */
package com.altano.coreflow;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.coreflow.customfilter.CustomFilterActivity;
import com.altano.coreflow.info.InfoActivity;
import com.altano.coreflow.info.LabelChooseActivity;
import com.altano.standin.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galveza.messagecenter.OrgRoutes.blankTexts;
import static com.galveza.messagecenter.OrgRoutes.hasText;

/**
 * The list's title opens the app's labels; a label's menu edits its filter
 * (the custom filter screen opens for that label) or makes it the default, and a chosen label's
 * records are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelMenuTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    private InfoActivity list;
    private LabelChooseActivity labels;

    @Before
    public void openTheLabels() {
        StandIn.clear();
        StandIn.openTapGuards(); // each test taps a label's 更多, guarded for 800 ms of real time
        StandIn.answer("GET", "/api2/uiengine/config/information/app1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"app_info\":{\"name\":\"客户管理\"},\"default_label\":\"l1\",\"table\":{\"master\":{\"tables\":[{\"table_id\":\"t1\",\"filename\":\"客户\"}]}},"
                + "\"schema\":{\"t1\":{}},\"labels\":[{\"name\":\"我的筛选\",\"labels\":["
                + "{\"id\":\"l1\",\"name\":\"全部\",\"type\":\"3\",\"app_id\":\"app1\"},"
                + "{\"id\":\"l2\",\"name\":\"大客户\",\"type\":\"4\",\"app_id\":\"app1\"}]}]}}");
        // Empty label data: these tests only need the fragment to exist, not any records.
        StandIn.answer("GET", "/api2/view/data/information/label/isMobile/android", 200,
                "{\"status\":200,\"result\":{\"count\":0,\"linked\":[],\"data\":[]}}");
        ARouter.getInstance().build("/coreflow/InfoActivity").withString("appId", "app1").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        list = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
        assertTrue(StandIn.runUntil(() -> list.getInfoFragment() != null, Duration.ofSeconds(10)));

        list.findViewById(R.id.head_title_layout).performClick();
        // The title click must start LabelChooseActivity, which is then built from that same
        // intent so its extras carry over.
        Intent choose = shadowOf(list).getNextStartedActivity();
        assertEquals(LabelChooseActivity.class.getName(), choose.getComponent().getClassName());
        labels = Robolectric.buildActivity(LabelChooseActivity.class, choose).setup().get();
    }

    /** The child row of the label (group 0 is "我的筛选"; its rows follow it). */
    private View row(int child) {
        // Laying out at 1080 x 1920 attaches the rows. Child 0 is the group header, so row(0) is
        // child 1 (全部, l1) and row(1) is child 2 (大客户, l2).
        ExpandableListView view = labels.findViewById(R.id.activity_label_choose_expListView);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view.getChildAt(1 + child);
    }

    private void menuEntry(String name) {
        // Always uses row(1), the label l2.
        row(1).findViewById(R.id.item_info_label_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's rcv list is laid out at 1080 x 200 so its entries exist as children.
        RecyclerView entries = popup.getContentView().findViewById(R.id.rcv);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1080, 200);
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            // A TextView entry is matched by its own text and any other entry by a text inside it.
            // If nothing matches, the loop ends and AssertionError is thrown.
            if (entry instanceof TextView ? name.equals(((TextView) entry).getText().toString()) : hasText(entry, name)) {
                entry.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    @Test
    public void aLabelsMenuOpensItsFilterForEditing() {
        // Checking that row 1 is 大客户 ties the l2 expected below to the row whose menu was used.
        assertEquals("大客户", ((TextView) row(1).findViewById(R.id.item_info_label_name)).getText().toString());
        menuEntry("编辑");
        // the menu holds its entries alone: no blank line of another use beside them
        assertEquals(0, blankTexts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
        // 编辑 starts CustomFilterActivity with the label's id and the type information.
        Intent edit = shadowOf(labels).getNextStartedActivity();
        assertEquals(CustomFilterActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("l2", edit.getStringExtra("labelId"));
        assertEquals("information", edit.getStringExtra("type"));
    }

    @Test
    public void aLabelMadeTheDefaultIsSavedAndAChosenLabelIsListed() throws Exception {
        // The default-label endpoint returns an empty result, and the success toast then shows
        // that the reply was handled.
        StandIn.answer("GET", "/api2/uiengine/label/user", 200, "{\"status\":200,\"result\":\"\"}");
        menuEntry("设为默认");
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream()
                .anyMatch(r -> r.path.equals("/api2/uiengine/label/user") && r.query.contains("l2"))
                // the answer, not only the request: the screen keeps the default once the answer is in
                && "标签设为默认成功".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));

        // Earlier requests are forgotten, so the later search for l2 in a data request can match
        // only one made after the label is chosen.
        StandIn.start().forgetRequests();
        Thread.sleep(600); // a second tap within the click guard's half second is ignored
        // Tapping the label's name finishes the screen with l2 as defaultLabelId. That result is
        // then handed to list, which must switch to l2 and load its data.
        row(1).findViewById(R.id.item_info_label_name).performClick();
        assertTrue(labels.isFinishing());
        assertEquals("l2", shadowOf(labels).getResultIntent().getStringExtra("defaultLabelId"));
        shadowOf(list).receiveResult(new Intent(list, LabelChooseActivity.class), android.app.Activity.RESULT_OK,
                shadowOf(labels).getResultIntent());
        assertEquals("l2", list.getLabelId());
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream()
                .anyMatch(r -> r.path.equals("/api2/view/data/information/label/isMobile/android") && r.query.contains("l2")), Duration.ofSeconds(10)));
    }
}
