/*
 * Sends requests through RxHttpManager to URLs built from Retrofit's base URL, with StandIn
 * scripting the answers and recording what arrives. The callback stores either the body string or
 * the ApiException in one shared reference. Each test waits until that reference is set, then
 * checks the value and the recorded request. StandIn starts once per class and is cleared before
 * each test, so request index 0 belongs to the current test.
 */
package com.altano.base.httplib;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.httplib.param.RequestParams;
import com.altano.base.httplib.rx.RxHttpManager;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Requests go to the server setting with their parameters, and failures reach onFail as an
 * ApiException whose code is the HTTP status.
 */
@RunWith(RobolectricTestRunner.class)
public class RxHttpManagerTest {
    /**
     * Holds a String on success or an ApiException on failure; the callback can run on another
     * thread, hence the atomic reference.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    private AyResponseCallback<String> callback() {
        return new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                result.set(s);
            }

            @Override
            public void onFail(ApiException e) {
                // The base handling runs first, before the exception is recorded.
                super.onFail(e);
                result.set(e);
            }
        };
    }

    @Test
    public void postSendsFormToServerSetting() {
        StandIn.answer("POST", "/api2/message/notice/readMessage", 200, "{\"status\":200}");
        // Retrofit requires the base URL to end in "/", so the path is appended without a leading
        // slash.
        String url = RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/message/notice/readMessage";
        // The comma is form-encoded and the empty value is still sent, giving ids=1%2C2&ownerId=.
        Rx.req(RxHttpManager.post(url, new RequestParams().add("ids", "1,2").add("ownerId", ""))).subscribe(callback());

        assertTrue(StandIn.runUntil(() -> result.get() != null, Duration.ofSeconds(10)));
        assertEquals("{\"status\":200}", result.get());
        StandInServer.Request sent = StandIn.start().requests().get(0);
        assertEquals("ids=1%2C2&ownerId=", sent.body);
    }

    @Test
    public void httpErrorBecomesApiExceptionWithStatus() {
        StandIn.answer("GET", "/api2/user/info", 500, "{}");
        String url = RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/user/info";
        Rx.req(RxHttpManager.get(url, new RequestParams().add("x", 1))).subscribe(callback());

        assertTrue(StandIn.runUntil(() -> result.get() != null, Duration.ofSeconds(10)));
        // The code comes from the HTTP status, whatever the body holds.
        assertEquals(500, ((ApiException) result.get()).code);
        assertEquals("x=1", StandIn.start().requests().get(0).query);
        // Cleared so that the next wait sees the second request's outcome, not the first's.
        result.set(null);
        // A path with no scripted answer; the test expects it to fail with 404.
        Rx.req(RxHttpManager.get(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "nothing/here", new RequestParams()))
                .subscribe(callback());
        assertTrue(StandIn.runUntil(() -> result.get() != null, Duration.ofSeconds(10)));
        assertEquals(404, ((ApiException) result.get()).code);
    }
}
