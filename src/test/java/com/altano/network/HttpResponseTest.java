/*
 * Feeds HttpResponse raw JSON bodies through onNext and retrofit HttpExceptions through onError.
 * InfoResponse records every handler call as a string, so the tests can check what was called and
 * in what order. In these tests status 1000000 counts as success, and its data object is parsed
 * into Info.
 */
package com.altano.network;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * HttpResponse's reading of {status, data} bodies and of HTTP failures.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpResponseTest {

    public static class Info {
        public String name;
    }

    /** Records what reaches the handlers. */
    static class InfoResponse extends HttpResponse<Info> {
        /**
         * One entry per handler call, in call order.
         */
        final List<String> events = new ArrayList<>();

        InfoResponse(Context context) {
            super(context);
        }

        @Override
        public void onNextHandler(Info info) {
            events.add("data:" + (info == null ? null : info.name));
        }

        @Override
        public void onErrorHandler(int code, String message) {
            events.add("error:" + code + ":" + message);
        }

        @Override
        public void onUnauthorizedError() {
            events.add("401");
        }

        @Override
        public void onCompletedHandler() {
            events.add("done");
        }
    }

    private InfoResponse response() {
        return new InfoResponse(RuntimeEnvironment.getApplication());
    }

    private static HttpException http(int code, String body) {
        // Response.error needs a code of 400 or more; the body is labelled as JSON.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void successDataIsParsedAsTheTypeArgument() {
        InfoResponse r = response();
        r.onNext("{\"status\":1000000,\"data\":{\"name\":\"Li\"}}");
        // A success without data still reaches onNextHandler, with null.
        r.onNext("{\"status\":1000000}");
        assertEquals(List.of("data:Li", "data:null"), r.events);
    }

    @Test
    public void otherStatusesAndBadBodiesBecomeErrors() {
        InfoResponse r = response();
        r.onNext("{\"status\":1001,\"message\":\"no right\"}");
        assertEquals("error:1001:no right", r.events.get(0));

        r.onNext("not json");
        // A body that is not JSON gives code 0 with a non-empty message.
        assertTrue(r.events.get(1).startsWith("error:0:"));
        assertFalse(r.events.get(1).endsWith(":"));
    }

    @Test
    public void httpFailuresMapToUnauthorizedTimeoutOrTheBodysMessage() {
        InfoResponse r = response();
        r.onError(http(401, "{}"));
        r.onError(http(504, ""));
        r.onError(http(500, "{\"status\":500,\"message\":\"down\"}"));
        // Each failure adds two events. 401 gives "401" then "done", 504 gives an error with code
        // 0 at index 2, and 500 gives the body's status and message at index 4, then "done". Index
        // 3 is not checked.
        assertEquals("401", r.events.get(0));
        assertEquals("done", r.events.get(1));
        assertTrue(r.events.get(2).startsWith("error:0:"));
        assertEquals("error:500:down", r.events.get(4));
        assertEquals("done", r.events.get(5));
    }
}
