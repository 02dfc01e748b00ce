/*
 * Static wrappers that send the AccountInfoService requests through RetrofitManager and Rx.req,
 * mapping each raw response string to an entity. getUserInfo wraps the whole body in an
 * AYResponseEntiy. getUserBaseInfo parses the body with fastjson and builds a User from its
 * "result" field. The callback overload of getUserBaseInfo only subscribes to the Observable
 * overload, which callers can also compose themselves.
 */
package com.galveza.work_world.proce.interfImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.AYResponseEntiy;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.work_world.proce.interf.AccountInfoService;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class AccountInfoServieImpl {
    public static void getUserInfo(AyResponseCallback<AYResponseEntiy> callback){
        Rx.req(RetrofitManager.create(AccountInfoService.class).getUserInfo(),
                new Function<String, AYResponseEntiy>() {
            @Override
            public AYResponseEntiy apply(@NonNull String s) throws Exception {
                return new AYResponseEntiy(s);
            }
        }).subscribe(callback);
    }

    /**
     * 根据id获取人员的基本信息
     * @param userId
     * @param callback
     */
    public static void getUserBaseInfo(String userId, AyResponseCallback<com.galveza.entity.User> callback){
        getUserBaseInfo(userId).subscribe(callback);
    }
    public static Observable<com.galveza.entity.User> getUserBaseInfo(String userId){
        return Rx.req(RetrofitManager.create(AccountInfoService.class).getUserBaseInfo(userId),
                new Function<String, com.galveza.entity.User>() {
                    @Override
                    public com.galveza.entity.User apply(@NonNull String s) throws Exception {
                        JSONObject jsonObject = JSON.parseObject(s);
                        // fastjson's getIntValue reads a missing status as 0, so that case fails
                        // too. The thrown ApiException makes this mapping fail instead of
                        // producing a User.
                        if (jsonObject.getIntValue("status") !=200){
                            throw new ApiException();
                        }
                        String result = jsonObject.getString("result");
                        com.galveza.entity.User user = JSON.parseObject(result, com.galveza.entity.User.class);
                        // Keeps the raw result JSON text alongside the parsed fields.
                        user.result = result;
                        return user;
                    }
                });
    }

}
