/*
 * Keeps one Builder of settings, lazily builds a single Retrofit from it, and caches one service
 * proxy per interface class. init must run first. It swaps in the new Builder and drops the built
 * Retrofit and every cached service, so later create calls rebuild on the new settings. Replies
 * are read as plain strings through the scalars converter and come back as RxJava 2 types. hint
 * turns the Builder's string ids into the error texts the callback layer shows.
 */
package com.altano.base.httplib;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Makes the Retrofit services of every API interface, all on one base URL and one OkHttp client
 * (cookie jar, timeouts). The application sets it up once with {@link #init(Builder)}.
 */
public class RetrofitManager {
    private static volatile Builder builder;
    /**
     * Volatile so that the unlocked read in retrofit() sees a fully built instance written by
     * another thread.
     */
    private static volatile Retrofit retrofit;
    /**
     * Holds one proxy per interface class until the next init clears it.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /** The settings: base URL (ends in "/"), client, and the string ids of the error hints. */
    public static class Builder {
        private Context context;
        private String baseUrl;
        private OkHttpClient okHttpClient;
        /**
         * Defaults to the shared CookieUtil jar, so cookies the server sets can be read back
         * through CookieUtil.
         */
        private CookieJar cookieJar = CookieUtil.getCookieJar();
        /**
         * One value serves as the connect, read and write timeout.
         */
        private long timeoutSeconds = 30;
        /**
         * -1 means no string resource; hint only looks an id up when it is above 0.
         */
        private int requestErrorHint = -1;
        private int timeoutErrorHint = -1;

        public Builder context(Context context) {
            // Keeps the application context, so a Builder held in a static field does not keep an
            // Activity alive; a null context throws here.
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            // Retrofit needs a base URL ending in "/", so "host/api" becomes "host/api/" and
            // "host/api/" stays as it is.
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            return this;
        }

        public Builder cookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public Builder timeout(long seconds) {
            this.timeoutSeconds = seconds;
            return this;
        }

        public Builder requestErrorHint(int stringId) {
            this.requestErrorHint = stringId;
            return this;
        }

        public Builder timeoutErrorHint(int stringId) {
            this.timeoutErrorHint = stringId;
            return this;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public OkHttpClient getOkHttpClient() {
            // Made on the first call and reused after that, so changing cookieJar or timeout
            // afterwards no longer affects this client.
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient.Builder()
                        .cookieJar(cookieJar)
                        .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .build();
            }
            return okHttpClient;
        }

        public int getRequestErrorHint() {
            return requestErrorHint;
        }

        public int getTimeoutErrorHint() {
            return timeoutErrorHint;
        }
    }

    public static synchronized void init(Builder b) {
        builder = b;
        // Both resets happen under the class lock that retrofit() also takes, so a build cannot
        // interleave with the swap.
        retrofit = null;
        services.clear();
    }

    public static Builder getRetrofitBuilder() {
        return builder;
    }

    private static Retrofit retrofit() {
        // Fails with a clear message before any build instead of a NullPointerException on the
        // base URL.
        if (builder == null) {
            throw new IllegalStateException("RetrofitManager.init was not called");
        }
        // Double-checked locking: only the first caller builds, and the others see the volatile
        // field once it is set.
        if (retrofit == null) {
            synchronized (RetrofitManager.class) {
                if (retrofit == null) {
                    retrofit = build(builder.getOkHttpClient());
                }
            }
        }
        return retrofit;
    }

    private static Retrofit build(OkHttpClient client) {
        // The base URL always comes from the Builder, so a service on a custom client still
        // targets the configured host.
        return new Retrofit.Builder()
                .baseUrl(builder.getBaseUrl())
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service) {
        // computeIfAbsent creates each proxy once, so repeated create(Foo.class) calls return the
        // same instance until init runs.
        return (T) services.computeIfAbsent(service, s -> retrofit().create(s));
    }

    /** A service on its own client, for calls that need other timeouts or interceptors. */
    public static <T> T create(Class<T> service, OkHttpClient client) {
        if (builder == null) {
            throw new IllegalStateException("RetrofitManager.init was not called");
        }
        // Builds a new Retrofit on every call, and nothing is cached.
        return build(client).create(service);
    }

    /** The text of the request-error or timeout hint, or a built-in text when none is set. */
    public static String hint(boolean timeout) {
        Builder b = builder;
        // Picks the timeout or request id; it stays -1 when init has not been called.
        int id = b == null ? -1 : (timeout ? b.timeoutErrorHint : b.requestErrorHint);
        if (b != null && b.context != null && id > 0) {
            try {
                // getString throws for an id that is not a valid resource, and the catch then
                // falls back to the built-in text.
                return b.context.getString(id);
            } catch (Exception ignored) {
                // fall through to the built-in text
            }
        }
        // Built-in Chinese texts, used when no hint id is set or it cannot be read.
        return timeout ? "请求超时" : "网络请求失败";
    }
}
