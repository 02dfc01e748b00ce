/*
 * Static helpers for private-group requests, with no shared state between calls. Most helpers pack
 * their arguments, often as a JSON object serialized into one data string, and create a
 * GroupService proxy through RetrofitManager. They hand the Observable to Rx.req with a Function
 * that parses the body with fastjson, checks status and sometimes code, and either returns a value
 * or throws ApiException, then subscribe the caller's AyResponseCallback. getPrivateGroupBack
 * instead uses Rx.reqInBack with its own callback and pushes the group into RongIM's cache and
 * local AyGroup storage.
 */
package com.galveza.component_chat.interimpl;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.inter.GroupService;
import com.galveza.db.entity.AyGroup;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.HashMap;
import java.util.List;

public class GroupServiceImpl {


    /**
     * needUser is sent as "0" when isScan is true and "1" otherwise; on success the parsed AyGroup
     * is what the callback receives.
     */
    public static void getPrivateGroupDetail(String groupId, boolean isScan, AyResponseCallback<AyGroup> callback) {
        Observable<String> observable = RetrofitManager.create(GroupService.class).getPrivateGroupDetail(groupId,
                isScan ? "0" : "1");

        Rx.req(observable, new Function<String, AyGroup>() {
            @Override
            public AyGroup apply(String jsonString) throws Exception {
                JSONObject object = JSON.parseObject(jsonString);
                // getIntValue yields 0 for a missing key, so a body without status fails the check
                // below.
                int status = object.getIntValue("status");
                int code = object.getIntValue("code");
                // Status is checked before code, so for example status 500 throws with the server
                // msg whatever code holds.
                if (status != 200) {
                    String msg = object.getString("msg");
                    throw new ApiException(msg);
                }
                // Only code 1200 yields a group; for example status 200 with code 1100 still
                // throws ApiException carrying msg.
                if (code == 1200) {
                    AyGroup group = object.getObject("result", AyGroup.class);
                    return group;
                } else {
                    String msg = object.getString("msg");
                    throw new ApiException(msg);
                }
            }
        }).subscribe(callback);

    }

