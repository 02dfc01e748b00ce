/*
 * Requests a short string for a URL through the WorkbenchMenuService Retrofit interface, returning
 * the envelope's result as a String.
 */
package com.galveza.component_chat.interimpl;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.http.AyResponse;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.inter.WorkbenchMenuService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class WorkbenchMenuServiceImpl {

    public static void createQRShortString(String url, AyResponseCallback<String> callback) {

        Rx.req(RetrofitManager.create(WorkbenchMenuService.class).getShortQRCode(url), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {

                AyResponse result = JSON.parseObject(s, AyResponse.class);
                // Success is status 200 here, not 1200. The result field must be a String or the
                // cast throws; any other status throws ApiException with no message.
                if (result.status == 200)
                    return (String) (result.result);
                else
                    throw new ApiException();
            }
        }).subscribe(callback);

    }
}
