/*
 * Static helpers that each build the app center Retrofit service, send one request, turn the raw
 * reply string into model objects with fastjson, and hand the result to the given callback through
 * Rx.req and subscribe. They keep no state, so they can be called in any order. The two helpers
 * that check replies reject a bad one by throwing ApiException inside the parsing function instead
 * of returning a value.
 */
package com.galveza.appcenter.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.appcenter.models.AppCenterAppEntity;
import com.galveza.appcenter.models.AppCenterAppItemEntity;
import com.galveza.appcenter.proce.interf.AppCenterService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class AppCenterServiceImpl {

    public static void getFirstLevelMenu(AyResponseCallback<AppCenterAppEntity> callback) {
        AppCenterService service = RetrofitManager.create(AppCenterService.class);
        Rx.req(service.getFirstLevelMenu(false), new Function<String, AppCenterAppEntity>() {
            @Override
            public AppCenterAppEntity apply(@NonNull String s) throws Exception {
                // No status check here: the whole body becomes an AppCenterAppEntity, and a reply
                // without "result" leaves its list null.
                return JSON.parseObject(s, AppCenterAppEntity.class);
            }
        }).subscribe(callback);
    }

    public static void getMenuDetailsById(String id, AyResponseCallback<AppCenterAppItemEntity> callback) {
        AppCenterService service = RetrofitManager.create(AppCenterService.class);
        Rx.req(service.getMenuDetailsById(id, true), new Function<String, AppCenterAppItemEntity>() {
            @Override
            public AppCenterAppItemEntity apply(@NonNull String s) throws Exception {
                JSONObject object = JSON.parseObject(s);
                // getIntValue yields 0 when "status" is absent, so a missing status is rejected
                // just like any value other than 200.
                if (object.getIntValue("status") != 200) {
                    throw new ApiException();
                } else {
                    return object.getObject("result", AppCenterAppItemEntity.class);
                }
            }
        }).subscribe(callback);
    }

    public static void getAppCenterData(AyResponseCallback<List<AppCenterAppItemEntity>> callback) {
        AppCenterService service = RetrofitManager.create(AppCenterService.class);
        Rx.req(service.getAppCenterData(), new Function<String, List<AppCenterAppItemEntity>>() {
            @Override
            public List<AppCenterAppItemEntity> apply(@NonNull String s) throws Exception {
                JSONObject reply = JSONObject.parseObject(s);

                String result = reply.getString("result");
                // An empty or missing result, or the literal empty object "{}", is rejected before
                // parseArray; any other text must be a JSON array of items.
                if (TextUtils.isEmpty(result) || result.equals("{}")) {
                    throw new ApiException("服务器错误");
                }
                return JSON.parseArray(result, AppCenterAppItemEntity.class);
            }

        }).subscribe(callback);
    }

}
