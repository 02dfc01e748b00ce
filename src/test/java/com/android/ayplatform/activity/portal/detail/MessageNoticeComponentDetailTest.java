/*
 * Opens the message card's full list and checks the page numbers the server is asked for. The
 * first page loads on open, then every answer fails, so page 2 fails and the next load-more must
 * ask for page 2 again. pagesAsked reads the page numbers from the recorded queries in arrival
 * order.
 */
package com.android.ayplatform.activity.portal.detail;

import android.content.Intent;

import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J-SHELL-09's message card, full list: pages of 20 from the server; a page that fails to load is
 * asked for again on the next scroll instead of being skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeComponentDetailTest {
    private static final String MESSAGES = "/api2/portal/component/message";

    @BeforeClass
    public static void server() {
        StandIn.start();
        // Cleared once per class, since the class has a single test; request 0 below must be this
        // test's first.
        StandIn.clear();
    }

    private static List<String> pagesAsked() {
        // Pulls the page parameter out of each query with a regex. A query without page= would
        // come back whole.
        return StandIn.start().requests().stream().filter(r -> r.path.equals(MESSAGES))
                .map(r -> r.query.replaceAll(".*page=(\\d+).*", "$1")).collect(Collectors.toList());
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        StringBuilder notices = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // Builds 20 notices while count says 25: one full page with more left, so load-more
            // asks for page 2.
            notices.append(i == 0 ? "" : ",").append("{\"id\":\"n").append(i).append("\",\"status\":\"0\"}");
        }
        StandIn.answer("GET", MESSAGES, 200, "{\"status\":200,\"result\":{\"count\":25,\"data\":[" + notices + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageNoticeComponentDetailActivity.class)
                .putExtra("component_id", "m1").putExtra("entId", "E1");
        MessageNoticeComponentDetailActivity detail = Robolectric.buildActivity(MessageNoticeComponentDetailActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> pagesAsked().size() == 1, Duration.ofSeconds(10)));
        // The condition is never true, so this runs the full 500 ms and lets the first page's
        // answer be handled before the answer changes.
        StandIn.runUntil(() -> false, Duration.ofMillis(500));

        // Replaces the answer, so every message request from here on gets 500.
        StandIn.answer("GET", MESSAGES, 500, "");
        detail.onLoadMore();
        assertTrue(StandIn.runUntil(() -> pagesAsked().size() == 2, Duration.ofSeconds(10)));
        StandIn.runUntil(() -> false, Duration.ofMillis(500));
        detail.onLoadMore();
        assertTrue(StandIn.runUntil(() -> pagesAsked().size() == 3, Duration.ofSeconds(10)));

        // Page 1, then page 2 failing, then page 2 again: the failed page is not skipped.
        assertEquals(List.of("1", "2", "2"), pagesAsked());
        StandInServer.Request first = StandIn.start().requests().get(0);
        // The first request carries the component id m1 from the extras and a limit of 20.
        assertTrue(first.query, first.query.contains("id=m1") && first.query.contains("limit=20"));
    }
}
