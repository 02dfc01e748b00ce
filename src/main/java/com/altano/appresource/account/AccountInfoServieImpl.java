/*
 * Static wrappers around AccountInfoService: each call builds the Retrofit service through
 * RetrofitManager.create, passes its Observable to Rx.req, and subscribes the caller's
 * AyResponseCallback. Calls that pass no mapping Function deliver the raw response string. The
 * others parse the JSON body with fastjson into a typed result before it reaches the callback. The
 * class keeps no state of its own, so calls are independent and may be made in any order.
 */
package com.altano.appresource.account;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.AYResponseEntiy;
import com.altano.appresource.entity.ORGUser;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.entity.User;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class AccountInfoServieImpl {
    /**
     * The whole response string goes to the AYResponseEntiy constructor, so any parsing happens
     * there, not here.
     */
    public static void getUserInfo(AyResponseCallback<AYResponseEntiy> callback) {
        Rx.req(RetrofitManager.create(AccountInfoService.class).getUserInfo(), new Function<String, AYResponseEntiy>() {
            @Override
            public AYResponseEntiy apply(@NonNull String s) throws Exception {
                return new AYResponseEntiy(s);
            }
        }).subscribe(callback);
    }

    public static void modifyUserInfo(String userInfo, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(AccountInfoService.class).modifyUserInfo(userInfo)).subscribe(callback);
    }


    public static void userTrust(final String userId, final String truster, final AyResponseCallback<String> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", userId);
        // The single id is wrapped as a one-element JSON array string, for example truster u42
        // becomes ["u42"]; the value is inserted as-is, with no escaping.
        paramsMap.put("truster", "[\"" + truster + "\"]");
        Rx.req(RetrofitManager.create(AccountInfoService.class).userTrust(paramsMap)).subscribe(callback);
    }

    public static void closeTruster(AyResponseCallback<Boolean> callback) {
        Rx.req(RetrofitManager.create(AccountInfoService.class).closeTruster(), new Function<String, Boolean>() {
            @Override
            public Boolean apply(@NonNull String s) throws Exception {
                // A body that fails to parse yields false instead of an error, so the callback
                // sees false both for a server refusal and for an unreadable reply.
                try {
                    JSONObject resultJson = JSON.parseObject(s);
                    return resultJson.getBooleanValue("success");
                } catch (Exception e) {
                    return false;
                }
            }
        }).subscribe(callback);
    }

    /**
     * The callback receives a two-slot array: slot 0 is the Boolean success flag and slot 1 is the
     * List of ORGUser, filled only when success is true.
     */
    public static void getTrusteStatus(AyResponseCallback<Object[]> callback) {
        Rx.req(RetrofitManager.create(AccountInfoService.class).getTrusteStatus(), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                Object[] array = new Object[2];
                // Unlike closeTruster, a parse failure is not caught here and propagates out of
                // apply.
                JSONObject resultJson = JSON.parseObject(s);
                array[0] = resultJson.getBooleanValue("success");
                if ((Boolean) array[0]) {
                    String trueUserInfoList = resultJson.getString("users");
                    // The users field is read back as a string and parsed again as an array, so a
                    // missing users key leaves parseArray working on null.
                    array[1] = JSON.parseArray(trueUserInfoList, ORGUser.class);
                }
                return array;
            }
        }).subscribe(callback);
    }

    /**
     * Callback form of the Observable overload below, for callers that do not need to compose the
     * stream.
     */
    public static void getUserBaseInfo(final String userId, final AyResponseCallback<User> callback) {
        getUserBaseInfo(userId).subscribe(callback);
    }

    /**
     * Returns the mapped stream unsubscribed, so the request is not sent until something
     * subscribes.
     */
    public static Observable<User> getUserBaseInfo(String userId) {
        return Rx.req(RetrofitManager.create(AccountInfoService.class).getUserBaseInfo(userId), new Function<String, User>() {
            @Override
            public User apply(@NonNull String s) throws Exception {
                JSONObject responseJson = JSON.parseObject(s);
                // Status 200 parses the result object into a User. 2101 opens the routed screen
                // and still emits a User. Any other status throws ApiException, which ends the
                // stream with an error.
                if (responseJson.getIntValue("status") == 200) {
                    String userInfo = responseJson.getString("result");
                    User infoEntity = JSON.parseObject(userInfo, User.class);
                    // Keeps the raw result JSON on the entity next to the parsed fields.
                    infoEntity.result = userInfo;
                    return infoEntity;
                } else if (responseJson.getIntValue("status") == 2101) {//应用强制升级状态码
                    ARouter.getInstance().build("/anyuan_android/AppForcedUpgradeActivity")
                            .withString("app_forced_upgrade_msg", responseJson.getString("msg"))
                            .navigation();
                    // Returns an empty User so the stream completes normally after navigation
                    // instead of erroring.
                    return new User();
                } else {
                    throw new ApiException();
                }
            }
        });
    }

    public static void updateUserInfo(Map<String, String> paramsMap, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(AccountInfoService.class).updateUserInfo(paramsMap), new Function<String, String>() {

            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject jsonObject = JSON.parseObject(s);
                // On success the callback gets an empty string, so callers learn only that the
                // update worked; any other status becomes an ApiException.
                if (jsonObject.getIntValue("status") == 200) {
                    return "";
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(callback);
    }

    public static void openTruster(AyResponseCallback<Boolean> callback) {
        Rx.req(RetrofitManager.create(AccountInfoService.class).openTruster(), new Function<String, Boolean>() {
            @Override
            public Boolean apply(@NonNull String s) throws Exception {
                // Same mapping as closeTruster: an unreadable body becomes false rather than an
                // error.
                try {
                    JSONObject resultJson = JSON.parseObject(s);
                    return resultJson.getBooleanValue("success");
                } catch (Exception e) {
                    return false;
                }
            }
        }).subscribe(callback);
    }

    /**
     * Passes the map through unchanged, and the raw server reply reaches the callback without
     * parsing.
     */
    public static void controlVerifyTwo(HashMap<String,String> params, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(AccountInfoService.class).controlVerifyTwo(params)).subscribe(callback);
    }

    /**
     * sms code.
     */
    public static void fetchSmsCode(String url, HashMap<String,String> paramsMap, AyResponseCallback<String> callback){
        Rx.req(RetrofitManager.create(AccountInfoService.class).fetchSmsCode(url,paramsMap)).subscribe(callback);
    }

    /**
     * check phone number
     */
    public static void checkPhoneNumber(HashMap<String,String> paramsMap, AyResponseCallback<String> callback){
        Rx.req(RetrofitManager.create(AccountInfoService.class).checkPhoneNumber(paramsMap)).subscribe(callback);
    }

    /**
     * Plain pass-through: the caller builds the whole form map and reads the reply string itself.
     */
    public static void bindPhoneNumber(HashMap<String, String> paramsMap, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(AccountInfoService.class).bindPhoneNumber(paramsMap)).subscribe(callback);
    }

    /**
     * email code.
     */
    public static void fetchEmailCode(HashMap<String,String> paramsMap, AyResponseCallback<String> callback){
        Rx.req(RetrofitManager.create(AccountInfoService.class).fetchEmailCode(paramsMap)).subscribe(callback);
    }

    /**
     * check email number
     */
    public static void checkEmailNumber(HashMap<String,String> paramsMap, AyResponseCallback<String> callback){
        Rx.req(RetrofitManager.create(AccountInfoService.class).checkEmailNumber(paramsMap)).subscribe(callback);
    }

    public static void bindEmailNumber(HashMap<String, String> paramsMap, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(AccountInfoService.class).bindEmailNumber(paramsMap)).subscribe(callback);
    }

    public static void modifyPwd(String oldPwd, String newPwd, AyResponseCallback<String> callback){
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Field names use the bracketed form usermessage[...], which the server reads as keys of
        // one nested object; the passwords are sent as given.
        paramsMap.put("usermessage[old_pwd]", oldPwd);
        paramsMap.put("usermessage[password]", newPwd);
        Rx.req(RetrofitManager.create(AccountInfoService.class).modifyPwd(paramsMap)).subscribe(callback);
    }


}
