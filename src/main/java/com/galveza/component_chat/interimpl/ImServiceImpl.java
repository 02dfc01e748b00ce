/*
 * Static helpers that call the chat backend through the ImService Retrofit interface and deliver
 * results to an AyResponseCallback. Most of them pass the request to Rx.req with a Function that
 * parses the JSON body with fastjson. That Function checks for status 1200 and either returns the
 * parsed object or throws ApiException, so the failure reaches the callback's onFail. connect
 * fetches an IM token first, stores it in AppManager.imToken, and only then connects to RongIM,
 * retrying the whole sequence on failure. The methods ending in Back use Rx.reqInBack and write
 * the fetched group or user into the RongIM cache and the local database. getAllMemberList keeps
 * the first page of contacts in a cache file.
 */
package com.galveza.component_chat.interimpl;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.DptGroup;
import com.altano.appresource.http.AyResponse;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.httplib.param.RequestParams;
import com.altano.base.httplib.rx.RxHttpManager;
import com.altano.base.utils.FileUtil;
import com.galveza.baseview.AppManager;
import com.galveza.component_chat.inter.ImService;
import com.galveza.component_chat.models.AYConversation;
import com.galveza.component_chat.models.AtMemberBean;
import com.galveza.component_chat.models.ColleagueBean;
import com.galveza.db.entity.AyGroup;
import com.galveza.db.entity.AyUserInfo;
import com.galveza.db.entity.IMToken;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;

public class ImServiceImpl {


    /**
     * Public entry point: it starts the retry counter at 0, so one first attempt plus at most two
     * retries are made.
     */
    public static void connect(String userid, AyResponseCallback<String> callback){
        connect(0,userid,callback);
    }

