/*
 * Requests device status from a caller-supplied URL and turns the JSON reply into a one-element
 * list of DeviceStatusEntity, which holds the counts read from the reply's data object. The
 * WulianService request and the mapping function are passed together to Rx.req, and the result or
 * error is handed to the callback.
 */
package com.altano.appresource.proce.interfImpl;

import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.DeviceStatusEntity;
import com.altano.appresource.proce.interf.WulianService;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.ResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class WulianServiceImpl {

    public static void getDeviceStatus(String deviceUrl, ResponseCallback<List<DeviceStatusEntity>> responseCallback) {
        Rx.req(RetrofitManager.create(WulianService.class).
                getDeviceStatus(deviceUrl), new Function<String, List<DeviceStatusEntity>>() {
            @Override
            public List<DeviceStatusEntity> apply(String s) throws Exception {
                JSONObject result = JSONObject.parseObject(s);
                // status is read as text, so a numeric 200 in the reply still matches through
                // getString; a missing status gives null, and equals then throws.
                String status = result.getString("status");
                List<DeviceStatusEntity> entityList = new ArrayList<>();
                if (status.equals("200")) {
                    JSONObject object = result.getJSONObject("data");
                    DeviceStatusEntity deviceStatusEntity = new DeviceStatusEntity();
                    // Each count is copied as a string from its key under data; a key absent from
                    // data leaves that field null.
                    deviceStatusEntity.setZhujiOnLineCount(object.getString("onLineMainframe"));
                    deviceStatusEntity.setZhujiOffLineConut(object.getString("offLineMainframe"));
                    deviceStatusEntity.setMokuaiOnLineCount(object.getString("normalModule"));
                    deviceStatusEntity.setMokuaiOffLineConut(object.getString("notNormalModule"));
                    deviceStatusEntity.setMokuaiFaultConut(object.getString("breakdownModule"));
                    deviceStatusEntity.setChuanganOnLineCount(object.getString("onLineDispose"));
                    deviceStatusEntity.setChuanganOffLineCount(object.getString("offLineDispose"));
                    entityList.add(deviceStatusEntity);
                } else {
                    // Any status other than "200" becomes an ApiException, so callers get a
                    // failure instead of an empty list.
                    throw new ApiException("数据异常");
                }
                return entityList;
            }
        }).subscribe(responseCallback::onSuccess, responseCallback::onFail);
    }

}
