/*
 * Turns a full URL with a parameter map or RequestParams into an Observable of the raw reply
 * string, through one Retrofit interface from RetrofitManager. init must therefore have run, and
 * the shared client's cookie jar and timeouts apply. Parameters become string maps: a null map
 * gives an empty map and null values become "". POST and PUT switch to a body-less method when
 * there are no parameters.
 */
package com.altano.base.httplib.rx;

import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.param.RequestParams;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Requests to a full URL with form or query parameters, for calls that have no API interface.
 * GET and DELETE send the parameters as the query, POST and PUT as a form.
 */
public class RxHttpManager {

    interface Service {
        @GET
        Observable<String> get(@Url String url, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        Observable<String> post(@Url String url, @FieldMap Map<String, String> params);

        @POST
        Observable<String> post(@Url String url);

        @FormUrlEncoded
        @PUT
        Observable<String> put(@Url String url, @FieldMap Map<String, String> params);

        @PUT
        Observable<String> put(@Url String url);

        /**
         * DELETE carries its parameters in the query, never in a body.
         */
        @DELETE
        Observable<String> delete(@Url String url, @QueryMap Map<String, String> params);
    }

    /**
     * RetrofitManager caches the proxy, so calling this on every request costs only a map lookup.
     */
    private static Service service() {
        return RetrofitManager.create(Service.class);
    }

    /**
     * A LinkedHashMap keeps the caller's iteration order; for example, {a=1, b=null} becomes
     * {a="1", b=""}.
     */
    private static Map<String, String> map(Map<String, ?> params) {
        if (params == null) {
            return Collections.emptyMap();
        }
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            m.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return m;
    }

    private static Map<String, String> map(RequestParams params) {
        // Hands over the RequestParams' own map rather than a copy, and its values are already
        // strings.
        return params == null ? Collections.emptyMap() : params.getParams();
    }

    public static Observable<String> get(String url, RequestParams params) {
        return service().get(url, map(params));
    }

    public static Observable<String> get(String url, Map<String, ?> params) {
        return service().get(url, map(params));
    }

    public static Observable<String> post(String url, RequestParams params) {
        return post(url, map(params));
    }

    public static Observable<String> post(String url, Map<String, ?> params) {
        Map<String, String> m = map(params);
        // Retrofit rejects an empty form, so a POST without parameters goes with an empty body.
        return m.isEmpty() ? service().post(url) : service().post(url, m);
    }

    public static Observable<String> put(String url, RequestParams params) {
        return put(url, map(params));
    }

    public static Observable<String> put(String url, Map<String, ?> params) {
        Map<String, String> m = map(params);
        // Same empty-form rule as post: no parameters means the body-less PUT.
        return m.isEmpty() ? service().put(url) : service().put(url, m);
    }

    public static Observable<String> delete(String url, RequestParams params) {
        return service().delete(url, map(params));
    }

    public static Observable<String> delete(String url, Map<String, ?> params) {
        return service().delete(url, map(params));
    }
}