    /**
     * Always asks for users (needUser "1") and returns nothing to a caller; its only effects are
     * on RongIM's group cache, local storage or the conversation list.
     */
    public static void getPrivateGroupBack(String groupId) {
        Observable<String> observable = RetrofitManager.create(GroupService.class).getPrivateGroupDetail(groupId, "1");
        Rx.reqInBack(observable).subscribe(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String jsonString) {
                super.onSuccess(jsonString);

                JSONObject object = JSON.parseObject(jsonString);
                int status = object.getInteger("status"); //响应码
                int code = object.getInteger("code"); //内部码

                // Exceptions from here on are printed and swallowed, since there is no caller
                // callback to receive them.
                try {
                    // Only status 200 with code 1200 syncs the group; status 200 with 1100 or 1400
                    // removes the conversation, and any other combination changes nothing.
                    if (status == 200 && code == 1200) {
                        AyGroup group = object.getObject("result", AyGroup.class);
                        // A null result leaves both the cache and local storage unchanged.
                        if (group == null) {
                            return;
                        }

                        // A null avatar gives a null Uri instead of being passed to Uri.parse.
                        Group rongGroup = new Group(group.getGroupId(), group.getGroupName(),
                                group.getGroupAvatar() != null ? Uri.parse(group.getGroupAvatar()) : null);

                        //同步数据
                        RongIM.getInstance().refreshGroupInfoCache(rongGroup);
                        // Local save follows the RongIM refresh, so both end up holding the same
                        // group data.
                        AyGroup.saveOrUpData(group);
                    } else if (status == 200 && (code == 1100 || code == 1400)) {
                        // 群已不可用，移除本地会话
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Body is the JSON text {"groupName": ..., "userIds": [...]} sent as the single form field
     * data.
     */
    public static void createPrivateGroup(String groupName, List<String> userIds, AyResponseCallback<String> callback) {
        JSONObject object = new JSONObject();
        object.put("groupName", groupName);
        object.put("userIds", userIds);
        Observable<String> observable = RetrofitManager.create(GroupService.class).createPrivateGroup(object.toJSONString());
        Rx.req(observable, new Function<String, String>() {
            @Override
            public String apply(String jsonString) throws Exception {
                JSONObject object = JSON.parseObject(jsonString);
                int status = object.getIntValue("status");
                // Only status is checked; code is ignored and the whole raw body is passed on, so
                // the caller parses any result itself.
                if (status != 200) {
                    // Thrown without a message, unlike getPrivateGroupDetail, so no server text
                    // reaches the callback.
                    throw new ApiException();
                }
                return jsonString;
            }
        }).subscribe(callback);
    }

    public static void getPrivateGroupList(AyResponseCallback<String> callback) {
        Observable<String> observable = RetrofitManager.create(GroupService.class).getPrivateGroupList();
        Rx.req(observable, new Function<String, String>() {
            @Override
            public String apply(String jsonString) throws Exception {
                JSONObject object = JSON.parseObject(jsonString);
                int status = object.getIntValue("status");
                // Same status-only check as createPrivateGroup; the full JSON body reaches the
                // callback.
                if (status != 200) {
                    throw new ApiException();
                }
                return jsonString;
            }
        }).subscribe(callback);
    }

    /**
     * groupId and groupName go as query parameters of a PUT, not inside a JSON data field.
     */
    public static void updataPrivateGroup(String groupId, String groupName, AyResponseCallback<String> callback) {
        Observable<String> observable = RetrofitManager.create(GroupService.class).updataPrivateGroup(groupId, groupName);
        Rx.req(observable, new Function<String, String>() {
            @Override
            public String apply(String jsonString) throws Exception {
                JSONObject object = JSON.parseObject(jsonString);
                int status = object.getIntValue("status");
                if (status != 200) {
                    throw new ApiException();
                }
                return jsonString;
            }
        }).subscribe(callback);
    }

    public static void addUserToPrivateGroup(String groupId, String groupName, List<String> userIds, AyResponseCallback<String> callback) {
        JSONObject object = new JSONObject();
        object.put("groupId", groupId);
        object.put("groupName", groupName);
        // Same JSON shape as createPrivateGroup plus groupId.
        object.put("userIds", userIds);
        Observable<String> observable = RetrofitManager.create(GroupService.class).addUserToPrivateGroup(object.toJSONString());
        Rx.req(observable, new Function<String, String>() {
            @Override
            public String apply(String jsonString) throws Exception {
                JSONObject object = JSON.parseObject(jsonString);
                int status = object.getIntValue("status");
                if (status != 200) {
                    throw new ApiException();
                }
                return jsonString;
            }
        }).subscribe(callback);
    }

    public static void delUserToPrivateGroup(String groupId, String groupName, List<String> userIds, boolean isSelf, AyResponseCallback<String> callback) {
        JSONObject object = new JSONObject();
        object.put("groupId", groupId);
        object.put("groupName", groupName);
        object.put("userIds", userIds);
        // operation is 1 when isSelf is true and 0 otherwise; the serialized JSON is then sent as
        // the data query parameter of the DELETE.
        object.put("operation", isSelf ? 1 : 0);

        Observable<String> observable = RetrofitManager.create(GroupService.class).delUserToPrivateGroup(object.toJSONString());
        Rx.req(observable, new Function<String, String>() {
            @Override
            public String apply(String jsonString) throws Exception {
                JSONObject object = JSON.parseObject(jsonString);
                int status = object.getIntValue("status");
                if (status != 200) {
                    throw new ApiException();
                }
                return jsonString;
            }
        }).subscribe(callback);
    }

    /**
     * Resolves to a two-element array {code, groupName} for either code 1200 or 1000, leaving the
     * caller to tell the two apart; for example code 1000 with result {"groupName":"A"} gives
     * {1000, "A"}.
     */
    public static void checkIsGroupMember(String groupId, String entId, AyResponseCallback<Object[]> callback) {
        JSONObject object = new JSONObject();
        object.put("groupId", groupId);
        object.put("entId", entId);
        Observable<String> observable = RetrofitManager.create(GroupService.class).checkIsGroupMember(object.toJSONString());
        Rx.req(observable, new Function<String, Object[]>() {
            @Override
            public Object[] apply(String jsonString) throws Exception {
                JSONObject object = JSON.parseObject(jsonString);
                int status = object.getInteger("status");
                if (status != 200) {
                    throw new ApiException();
                }


                // code is read only once status has passed as 200.
                int code = object.getInteger("code");
                if (code == 1200) {
                    JSONObject result = object.getJSONObject("result");
                    String groupName = result.getString("groupName");
                    return new Object[]{code, groupName};
                } else if (code == 1000) {
                    JSONObject result = object.getJSONObject("result");
                    String groupName = result.getString("groupName");
                    return new Object[]{code, groupName};
                } else {
                    String msg = object.getString("msg");
                    // Unlike the other helpers, this exception carries the server code as well as
                    // msg, so the callback can branch on it.
                    throw new ApiException(code, msg);
                }
            }
        }).subscribe(callback);

    }

    /**
     * Sends groupId, groupName, entId and inviteId as one JSON data field; only status is checked
     * on the reply.
     */
    public static void scanInGroup(String groupId, String groupName, String entId, String inviteId, AyResponseCallback<String> callback) {
        JSONObject object = new JSONObject();
        object.put("groupId", groupId);
        object.put("groupName", groupName);
        object.put("entId", entId);
        object.put("inviteId", inviteId);

        Observable<String> observable = RetrofitManager.create(GroupService.class).scanInGroup(object.toJSONString());
        Rx.req(observable, new Function<String, String>() {
            @Override
            public String apply(String jsonString) throws Exception {
                JSONObject object = JSON.parseObject(jsonString);
                int status = object.getInteger("status");
                if (status != 200) {
                    throw new ApiException();
                }
                return jsonString;
            }
        }).subscribe(callback);
    }

    public static void createGroupByOrg(HashMap<String, String> fieldMap, AyResponseCallback<String> callback) {
        Observable<String> observable = RetrofitManager.create(GroupService.class).createPrivateGroupByORG(fieldMap);

        // Success yields result through onSuccess; a server-side failure raises ApiException with
        // the server msg.
        Rx.req(observable, new Function<String, String>() {
            @Override
            public String apply(@NonNull String jsonString) throws Exception {
                JSONObject object = JSON.parseObject(jsonString);
                int status = object.getIntValue("status");
                int code = object.getIntValue("code");
                // Success here needs code 200, not the 1200 used by getPrivateGroupDetail; for
                // example status 200 with code 1200 throws.
                if (status == 200 && code == 200) {
                    // Only the result field's string form is passed on, not the whole body as in
                    // the status-only helpers.
                    jsonString = object.getString("result");
                } else {
                    throw new ApiException(object.getString("msg"));
                }
                return jsonString;
            }
        }).subscribe(callback);
    }


    /**
     * search, page and limit are sent as query parameters; the whole body is passed on when status
     * is 200.
     */
    public static void createGroupSearchUser(String search, int page, int limit, AyResponseCallback<String> callback) {
        Observable<String> observable = RetrofitManager.create(GroupService.class).createGroupSearchUser(search, page, limit);
        Rx.req(observable, new Function<String, String>() {
            @Override
            public String apply(String jsonString) throws Exception {
                JSONObject object = JSON.parseObject(jsonString);
                // status is compared as text here; a numeric 200 in the JSON reads back as "200"
                // through getString, so both forms pass.
                String status = object.getString("status");
                if (!status.equals("200")) {
                    throw new ApiException();
                }
                return jsonString;
            }
        }).subscribe(callback);
    }


}