    /**
     * Each attempt re-runs getIMToken before calling RongIM.connect, so a retry also gets a fresh
     * token. The count is captured by the callbacks below, and they decide whether to call this
     * again.
     */
    private static void connect(int count,String userid, AyResponseCallback<String> callback) {
        RongIMClient.ConnectCallback connectCallback = new RongIMClient.ConnectCallback() {

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                callback.onSuccess(userid);
            }

            /**
             * 连接融云失败
             * @param errorCode 融云返回的错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Trace: count 0 fails, next is 1 and it retries; count 1 fails, next is 2 and it
                // retries; count 2 fails, next is 3 > 2 and it reports code 1001 with RongIM's
                // error message.
                int next = count + 1;
                if (next > 2) {
                    callback.onFail(new ApiException(1001, errorCode.getMessage()));
                    return;
                }
                ImServiceImpl.connect(next,userid,callback);
            }

            @Override
            public void onTokenIncorrect() {
                // Uses the same three-attempt limit as onError, but the failure passed to the
                // caller has an empty message.
                int next = count + 1;
                if (next > 2) {
                    callback.onFail(new ApiException(1001, ""));
                    return;
                }
                ImServiceImpl.connect(next,userid,callback);
            }

        };
        getIMToken(userid,new AyResponseCallback<IMToken>(){

            @Override
            public void onSuccess(IMToken data) {
                // No token means no connect call, and neither callback method is invoked here.
                if (data == null) return;
                // The token is stored globally before connecting, so other code can read it even
                // if the connection then fails.
                AppManager.imToken = data.token;
                RongIM.connect(data.token, connectCallback);

            }

            @Override
            public void onFail(ApiException e) {
                // A token request failure is not retried; it goes straight to the caller.
                super.onFail(e);
                callback.onFail(e);
            }
        });
    }

    private static void getIMToken(String userid, AyResponseCallback< IMToken> callback){

        Rx.req(RetrofitManager.create(ImService.class).getIMToken(), new Function<String,IMToken>(){

            @Override
            public IMToken apply(@NonNull String data) throws Exception {
                JSONObject json = JSON.parseObject(data);
                // Status 2101 opens the forced-upgrade screen through ARouter with the server's
                // msg, and yields no token.
                if (json.getIntValue("status") == 2101) {
                    ARouter.getInstance().build("/anyuan_android/AppForcedUpgradeActivity")
                            .withString("app_forced_upgrade_msg", json.getString("msg")).navigation();
                    return null;
                }
                // The token is keyed by the userid argument, not by a field from the response;
                // imUserId is taken from the body.
                return new IMToken(userid,json.getString("token"),json.getString("imUserId"));
            }
        }).subscribe(callback);
    }


    public static void getImUserinfo(String userid, AyResponseCallback<AyUserInfo> callback){
        // The callback variant subscribes the Observable overload below through Rx.req.
        Rx.req(getImUserinfo(userid)).subscribe(callback);

    }

    public static Observable<AyUserInfo> getImUserinfo(String userid){
        // The whole body is mapped into AyUserInfo, with no status check, so error bodies are
        // mapped too.
        return RetrofitManager.create(ImService.class).getImUserinfo(userid)
                .map(new Function<String,AyUserInfo>() {
            @Override
            public AyUserInfo apply(@NonNull String s) throws Exception {
                return JSON.parseObject(s, AyUserInfo.class);
            }
        });

    }

    public static void getAllDptGroupinfo(AyResponseCallback<List<DptGroup>> callback){

        Rx.req(RetrofitManager.create(ImService.class).getAllDptGroupinfo(), new Function<String,List<DptGroup>>(){
            @Override
            public List<DptGroup> apply(@NonNull String data) throws Exception {
                JSONObject json = JSON.parseObject(data);
                // Departments are read from the "deparments" key, spelled as the server sends it.
                if (json.getIntValue("status") == 1200) {
                    return JSON.parseArray(json.getString("deparments"), DptGroup.class);
                } else {
                    throw new ApiException(json.getString("msg"));
                }

            }
        }).subscribe(callback);
    }

    public static void getGroupinfo(String groupId, AyResponseCallback<Group> callback){
        // On status 1200 the "group" object is mapped straight into RongIM's Group type; any other
        // status throws with the server's msg.
        Rx.req(RetrofitManager.create(ImService.class).getGroupinfo(groupId),new Function<String,Group>(){
            @Override
            public Group apply(@NonNull String data) throws Exception {
                JSONObject json = JSON.parseObject(data);
                if (json.getIntValue("status") == 1200) {
                    return json.getObject("group", Group.class);
                } else {
                    throw new ApiException(json.getString("msg"));
                }

            }
        }).subscribe(callback);
    }

    /**
     * Fire-and-forget: it refreshes RongIM's group cache and the local AyGroup record, and gives
     * no result to any caller.
     */
    public static void getGroupinfoBack(String groupId){
        Rx.reqInBack(RetrofitManager.create(ImService.class).getGroupinfoBack(groupId)).subscribe(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Any parse or cast failure is caught and printed, so a bad response leaves the
                // caches unchanged.
                try {
                    JSONObject json = JSON.parseObject(data);
                    // getInteger returns a boxed value, so a body with no status fails on unboxing
                    // and lands in the catch.
                    if (json.getInteger("status") == 1200) {
                        AyGroup ayGroup = json.getObject("group", AyGroup.class);
                        // Builds the RongIM Group from the stored entity. The avatar Uri is left
                        // null when there is no avatar, so Uri.parse never gets null.
                        Group group = new Group(ayGroup.getGroupId(), ayGroup.getGroupName(), ayGroup.getGroupAvatar() != null ? Uri.parse(ayGroup.getGroupAvatar()) : null);
                        RongIM.getInstance().refreshGroupInfoCache(group);
                        // The database write happens after the RongIM cache refresh, so a failure
                        // while saving still leaves the cache updated.
                        AyGroup.saveOrUpData(ayGroup);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        });
    }

    public static void getUserInfoByImId(String imuserid, AyResponseCallback<AyUserInfo> callback){

        Rx.req(RetrofitManager.create(ImService.class).getUserInfoByImId(imuserid), new Function<String, AyUserInfo>() {
            @Override
            public AyUserInfo apply(@NonNull String s) throws Exception {
                JSONObject json = JSON.parseObject(s);
                if (json.getIntValue("status") == 1200) {
                    // The entire top-level body is mapped into AyUserInfo, not a nested field.
                    return json.toJavaObject(AyUserInfo.class);
                } else {
                    throw new ApiException(json.getString("msg"));
                }
            }
        }).subscribe(callback);
    }

    public static void createConversation(String conversationId, String conversationname, String conversationType, AyResponseCallback<String> callback){
        // The three values are sent as the request map under camel-case keys; conversationname
        // becomes "conversationName".
        HashMap<String,String> map = new HashMap<>();
        map.put("conversationId",conversationId);
        map.put("conversationName",conversationname);
        map.put("conversationType",conversationType);

        Rx.req(RetrofitManager.create(ImService.class).createConversation(map), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject json = JSON.parseObject(s);
                if (json.getIntValue("status") == 1200) {
                    // On success the raw body string is passed through unchanged. Any other status
                    // throws ApiException with no message.
                    return s;
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(callback);
    }

    public static void getConversationList( AyResponseCallback<List<AYConversation>> callback){

        Rx.req(RetrofitManager.create(ImService.class).getConversationList(), new Function<String, List<AYConversation>>() {
            @Override
            public List<AYConversation> apply(@NonNull String s) throws Exception {
                JSONObject json = JSON.parseObject(s);
                if (json.getIntValue("status") == 1200) {
                    // The list is read from the "conversations" field of a 1200 response.
                    return JSON.parseArray(json.getString("conversations"),AYConversation.class);
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(callback);
    }

    public static void addConversationMember(String parentId, List<String> addList, AyResponseCallback<String> callback){

        // The JSON array body is built by hand. For parentId "c1" and addList ["a","b"] the result
        // is {"conversationId":"c1","userIds":["a","b"]}; an empty list gives "userIds":[].
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < addList.size(); i++) {
            sb.append("\"");
            sb.append(addList.get(i));
            sb.append("\"");
            if (i < addList.size()-1) {
                sb.append(",");
            }
        }

        String params = "{\"conversationId\":\"" + parentId + "\",\"userIds\":[" + sb.toString() + "]}";

        Rx.req(RetrofitManager.create(ImService.class).addConversationMember(params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject json = JSON.parseObject(s);
                if (json.getIntValue("status") == 1200) {
                    return s;
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(callback);
    }

    public static void quitConversationMember(String conversationId, String deleteImId, AyResponseCallback<String> callback){
        HashMap<String, String> map = new HashMap<>();
        // The body has the same shape as addConversationMember, with a single id:
        // {"conversationId":"c1","userIds":["x"]}. Here it is sent as the value of the "data" form
        // key.
        String params = "{\"conversationId\":\""+ conversationId +"\",\"userIds\":[\"" + deleteImId + "\"]}";
        map.put("data", params);

        // No mapping Function is passed, so the callback gets whatever the single-argument Rx.req
        // delivers, with no status check here.
        Rx.req(RetrofitManager.create(ImService.class).quitConversationMember(map)).subscribe(callback);
    }

    public static void getGroupMember(String groupId, AyResponseCallback<List<AyUserInfo>> callback){

        Rx.req(RetrofitManager.create(ImService.class).getGroupMember(groupId), new Function<String, List<AyUserInfo>>(){
            @Override
            public List<AyUserInfo> apply(@NonNull String data) throws Exception {
                // The body is parsed into the shared AyResponse envelope. result must be a
                // JSONObject holding a "users" array, or the cast throws.
                AyResponse response = JSON.parseObject(data, AyResponse.class);
                if (response.status == 1200) {
                    return JSON.parseArray(((JSONObject) response.result).getString("users"), AyUserInfo.class);
                } else {
                    throw new ApiException(response.msg);
                }
            }
        }).subscribe(callback);
    }
    public static void getAtMemberList(String parentId, AyResponseCallback<List<AtMemberBean>> callback){


        Rx.req(RetrofitManager.create(ImService.class).getAtMemberList(parentId), new Function<String, List<AtMemberBean>>() {
            @Override
            public List<AtMemberBean> apply(@NonNull String s) throws Exception {

                JSONObject json = JSON.parseObject(s);
                // There is no status check; the "result" field is expected to be an array of
                // AtMemberBean.
                return JSONObject.parseArray(json.getString("result"), AtMemberBean.class);
            }
        }).subscribe(callback);
    }

    public static void getAtMemberListByGroupName(String groupId, String groupName, int size, AyResponseCallback<List<AtMemberBean.MemberBean>> callback){

        Rx.req(RetrofitManager.create(ImService.class).getAtMemberListByGroupName(groupId, groupName, String.valueOf(size)), new Function<String, List<AtMemberBean.MemberBean>>() {
            @Override
            public List<AtMemberBean.MemberBean> apply(@NonNull String s) throws Exception {
                JSONObject json = JSON.parseObject(s);
                // Here "result" is an object whose "users" array holds the members. size is sent
                // as a decimal string.
                return JSON.parseArray(json.getJSONObject("result").getString("users"), AtMemberBean.MemberBean.class);
            }
        }).subscribe(callback);
    }

    public static void getAtMemberBySearch(String groupId, String search, int size, AyResponseCallback<List<AtMemberBean.MemberBean>> callback){

        Rx.req(RetrofitManager.create(ImService.class).getAtMemberBySearch(groupId, search, String.valueOf(size)), new Function<String, List<AtMemberBean.MemberBean>>(){
            @Override
            public List<AtMemberBean.MemberBean> apply(@NonNull String s) throws Exception {
                JSONObject json = JSON.parseObject(s);
                // Unlike the group-name search, this response carries the member array directly in
                // "result".
                return JSON.parseArray(json.getString("result"), AtMemberBean.MemberBean.class);
            }
        }).subscribe(callback);
    }

    public static void getAtMemberBySearch(String search){

        // Sends the search and subscribes an empty AyResponseCallback, so the response is not
        // used.
        Rx.req(RetrofitManager.create(ImService.class).getAtMemberBySearch(search)).subscribe(new AyResponseCallback());
    }

    public static void sendMsgToWeb(String messageUId, String fromUID, String toUID){

        HashMap<String, String> params = new HashMap<>();
        params.put("messageUId",messageUId);
        params.put("fromUID",fromUID);
        params.put("toUID",toUID);

        // Fire-and-forget report of a message id with sender and receiver ids; the response is
        // ignored.
        Rx.req(RetrofitManager.create(ImService.class).sendMsgToWeb(params)).subscribe(new AyResponseCallback());
    }
    public static void getAllMemberList(Context context, boolean isClear, boolean isLoadMore, List<String> dptIdList, String letter, int page, AyResponseCallback<ColleagueBean> callback){
            // isClear removes the cached contact file before the request, so a failed request
            // leaves no stale cache. letter must be non-null because of the equals call below.
            if (isClear) FileUtil.deleteFile(context, "cache_dpt_user");
            if (letter.equals("#"))letter="*";
                final RequestParams params = new RequestParams();
                params.add("recent", dptIdList);
                params.add("letter", letter);//用*从服务器取name不是汉字的字段
                params.add("loadCount", page + "");
                // Builds an absolute URL from the Retrofit base URL, because RxHttpManager.get
                // takes a full URL plus RequestParams rather than an ImService method.
                String url= RetrofitManager.getRetrofitBuilder().getBaseUrl()+"api2/contacts/appcontacts?";
                Rx.req(RxHttpManager.get(url, params),new Function<String, ColleagueBean>() {
                    @Override
                    public ColleagueBean apply(String s) throws Exception {
                        // The returned bean comes from the body's "result" field.
                        ColleagueBean bean = JSON.parseObject(JSON.parseObject(s).getString("result"), ColleagueBean.class);

                        if (!isLoadMore) {
                            // Only a first-page load (isLoadMore false) saves the whole raw body
                            // to the cache file, and this runs in the mapping step before the
                            // callback sees the bean.
                            FileUtil.save(context, s, "cache_dpt_user");
                        }
                        return bean;
                    }
                }).subscribe(callback);
    }

    public static void getUserInfoByImIdBack(String imUserId){


        // Mirrors getGroupinfoBack for users: on status 1200 it refreshes RongIM's user cache and
        // saves the AyUserInfo locally.
        Rx.reqInBack(RetrofitManager.create(ImService.class).getUserInfoByImIdBack(imUserId)).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {

                if (JSON.parseObject(s).getIntValue("status") == 1200) {
                    // The whole body is mapped into AyUserInfo; imuserid, username and portrait
                    // feed the RongIM UserInfo.
                    AyUserInfo userInfo = JSON.parseObject(s, AyUserInfo.class);
                    // The portrait URI stays null when the user has no portrait, because
                    // Uri.parse must not get null.
                    Uri portrait = userInfo.portrait != null ? Uri.parse(userInfo.portrait) : null;
                    UserInfo user = new UserInfo(userInfo.imuserid, userInfo.username, portrait);
                    RongIM.getInstance().refreshUserInfoCache(user);
                    AyUserInfo.saveOrUpData(userInfo);
                }
                // A constant result is emitted whatever the status; the subscribed empty callback
                // ignores it.
                return "ok";
            }
        }).subscribe(new AyResponseCallback());

    }
}
