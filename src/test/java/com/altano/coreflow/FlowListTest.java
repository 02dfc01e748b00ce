package com.altano.coreflow;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.coreflow.workflow.CheckRepeatActivity;
import com.altano.coreflow.workflow.FLowActivity;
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
 * J-coreflow-02: a workflow app opens by the route other modules use (/coreflow/FLowActivity),
 * picks its default label from the server's labels and lists that label's instances.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowListTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    @Test
    public void opensTheAppAndListsTheDefaultLabelsInstances() {
        StandIn.answer("GET", "/api2/uiengine/config/workflow/wf1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"default_label\":\"todo\",\"labels\":[{\"id\":\"all\",\"name\":\"全部\"},{\"id\":\"todo\",\"name\":\"待办工作\"}]}}");
        StandIn.answer("GET", "/api2/view/data/workflow", 200, "{\"status\":1200,\"result\":{\"count\":1,"
                + "\"jobs\":[{\"instance_id\":\"i1\",\"key_column_value\":\"报销单 001\"}]}}");

        ARouter.getInstance().build("/coreflow/FLowActivity").withString("appId", "wf1").withString("title", "报销").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(FLowActivity.class.getName(), intent.getComponent().getClassName());
        FLowActivity activity = Robolectric.buildActivity(FLowActivity.class, intent).setup().get();

        assertTrue(StandIn.runUntil(() -> activity.getFlowFragment() != null
                && activity.getFlowFragment().mData.size() == 1, Duration.ofSeconds(10)));
        assertEquals("todo", activity.getCurrentLabel().getId());
        assertEquals("i1", activity.getFlowFragment().mData.get(0).getInstance_id());
    }

    @Test
    public void rowsAreColouredByTheAppsColourRules() {
        StandIn.answer("GET", "/api2/uiengine/config/workflow/wf2/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"default_label\":\"todo\",\"labels\":[{\"id\":\"todo\",\"name\":\"待办工作\"}],"
                + "\"expend_config\":{\"colorValue\":[{\"field\":\"level\",\"symbol\":\"包含\",\"value\":\"加急\",\"color\":\"#E53935\"}]}}}");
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

    /** J-coreflow-30: nothing opens the duplicate check (started by its class); its period is chosen in the drawer. */
    @Test
    public void theDuplicateCheckTakesItsPeriodFromTheDrawer() {
        CheckRepeatActivity activity = Robolectric.buildActivity(CheckRepeatActivity.class).setup().get();
        TextView period = activity.findViewById(R.id.tv_filter_time);

        period.performClick();
        RecyclerView periods = activity.findViewById(R.id.rv_check_range);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        periods.getChildAt(1).performClick();

        assertEquals("本月", period.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife's tap guard open again
    }
}
