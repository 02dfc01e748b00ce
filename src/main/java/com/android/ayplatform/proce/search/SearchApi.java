/*
 * Wraps global search calls that are scoped to an enterprise space. Each call builds a Retrofit
 * request, hands it to Rx.req with a function that turns the raw body into the callback's type,
 * and subscribes the callback. Every mapper first passes the body through result, which strips the
 * {status, result} envelope, so a non-200 status is thrown before any further parsing. The older
 * native search is handed to WorkbenchServiceImpl instead.
 */
package com.android.ayplatform.proce.search;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.altano.activity.workbench.models.WorkBenchSearchResultEntity;
import com.android.altano.proce.interfImpl.WorkbenchServiceImpl;
import com.android.qy_global_search.models.AutoCompleteBean;
import com.android.qy_global_search.models.SearchType;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Global search's requests in the enterprise's space: suggestions while typing (history keywords,
 * apps and colleagues), the keyword history (list, delete one, clear), and the older native search.
 * Bodies are {status, result}; a status other than 200 is an ApiException.
 */
public class SearchApi {

    /**
     * entId is placed in the path as "space-{entId}", so each request goes to that enterprise's
     * space.
     */
    public interface Service {
        @GET("space-{entId}/api2/search/autocomplete")
        Observable<String> suggestions(@Path("entId") String entId, @Query("keyword") String keyword);

        @GET("space-{entId}/api2/search/history")
        Observable<String> history(@Path("entId") String entId);

        @DELETE("space-{entId}/api2/search/history")
        Observable<String> deleteHistory(@Path("entId") String entId, @Query("keyword") String keyword);

        @DELETE("space-{entId}/api2/search/history/all")
        Observable<String> clearHistory(@Path("entId") String entId);
    }

    /**
     * Asks RetrofitManager for the proxy on each call instead of keeping a field.
     */
    private static Service service() {
        return RetrofitManager.create(Service.class);
    }

    /** The "result" of a {status, result} body, or ApiException when the status is not 200. */
    static String result(String body) throws ApiException {
        JSONObject object = JSON.parseObject(body);
        // For example, {"status":403,"message":"denied"} throws ApiException(403, "denied"). Text
        // that parses to null throws PARSE_ERROR with an empty message.
        if (object == null || object.getIntValue("status") != 200) {
            throw new ApiException(object == null ? ApiException.PARSE_ERROR : object.getIntValue("status"),
                    object == null ? "" : object.getString("message"));
        }
        // Returns null when the body has no "result" key.
        return object.getString("result");
    }

    /** History keywords first, then apps, then colleagues, in the order the server gives them. */
    static List<SearchType> suggestionsOf(String result) {
        List<SearchType> list = new ArrayList<>();
        // Parses the already unwrapped result, not the full body, into the autocomplete bean.
        AutoCompleteBean bean = JSON.parseObject(result, AutoCompleteBean.class);
        if (bean == null) {
            return list;
        }
        // Each of the three sections may be missing. Only the sections that are present add
        // entries, so history ["a"], no apps and staff [Y] give [a, Y].
        if (bean.getHistory() != null) {
            for (String keyword : bean.getHistory()) {
                list.add(new SearchType(keyword, "document"));
            }
        }
        if (bean.getApp() != null) {
            for (AutoCompleteBean.AutoCompleteAppBean app : bean.getApp()) {
                SearchType type = new SearchType(app, "appSearch");
                // The constructor takes the whole bean, so the visible name is set from it
                // separately.
                type.setName(app.getName());
                list.add(type);
            }
        }
        if (bean.getStaff() != null) {
            for (AutoCompleteBean.AutoCompleteStaffBean staff : bean.getStaff()) {
                SearchType type = new SearchType(staff, "colleagueSearch");
                type.setName(staff.getName());
                list.add(type);
            }
        }
        return list;
    }

    public static void fetchSuggestions(String entId, String keyword, AyResponseCallback<List<SearchType>> callback) {
        // result runs inside the mapper, so a non-200 body throws there and never reaches
        // suggestionsOf.
        Rx.req(service().suggestions(entId, keyword), s -> suggestionsOf(result(s))).subscribe(callback);
    }

    public static void getSearchSuggestions(String entId, String keyword, AyResponseCallback<List<SearchType>> callback) {
        // Behaves exactly like fetchSuggestions.
        fetchSuggestions(entId, keyword, callback);
    }

    public static void fetchHistory(String entId, AyResponseCallback<List<String>> callback) {
        Rx.req(service().history(entId), s -> {
            // A null array becomes an empty list, so the callback never gets null for a successful
            // history request.
            List<String> list = JSON.parseArray(result(s), String.class);
            return list == null ? new ArrayList<String>() : list;
        }).subscribe(callback);
    }

    public static void deleteHistory(String entId, String keyword, AyResponseCallback<String> callback) {
        // The callback gets the unwrapped result text as is.
        Rx.req(service().deleteHistory(entId, keyword), SearchApi::result).subscribe(callback);
    }

    /**
     * Behaves exactly like deleteHistory.
     */
    public static void deleteSearchHistory(String entId, String keyword, AyResponseCallback<String> callback) {
        deleteHistory(entId, keyword, callback);
    }

    public static void clearHistory(String entId, AyResponseCallback<String> callback) {
        Rx.req(service().clearHistory(entId), SearchApi::result).subscribe(callback);
    }

    /** The older native search (apps, works, colleagues), 15 a page from start. */
    public static void search(String entId, String keyword, String type, int start, AyResponseCallback<WorkBenchSearchResultEntity> callback) {
        // entId is not passed on; the request goes through WorkbenchServiceImpl with keyword, type
        // and start.
        WorkbenchServiceImpl.getWrokBenchSearchData(keyword, type, start, callback);
    }
}
