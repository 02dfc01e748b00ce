package com.android.altano.activity.portal;

import com.android.altano.activity.portal.basecomponent.ComponentTypeHub;
import com.android.altano.activity.portal.data.ChartsData;
import com.android.altano.activity.portal.data.PortalData;
import com.android.altano.proce.interfImpl.PortalServiceImpl;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentStatus;
import com.android.ayplatform.activity.portal.basecomponent.NoSupportComponentData;
import com.android.ayplatform.activity.portal.componentdata.ChartsComponentData;
import com.android.ayplatform.activity.portal.componentdata.MessageNoticeComponentData;
import com.android.ayplatform.activity.portal.componentdata.WorkBenchComponentData;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.standin.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J-SHELL-09's rules: a portal from the server becomes one card per known type (the component-type
 * hub), with unknown or broken entries kept as "not supported" cards; the chart card's own status
 * codes.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalComponentRulesTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        // Leaves only this test's answers, so any unanswered path gets 404.
        StandIn.clear();
        // The hub assertions compare against ComponentManager's type constants, so the manager is
        // initialised afresh before each test.
        ComponentManager.init();
    }

    /**
     * Returns either the success value or the ApiException as an Object, so a test can check for
     * either outcome. Callers cast it to what they expect, and the test fails if neither arrives
     * within 10 s.
     */
    private static <T> Object await(java.util.function.Consumer<AyResponseCallback<T>> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new AyResponseCallback<T>() {
            @Override
            public void onSuccess(T t) {
                result.set(t);
            }

            @Override
            public void onFail(ApiException e) {
                result.set(e);
            }
        });
        // runUntil pumps the main looper between checks, so a callback posted there gets to run.
        assertTrue(StandIn.runUntil(() -> result.get() != null, Duration.ofSeconds(10)));
        return result.get();
    }

    @Test
    public void aPortalBecomesOneCardPerKnownTypeAndUnknownOnesStayAsNotSupported() {
        // Six entries go in. Worked through the assertions: work becomes card 0, message card 1,
        // chart card 2, quickEntry card 3 and the untyped entry card 4. The access entry with
        // itemNum 0 gets no card.
        StandIn.answer("GET", "/api2/portal/detail/p1", 200, "{\"status\":200,\"result\":{\"_id\":\"p1\",\"title\":\"首页\",\"componentList\":["
                + "{\"type\":\"work\",\"title\":\"我的工作\",\"componentId\":\"c1\"},"
                + "{\"type\":\"message\",\"title\":\"公告\",\"componentId\":\"c2\"},"
                + "{\"type\":\"access\",\"title\":\"空的入口\",\"itemNum\":0},"
                + "{\"type\":\"chart\",\"title\":\"图表\",\"dataSource\":\"[]\"},"
                + "{\"type\":\"quickEntry\",\"title\":\"快捷入口\"},"
                + "{\"title\":\"无类型\"}]}}");
        // The explicit type argument fixes T for await, and the cast is needed because await
        // returns Object.
        PortalData portal = (PortalData) PortalComponentRulesTest.<PortalData>await(cb -> PortalServiceImpl.getPortalDetail("p1", cb));

        assertEquals("首页", portal.getTitle());
        List<BaseComponentData> cards = portal.getComponentList();
        // Six entries give five cards: only the empty access entry is left out.
        assertEquals(5, cards.size());
        assertTrue(cards.get(0) instanceof WorkBenchComponentData);
        assertEquals("c1", cards.get(0).getComponentId());
        assertTrue(cards.get(1) instanceof MessageNoticeComponentData);
        assertTrue(cards.get(2) instanceof ChartsComponentData);
        assertTrue(cards.get(3) instanceof NoSupportComponentData);
        // A not-supported card still keeps the title the server sent.
        assertEquals("快捷入口", cards.get(3).getTitle());
        assertTrue(cards.get(4) instanceof NoSupportComponentData);

        ComponentTypeHub hub = ComponentTypeHub.getInstance();
        assertEquals(ComponentManager.TYPE_WORK_BENCH, hub.getViewHolderType(cards.get(0)));
        assertEquals(ComponentManager.TYPE_CHARTS, hub.getViewHolderType(cards.get(2)));
        // The card reads STATE_PRE_LOAD until the hub is asked for its view type, and
        // STATE_NO_SUPPORT afterwards. These three lines therefore depend on their order.
        assertEquals(ComponentStatus.STATE_PRE_LOAD, cards.get(3).getState());
        assertEquals(ComponentTypeHub.TYPE_NO_SUPPORT, hub.getViewHolderType(cards.get(3)));
        assertEquals(ComponentStatus.STATE_NO_SUPPORT, cards.get(3).getState());
    }

    @Test
    public void anEmptyPortalIsAnError() {
        // An empty id makes the request path end at /api2/portal/detail with no id segment. That
        // path is answered with an empty-string result.
        StandIn.answer("GET", "/api2/portal/detail", 200, "{\"status\":200,\"result\":\"\"}");
        Object result = PortalComponentRulesTest.<PortalData>await(cb -> PortalServiceImpl.getPortalDetail("", cb));

        // A 200 answer with an empty result still comes back through onFail.
        assertTrue(result instanceof ApiException);
        // Shows the failure came from the answer and not from a request that was never sent.
        assertTrue(StandIn.got("GET", "/api2/portal/detail"));
    }

    @Test
    public void theChartCardKeepsItsMessageOnKnownErrorsAndFailsOnOthers() {
        // The chart path is built from "count" and the chart id. Status 2180101 with a message
        // still succeeds: status and message are kept, and the chart becomes an empty string
        // although data holds one.
        StandIn.answer("GET", "/api/dashboard/chart/count/ch1", 200,
                "{\"status\":2180101,\"message\":\"图表已删除\",\"data\":{\"chart\":\"data:image/png;base64,AA==\"}}");
        ChartsData deleted = (ChartsData) PortalComponentRulesTest.<ChartsData>await(cb -> PortalServiceImpl.getChartsCompontentData("count", "ch1", "", cb));
        assertEquals(2180101, deleted.getStatusCode());
        assertEquals("图表已删除", deleted.getMessage());
        assertEquals("", deleted.getChart());

        // Status 1000000 gives the chart exactly as sent.
        StandIn.answer("GET", "/api/dashboard/chart/count/ch2", 200,
                "{\"status\":1000000,\"message\":\"ok\",\"data\":{\"chart\":\"data:image/png;base64,AA==\"}}");
        ChartsData ok = (ChartsData) PortalComponentRulesTest.<ChartsData>await(cb -> PortalServiceImpl.getChartsCompontentData("count", "ch2", "", cb));
        assertEquals("data:image/png;base64,AA==", ok.getChart());

        // Status 500 inside an HTTP 200 answer is neither case above, so the call fails.
        StandIn.answer("GET", "/api/dashboard/chart/count/ch3", 200,
                "{\"status\":500,\"message\":\"err\",\"data\":{\"chart\":\"x\"}}");
        assertTrue(PortalComponentRulesTest.<ChartsData>await(cb -> PortalServiceImpl.getChartsCompontentData("count", "ch3", "", cb)) instanceof ApiException);
    }
}
