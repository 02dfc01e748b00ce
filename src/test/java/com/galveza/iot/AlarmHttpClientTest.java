/*
 * Checks that AlarmHttpClient.getDevices reports bad answers through onFail. failureOf starts a
 * request, records whichever callback fires, and runs the looper until one has. A success is
 * recorded as an AssertionError, so a test expecting failure still gets a Throwable to inspect.
 */
package com.galveza.iot;

import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.ResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.standin.StandIn;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.JianCeDataEntity;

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
 * The IoT client's rule: only status "200" is data; another status fails with the server's
 * message, an HTTP error fails too.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmHttpClientTest {

    /**
     * The path StandIn answers is the POINT_DATA segment with a leading slash; the client is given
     * the same segment without one.
     */
    private static final String P = "/" + BaseInfo.POINT_DATA;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    private static Throwable failureOf(String url) {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AlarmHttpClient.getDevices(url, new ResponseCallback<List<JianCeDataEntity>>() {
            @Override
            public void onSuccess(List<JianCeDataEntity> data) {
                failure.set(new AssertionError("no failure: " + data.size()));
            }

            @Override
            public void onFail(Throwable e) {
                failure.set(e);
            }
        });
        // Callbacks arrive asynchronously, so the looper runs for up to ten seconds, and a timeout
        // fails here instead of returning null.
        assertTrue(StandIn.runUntil(() -> failure.get() != null, Duration.ofSeconds(10)));
        return failure.get();
    }

    @Test
    public void aStatusOtherThan200FailsWithTheServersMessage() {
        // HTTP 200 whose body has status "401" must still fail, with msg as the message.
        StandIn.answer("GET", P + "/item", 200, "{\"status\":\"401\",\"msg\":\"登录已过期\"}");
        // The answer is set for /item, while the call also carries ?kind=device.
        Throwable failure = failureOf(BaseInfo.POINT_DATA + "/item?kind=device");
        assertTrue(failure instanceof ApiException);
        assertEquals("登录已过期", ((ApiException) failure).getMessage());
    }

    @Test
    public void anHttpErrorFails() {
        // An HTTP 500 with an empty body must reach onFail as well.
        StandIn.answer("GET", P + "/item", 500, "");
        assertTrue(failureOf(BaseInfo.POINT_DATA + "/item?kind=device") != null);
    }
}
