/*
 * Wraps the three requests declared in UsersAndEntService: each method creates the service, passes
 * its raw response string through Rx.req with a mapping function, and subscribes the caller's
 * callback. getUsersAndEnt reads the trusted users and enterprises list. switchEnt and switchUsers
 * each detect success in their own way: a code of 1000000, or a success flag. On success they
 * store the returned microServiceToken in Cache and copy the new avatar into the user cached under
 * CacheKey_USER. They hand the callback the literal "true" on success, or the server's message on
 * failure.
 */
package com.altano.appresource.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.SwitchUserAndEntData;
import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.functions.Function;

public class UsersAndEntServieImpl {


    /**获取自己的信任用户和企业列表
     * @param entId 企业id
     */
    public static void getUsersAndEnt(String entId, AyResponseCallback<SwitchUserAndEntData> callback){
        UsersAndEntService usersAndEntService = RetrofitManager.create(UsersAndEntService.class);
        // The mapping receives the response body as a JSON string and parses it with fastjson
        // before any field is read.
        Rx.req(usersAndEntService.getUsersAndEnt(entId), new Function<String, SwitchUserAndEntData>() {
            @Override
            public SwitchUserAndEntData apply(String s) throws ApiException {
                JSONObject jsonObject = JSON.parseObject(s);
                // fastjson's getIntValue reads a missing status as 0, so a missing status also
                // raises ApiException instead of producing a result.
                int status = jsonObject.getIntValue("status");
                if (status != 200){
                    throw new ApiException();
                }
                // Maps only the result node into SwitchUserAndEntData; a response without result
                // yields null here.
                return jsonObject.getObject("result", SwitchUserAndEntData.class);
            }
        }).subscribe(callback);
    }


    /**
     * 切换企业
     * @param entId 企业id
     * @param enterpriseId 某个企业id
     */
    public static void switchEnt(String entId, String enterpriseId, AyResponseCallback<String> callback){
        UsersAndEntService usersAndEntService = RetrofitManager.create(UsersAndEntService.class);
        Rx.req(usersAndEntService.switchEnt(enterpriseId), new Function<String, String>() {
            @Override
            public String apply(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                // The containsKey guard sends a response with no code to the msg branch; only a
                // code of exactly 1000000 counts as success.
                if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 1000000){
                    JSONObject result = jsonObject.getJSONObject("result");
                    // Assumes "result" is present whenever the code is 1000000, since it is used
                    // without a null check.
                    if (result.containsKey("microServiceToken")){
                        // The token is kept under the same key that switchUsers writes and
                        // CleanCacheUtil deletes.
                        Cache.put("microServiceToken", result.getString("microServiceToken"));
                    }
                    if (result.containsKey("userInfo")){
                        // userInfo is re-parsed from its string form, and only its avatar is
                        // copied. The other fields of the cached user stay as they were, and
                        // nothing is written when either user is null.
                        User switchedUser = JSON.parseObject(result.getString("userInfo"), User.class);
                        User currentUser = (User) Cache.get("CacheKey_USER");
                        if (switchedUser != null && currentUser != null){
                            currentUser.setAvatar(switchedUser.getAvatar());
                            Cache.put("CacheKey_USER",currentUser);
                        }
                    }
                    // The literal "true" lets the callback tell success from an error text; on
                    // failure msg may be null if absent.
                    return "true";
                }
                return jsonObject.getString("msg");
            }
        }).subscribe(callback);
    }

    /**
     * 切换用户
     * @param entId 企业id
     * @param userId 某个用户id
     */
    public static void switchUsers(String entId, String userId, AyResponseCallback<String> callback){
        UsersAndEntService usersAndEntService = RetrofitManager.create(UsersAndEntService.class);
        Rx.req(usersAndEntService.switchUsers(entId, userId), new Function<String, String>() {
            @Override
            public String apply(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                // A missing success field reads as false, so such responses go to the error
                // branch.
                if (jsonObject.getBooleanValue("success")) {
                    // Here the token and avatar sit at the top level of the response, unlike
                    // switchEnt, which nests them under result.
                    if (jsonObject.containsKey("microServiceToken")) {
                        Cache.put("microServiceToken", jsonObject.getString("microServiceToken"));
                    }
                    if (jsonObject.containsKey("avatar")){
                        User currentUser = (User) Cache.get("CacheKey_USER");
                        currentUser.setAvatar(jsonObject.getString("avatar"));
                        Cache.put("CacheKey_USER",currentUser);
                    }
                    return "true";
                }
                // The failure text comes from the error field, not msg as in switchEnt.
                return jsonObject.getString("error");
            }
        }).subscribe(callback);
    }
}
