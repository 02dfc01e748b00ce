/*
 * Wraps the home-page notice endpoints in calls that build parameters, send the request and turn
 * the JSON body into a result. Each call hands that result to an AyResponseCallback through
 * Rx.req(...).subscribe. The notice fetch and delete go through a HomePageDataService created by
 * RetrofitManager. Marking messages read instead posts RequestParams to a URL built from the
 * Retrofit base URL. Most mapping functions read the body's status field to choose between
 * returning a value and throwing an ApiException.
 */
package com.galveza.messagecenter.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.http.AyResponse;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.httplib.param.RequestParams;
import com.altano.base.httplib.rx.RxHttpManager;
import com.galveza.messagecenter.models.MessageCenterDataEntity;
import com.galveza.messagecenter.proce.interf.HomePageDataService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePageDataServiceImpl {

    /**
     * 获取首页提醒消息
     */
    public static void getNoticeData(final String workType, final String perPage, final String start,
                                     AyResponseCallback<MessageCenterDataEntity> callback){
        // Short form: it passes no user id and no send flag, so neither optional parameter is
        // added.
        getNoticeData(workType,perPage,start,null,false,callback);
    }

    /**
     * 获取首页提醒消息
     * @param userId 可不传
     */
    public static void getNoticeData(final String workType, final String perPage, final String start,String userId,boolean sendMsg,
                                     AyResponseCallback<MessageCenterDataEntity> callback){
        // Keys in bracket form, such as paging[perPage], are sent as query parameters, and perPage
        // and start are passed through as given.
        HashMap<String,String> params = new HashMap<>();
        params.put("paging[perPage]",perPage);
        params.put("paging[start]",start);
        params.put("requestByNew","1");
        // userId is added only when it is non-empty, and send=1 only when sendMsg is true.
        if (!TextUtils.isEmpty(userId)){
            params.put("userId",userId);
        }
        if (sendMsg){
            params.put("send","1");
        }
        Rx.req(RetrofitManager.create(HomePageDataService.class).getNoticeData(workType,params),new Function<String, MessageCenterDataEntity>() {
            @Override
            public MessageCenterDataEntity apply(@NonNull String s) throws Exception {
                JSONObject jsonObject = JSONObject.parseObject(s);

                // A body whose status is 500 yields null instead of a parsed entity. Any other
                // body, including one without a status key, is parsed whole into a
                // MessageCenterDataEntity.
                if(jsonObject.containsKey("status") && jsonObject.getIntValue("status") == 500){
                    return null;
                }
                return JSON.parseObject(s, MessageCenterDataEntity.class);
            }
        }).subscribe(callback);
    }

    /**
     * 删除首页消息
     */
    public static void deleteNoticeData(HashMap<String,String> params,AyResponseCallback<String> callback){
        Rx.req(RetrofitManager.create(HomePageDataService.class).deleteNoticeData(params),new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject jsonObject = JSON.parseObject(s);
                // Status 200 with result "1" gives "true". Status 200 with any other result still
                // succeeds, but the value is the delete-failed message, so callers must compare
                // the value against "true".
                if (jsonObject.getIntValue("status") == 200){
                    if ("1".equals(jsonObject.getString("result"))){
                        return "true";
                    }
                    return "删除失败";
                }else if (jsonObject.getIntValue("status") == 500){
                    // Status 500 fails with the server's msg, and any other status fails with a
                    // bare ApiException.
                    throw new ApiException(jsonObject.getString("msg"));
                }
                throw new ApiException();
            }
        }).subscribe(callback);
    }


    public static void readUnreadMessageById(String[] ids, AyResponseCallback<String> callback){
        // An empty owner id means the ownerId parameter is never sent.
        readUnreadMessageById("",ids,callback);
    }

    public static void readUnreadMessageById(String msgOwnerId, String[] ids, AyResponseCallback<String> callback){
        // Copies the ids into a list so that RequestParams receives them all as the value of the
        // single key "value".
        ArrayList<String> idList = new ArrayList<>();
        for (int i = 0;i<ids.length;i++){
            idList.add(ids[i]);
        }
        RequestParams params = new RequestParams();
        params.add("type","id");
        params.add("value",idList);
        // Only the literal owner id "system" adds ownerId, and then with an empty value.
        if(msgOwnerId.equals("system")){
            params.add("ownerId","");
        }
        // Posts to the base URL plus the readMessage path instead of going through a
        // HomePageDataService method.
        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/message/notice/readMessage",params),new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                // Any status other than 200 fails without a message, and success is reported as
                // the string "true".
                if (JSON.parseObject(s, AyResponse.class).status != 200){
                    throw new ApiException();
                }
                return "true";
            }
        }).subscribe(callback);
    }
}
