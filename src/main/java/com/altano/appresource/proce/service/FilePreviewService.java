package com.altano.appresource.proce.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.http.GET;

/**
 * The file kinds the server can preview as a web page: its reply
 * {"status":200,"result":"doc,docx,pdf,..."} gives the suffixes; "" when it names none.
 */
public class FilePreviewService {

    public static final String PATH = "api2/file/preview/types";

    interface Api {
        @GET(PATH)
        Observable<String> types();
    }

    /**
     * A bad reply does not arrive as an error here. Unparsable or non-200 replies give "", the
     * same as a server naming no types.
     */
    public static void getPreviewFileTypes(AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(Api.class).types(), new Function<String, String>() {
            @Override
            public String apply(String body) {
                // Unlike the other services, this one throws no ApiException and msg is never
                // read.
                JSONObject object = JSON.parseObject(body);
                if (object == null || object.getIntValue("status") != 200) {
                    return "";
                }
                String types = object.getString("result");
                return types == null ? "" : types;
            }
        }).subscribe(callback);
    }
}
