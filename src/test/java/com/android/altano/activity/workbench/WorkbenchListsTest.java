/*
 * Drives the workbench screens and WorkbenchServiceImpl against the StandIn server, which is
 * started before the class and cleared before each test. Each test first registers JSON answers
 * with StandIn.answer. It then either launches an activity with Robolectric or calls a service
 * method whose callback stores the result in an AtomicReference. StandIn.runUntil then polls until
 * a request or result appears, for at most ten seconds. The paging test reads back the recorded
 * query strings to check offsets, and the to-do tests check how nested or irregular JSON fields
 * map onto the entity getters.
 */
package com.android.altano.activity.workbench;

import android.content.Intent;

import com.android.altano.activity.workbench.models.WorkBenchNewsItemEntity;
import com.android.altano.activity.workbench.models.WorkBenchWorkListModuleEntity;
import com.android.altano.activity.workbench.models.WorkBenchWorkListModuleItemEntity;
import com.android.altano.proce.interfImpl.WorkbenchServiceImpl;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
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

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J-SHELL-12: the workbench's lists on the stand-in server's data: the "started by me" group's full
 * list, the notices paged 15 at a time (the paging rule), and how a to-do row is read.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchListsTest {
    /**
     * Path of the notice list endpoint, with its leading slash, compared exactly against the path
     * of each recorded request.
     */
    private static final String NEWS = "/api2/message/notice/data/all";

    @BeforeClass
    public static void server() {
        // Starts the server before any test; the helpers below also call StandIn.start() to reach
        // its request log.
        StandIn.start();
    }

    @Before
    public void clean() {
        // Drops what the previous test registered, so each test sees only its own answers.
        StandIn.clear();
    }

    /**
     * Builds a notice page body with count entries numbered from `from`: news(15, 2) gives ids n15
     * and n16, and news(0, 0) gives an empty aaData array, the page that ends paging.
     */
    private static String news(int from, int count) {
        StringBuilder sb = new StringBuilder("{\"aaData\":[");
        for (int i = 0; i < count; i++) {
            // The comma is skipped before the first element so the array stays valid JSON.
            sb.append(i == 0 ? "" : ",").append("{\"id\":\"n").append(from + i)
                    .append("\",\"notice_type\":\"notice\",\"app\":\"x\",\"action_title\":\"通知").append(from + i)
                    .append("\",\"send_user_name\":\"张三\",\"created_time\":\"2026-12-01 09:00\"}");
        }
        return sb.append("]}").toString();
    }

    private static List<String> newsQueries() {
        // Query strings of the recorded requests to the notice path, in arrival order, so index 0
        // is the first page asked for.
        return StandIn.start().requests().stream().filter(r -> r.path.equals(NEWS)).map(r -> r.query).collect(Collectors.toList());
    }

    @Test
    public void theStartedByMeGroupListsItsFlows() {
        // One running flow whose single current step gives its deadline as the string "[]" rather
        // than an object.
        StandIn.answer("GET", "/api2/workbench/started/running", 200, "{\"status\":200,\"result\":["
                + "{\"id\":\"wf1\",\"title\":\"差旅报销\",\"instance_id\":\"i1\",\"menu_name\":\"报销\",\"update_at\":\"2026-12-01\","
                + "\"current_steps\":[{\"node_id\":\"n1\",\"step_id\":\"s1\",\"step_title\":\"部门审批\",\"deadline\":\"[]\"}]}]}");
        // group_type running and tab_type started are the extras under which the activity is
        // expected to request /api2/workbench/started/running.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkBenchIStartedDetailActivity.class)
                .putExtra("group_type", "running").putExtra("tab_type", "started");
        WorkBenchIStartedDetailActivity activity = Robolectric.buildActivity(WorkBenchIStartedDetailActivity.class, intent).setup().get();

        // Fails if the GET has not reached the server within ten seconds.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api2/workbench/started/running"), Duration.ofSeconds(10)));
        assertEquals("进行中", activity.getTitleView().getText().toString());
    }

    @Test
    public void noticesArePagedFifteenAtATimeUntilAnEmptyPage() {
        // The first answer is a full page of 15 entries, so more pages remain possible.
        StandIn.answer("GET", NEWS, 200, news(0, 15));
        WorkBenchNewsDetailActivity activity = Robolectric.buildActivity(WorkBenchNewsDetailActivity.class).setup().get();
        // The first page is requested during setup, with no scroll or tap.
        assertTrue(StandIn.runUntil(() -> newsQueries().size() == 1, Duration.ofSeconds(10)));
        // The condition is never true, so this only waits half a second for the reply to be
        // handled; its result is ignored on purpose.
        StandIn.runUntil(() -> false, Duration.ofMillis(500));
        // start is the offset and perPage the page size: 0 and 15 for the first page.
        assertTrue(newsQueries().get(0).contains("start=0"));
        assertTrue(newsQueries().get(0).contains("perPage=15"));

        // loadNext asks for the following page; with 15 entries held the offset becomes 15.
        activity.loadNext();
        assertTrue(StandIn.runUntil(() -> newsQueries().size() == 2, Duration.ofSeconds(10)));
        assertTrue(newsQueries().get(1).contains("start=15"));

        // Lets the second reply settle before the answer is swapped, so it is not served the empty
        // page.
        StandIn.runUntil(() -> false, Duration.ofMillis(500));
        // From here on the notice path answers an empty aaData array.
        StandIn.answer("GET", NEWS, 200, news(0, 0));
        activity.loadNext();
        // An empty page raises the no-more-data toast, and its request used start=30, that is 2 ×
        // 15, since both earlier pages were full.
        assertTrue(StandIn.runUntil(() -> "已无更多数据！".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertTrue(newsQueries().get(2).contains("start=30"));
    }

    /**
     * Fetches page 0 straight through the service, with no activity, from an answer holding one
     * notice of the given type and app, and returns its first entity. Only onSuccess is
     * overridden, so a failure leaves result null and the wait below fails after ten seconds.
     */
    private static WorkBenchNewsItemEntity oneNotice(String type, String app) {
        StandIn.answer("GET", NEWS, 200, "{\"aaData\":[{\"id\":\"n1\",\"notice_type\":\"" + type + "\",\"app\":\"" + app
                + "\",\"created_by\":\"王五\",\"created_by_id\":\"u5\"}]}");
        // Holds the page the callback sets so the polling lambda can read it.
        AtomicReference<List<WorkBenchNewsItemEntity>> result = new AtomicReference<>();
        WorkbenchServiceImpl.getWorkBenchAllNewsPaging(0, new AyResponseCallback<List<WorkBenchNewsItemEntity>>() {
            @Override
            public void onSuccess(List<WorkBenchNewsItemEntity> page) {
                result.set(page);
            }
        });
        assertTrue(StandIn.runUntil(() -> result.get() != null, Duration.ofSeconds(10)));
        return result.get().get(0);
    }

    @Test
    public void aConsignNoticeKeepsItsCreatorNameAndId() {
        // A consign notice must map created_by and created_by_id onto the entity.
        WorkBenchNewsItemEntity notice = oneNotice("consign", "x");
        assertEquals("王五", notice.getCreated_by());
        assertEquals("u5", notice.getCreated_by_id());
    }

    @Test
    public void anOtherNoticeKeepsItsCreatorNameAndId() {
        // The same check for type other with app cc, so the creator fields are read for more than
        // one notice type.
        WorkBenchNewsItemEntity notice = oneNotice("other", "cc");
        assertEquals("王五", notice.getCreated_by());
        assertEquals("u5", notice.getCreated_by_id());
    }

    @Test
    public void aToDoRowKeepsItsDeadlineDelegationAndMessages() {
        // Two rows: w1 has a deadline object with is_chaoshi, a comissioned_to object and one
        // message; w2 gives its deadline as the string "[ ]" and has no delegation or messages.
        StandIn.answer("GET", "/api2/workbench/todo", 200, "{\"status\":200,\"result\":[{\"definition_id\":\"d1\",\"menu_name\":\"采购\",\"count\":2,\"data\":["
                + "{\"id\":\"w1\",\"title\":\"采购单\",\"deadline\":{\"is_chaoshi\":\"1\"},\"comissioned_to\":{\"status\":true,\"is_comissioned_me\":true},"
                + "\"message\":[{\"msg\":\"请尽快\",\"sender_name\":\"李四\"}]},"
                + "{\"id\":\"w2\",\"title\":\"入库单\",\"deadline\":\"[ ]\"}]}]}");
        // Typed as Object so either the module list or an ApiException can land here; an error
        // shows up as a failed cast below.
        AtomicReference<Object> result = new AtomicReference<>();
        WorkbenchServiceImpl.getWorkBenchWorkList(new AyResponseCallback<List<WorkBenchWorkListModuleEntity>>() {
            @Override
            public void onSuccess(List<WorkBenchWorkListModuleEntity> modules) {
                result.set(modules);
            }

            @Override
            public void onFail(ApiException e) {
                result.set(e);
            }
        });
        assertTrue(StandIn.runUntil(() -> result.get() != null, Duration.ofSeconds(10)));
        @SuppressWarnings("unchecked")
        List<WorkBenchWorkListModuleEntity> modules = (List<WorkBenchWorkListModuleEntity>) result.get();
        assertEquals("采购", modules.get(0).getMenu_name());
        assertEquals(2, modules.get(0).getCount());
        WorkBenchWorkListModuleItemEntity late = modules.get(0).getData().get(0);
        // is_chaoshi is read from inside the nested deadline object and exposed on the row itself.
        assertEquals("1", late.getIs_chaoshi());
        assertTrue(late.is_comissioned_me());
        assertEquals("李四", late.getMessage().get(0).getSender_name());
        WorkBenchWorkListModuleItemEntity onTime = modules.get(0).getData().get(1);
        // A deadline given as a string leaves is_chaoshi empty rather than null, and without
        // comissioned_to the delegation flag is false.
        assertEquals("", onTime.getIs_chaoshi());
        assertFalse(onTime.is_comissioned_me());
    }

    @Test
    public void aFailedStatusIsAnError() {
        // HTTP 200 but status 500 in the body, so the failure must be detected from the body's
        // status field.
        StandIn.answer("GET", "/api2/workbench/todo", 200, "{\"status\":500,\"result\":null}");
        AtomicReference<Object> result = new AtomicReference<>();
        // Only onFail is overridden, so a success would never set result and the wait would time
        // out.
        WorkbenchServiceImpl.getWorkBenchWorkList(new AyResponseCallback<List<WorkBenchWorkListModuleEntity>>() {
            @Override
            public void onFail(ApiException e) {
                result.set(e);
            }
        });
        assertTrue(StandIn.runUntil(() -> result.get() != null, Duration.ofSeconds(10)));
        assertTrue(result.get() instanceof ApiException);
    }
}
