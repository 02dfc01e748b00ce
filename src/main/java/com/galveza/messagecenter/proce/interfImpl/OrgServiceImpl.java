/*
 * Fetches app info for a talk through OrgService and delivers three strings to the callback:
 * title, creator and creation time, in that order. The body is parsed as an AyResponse, and any
 * status other than 200 fails with an ApiException.
 */
package com.galveza.messagecenter.proce.interfImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.http.AyResponse;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.messagecenter.proce.interf.OrgService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class OrgServiceImpl {

    public static void getTalkDetail(String appType,
                                     String appId,
                                     String instanceId,
                                     AyResponseCallback<String[]> callback){
        Rx.req(RetrofitManager.create(OrgService.class).getTalkDetail(appType, appId, instanceId), new Function<String, String[]>() {
            @Override
            public String[] apply(@NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s,AyResponse.class);
                if (ayResponse.status != 200){
                    throw new ApiException();
                }
                // result is cast to JSONObject, so the body's result must be a JSON object. A
                // missing key leaves null in that slot of the array.
                JSONObject jsonObject = (JSONObject) ayResponse.result;
                return new String[]{jsonObject.getString("title"),jsonObject.getString("createdBy"),jsonObject.getString("createdAt")};
            }
        }).subscribe(callback);
    }

}
