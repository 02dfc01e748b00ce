/*
 * Fetches IM user info for an enterprise user ID through the Retrofit ImService and parses the
 * JSON string body into AyUserInfo with fastjson. The Observable overload only builds the chain.
 * The callback overload subscribes to it, runs the request on Rx's IO scheduler and delivers the
 * result to the callback on the Android main thread.
 */
package com.altano.appresource.proce.interfImpl;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.proce.interf.ImService;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.galveza.db.entity.AyUserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ImServiceImpl {
    public static void getImUserinfo(String entUserId, AyResponseCallback<AyUserInfo> callback) {
        getImUserinfo(entUserId).subscribeOn(Rx.createIOScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public static Observable<AyUserInfo> getImUserinfo(String entUserId) {
        return RetrofitManager.create(ImService.class).getImUserinfo(entUserId).map(new Function<String, AyUserInfo>() {
            @Override
            public AyUserInfo apply(@NonNull String s) throws Exception {
                return JSON.parseObject(s, AyUserInfo.class);
            }
        });
    }
}
