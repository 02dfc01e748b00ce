/*
 * Wraps WorkflowService calls so that each one builds the request, maps the JSON body to a result
 * and subscribes the caller's AyResponseCallback through Rx.req. Most mappings treat status 200 as
 * success and otherwise throw an ApiException, which reaches the callback as the error.
 * getCommentMsgInfo is the exception: it parses the body without checking the status.
 * workflowOperate posts RequestParams through RxHttpManager to the path the interface declares,
 * rather than calling the interface method.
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
import com.galveza.messagecenter.models.InfoAccess;
import com.galveza.messagecenter.models.MessageCommentColection;
import com.galveza.messagecenter.proce.interf.WorkflowService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

public class WorkflowServiceImpl {


    public static void getAtCheckAccess(HashMap<String, String> params, AyResponseCallback<List<InfoAccess.UserAccessBean>> callback) {
        Rx.req(RetrofitManager.create(WorkflowService.class).getAtCheckAccess(params), new Function<String, List<InfoAccess.UserAccessBean>>() {
            @Override
            public List<InfoAccess.UserAccessBean> apply(@NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                if (ayResponse.status != 200) {
                    // The error carries an empty message rather than the server's message.
                    throw new ApiException("");
                } else {
                    // On success, result must be a JSON object whose cannot field holds an array,
                    // and each element of that array becomes a UserAccessBean.
                    return JSON.parseArray(((JSONObject) ayResponse.result).getString("cannot"), InfoAccess.UserAccessBean.class);
                }
            }
        }).subscribe(callback);
    }

    public static void getCommentMsgInfo(String appId, AyResponseCallback<MessageCommentColection> callback) {
        Rx.req(RetrofitManager.create(WorkflowService.class).getCommentMsgInfo(appId), new Function<String, MessageCommentColection>() {
            @Override
            public MessageCommentColection apply(@NonNull String s) throws Exception {
                // The whole body is mapped to a MessageCommentColection without checking its
                // status.
                return JSON.parseObject(s, MessageCommentColection.class);
            }
        }).subscribe(callback);
    }

    public static void PostComments(HashMap<String, String> postMap, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(WorkflowService.class).PostComments(postMap), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                // Reports success only when the response body carries a success status; otherwise
                // fails with the server's message.
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject.getIntValue("status") == 200){
                    return "true";
                }else {
                    throw new ApiException(jsonObject.getString("msg"));
                }
            }
        }).subscribe(callback);
    }

    /**
     * A DELETE on the app's comment path marks its comments read. Status 200 gives "true", and any
     * other status gives a bare ApiException.
     */
    public static void readComments(String appId,AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(WorkflowService.class).readComments(appId), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject.getIntValue("status") == 200){
                    return "true";
                }else {
                    throw new ApiException();
                }

            }
        }).subscribe(callback);
    }

    public static void workflowOperate(RequestParams params, AyResponseCallback<String> callback){
        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl()+ "api2/workflow/instance_oprate",params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                // An empty body is treated as a connection failure and fails with a message saying
                // so.
                if(TextUtils.isEmpty(s)){
                    throw new ApiException("无法连接服务器");
                }
                JSONObject jsonObject = JSON.parseObject(s);
                int status = jsonObject.getIntValue("status");
                if (status == 200){
                    String result = jsonObject.getString("result");
                    // A missing result becomes an empty string so that the contains check below
                    // never runs on null.
                    if (result == null){
                        result = "";
                    }
                    // A result that mentions allSuccess is returned as it is, for the caller to
                    // inspect. Any other success, including an empty result, reports "true".
                    if (result.contains("allSuccess")){
                        return result;
                    }
                    return "true";
                }else if (status == 500){
                    throw new ApiException(jsonObject.getString("msg"));
                }else {
                    throw new ApiException();
                }
            }
        }).subscribe(callback);
    }
}
