package com.altano.coreflow;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.workflow.FlowBatchSubmitConfirmActivity;
import com.altano.coreflow.workflow.FlowBatchSubmitDetailActivity;
import com.altano.coreflow.workflow.models.FlowData;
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
 * J-coreflow-25: the picked to-do items (as a row's "批量提交" leaves them in LabelCache) are
 * confirmed with their node's next step and submitted together.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchSubmitTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Test
    public void thePickedItemsAreSubmittedWithTheNextStep() throws Exception {
        StandIn.clear();
        String field = "{\"table_id\":\"t1\",\"schema\":{\"id\":\"f1\",\"title\":\"意见\",\"type\":\"string\",\"metadata\":\"{}\"},"
                + "\"value\":{\"value\":\"同意\",\"access_readable\":true,\"access_changeable\":true}}";
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"n1\","
                + "\"version\":\"3\",\"operate\":[],\"access_button\":[],"
                + "\"nodes\":[{\"node_id\":\"n1\",\"node_name\":\"审批\",\"is_current_node\":true,\"listen_form_fields\":[],"
                + "\"next_step\":" + JSON.toJSONString("{\"wf1_n2\":{\"Executor\":\"{\\\"defaultExecutor\\\":\\\"1\\\"}\"}}") + ","
                + "\"fields\":[" + field + "],\"master_record_ids\":{\"t1\":\"r1\"}}]}");
        StandIn.answer("POST", "/api2/workflow/instance_node_assert/wf1/i1/n1", 200, "{\"status\":200,\"result\":["
                + "{\"key\":\"n2\",\"node_name\":\"经理审批\",\"assignto\":{\"fixed\":[{\"id\":\"u2\",\"name\":\"王五\",\"type\":\"member\"}]}}]}");
        StandIn.answer("POST", "/api2/workflow/instance_node_batch", 200, "{\"status\":200,\"code\":10000}");
        LabelCache.getInstance().clearWFCheckData();
        for (String id : new String[]{"i1", "i2"}) {
            FlowData item = JSON.parseObject("{\"workflow_id\":\"wf1\",\"instance_id\":\"" + id + "\",\"key_column_value\":\"报销" + id + "\","
                    + "\"nodes\":[{\"node_key\":\"n1\",\"node_title\":\"审批\"}]}", FlowData.class);
            LabelCache.getInstance().addWFCheckData(item);
        }

        Intent open = new Intent(RuntimeEnvironment.getApplication(), FlowBatchSubmitDetailActivity.class).putExtra("title", "批量提交");
        FlowBatchSubmitDetailActivity detail = Robolectric.buildActivity(FlowBatchSubmitDetailActivity.class, open).setup().get();
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.batch_submit_detail_recycleView)).getAdapter().getItemCount());
        detail.findViewById(R.id.nextStep_Button).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FlowBatchSubmitConfirmActivity.class.getName(), next.getComponent().getClassName());

        FlowBatchSubmitConfirmActivity confirm = Robolectric.buildActivity(FlowBatchSubmitConfirmActivity.class, next).setup().get();
        assertTrue(StandIn.runUntil(() -> confirm.findViewById(R.id.submit_Button).isEnabled(), Duration.ofSeconds(10)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.submit_Button).performClick();
        assertTrue(StandIn.runUntil(confirm::isFinishing, Duration.ofSeconds(10)));
        String body = URLDecoder.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api2/workflow/instance_node_batch")).findFirst().get().body, StandardCharsets.UTF_8.name());
        assertTrue(body, body.contains("i1") && body.contains("i2") && body.contains("u2") && body.contains("nodeKey=n1"));
    }
}
