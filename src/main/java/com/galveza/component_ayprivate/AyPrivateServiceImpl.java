package com.galveza.component_ayprivate;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.User;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.impl.UserInfoApi;
import com.galveza.component_login.proce.interf.LoginService;
import com.galveza.export.ayprivate.IAyPrivateApiService;

import io.reactivex.Observable;

/**
 * The personal centre's provider: the signed-in user's info and another user's card, both as a
 * User (the other user's whole answer also kept in User.result for the job list).
 */
@Route(path = "/ayprivate/AyPrivateApiService")
public class AyPrivateServiceImpl implements IAyPrivateApiService {

    @Override
    public void init(Context context) {
    }

    @Override
    public Observable<Object> getUserInfo() {
        // For the signed-in user only the User fields are kept.
        return Rx.req(RetrofitManager.create(LoginService.class).loginUserInfo(), s -> parseUser(s, false));
    }

    @Override
    public Observable<Object> getOtherUserInfo(String entId, String userId) {
        return Rx.req(RetrofitManager.create(UserInfoApi.class).getAppointedUserInfo(entId, userId), s -> parseUser(s, true));
    }

    /**
     * A User from {status: 200, code: 1000000, result: {...}}; any other answer fails with the
     * server's message.
     */
    static Object parseUser(String body, boolean keepResult) throws ApiException {
        JSONObject json = JSON.parseObject(body);
        JSONObject result = json == null ? null : json.getJSONObject("result");
        // Only status and result decide; code is not read.
        if (json == null || json.getIntValue("status") != 200 || result == null) {
            String msg = json == null ? null : json.getString("msg");
            // An unparsable body reports PARSE_ERROR, otherwise the server's status. A fixed text
            // is used when msg is empty.
            throw new ApiException(json == null ? ApiException.PARSE_ERROR : json.getIntValue("status"),
                    TextUtils.isEmpty(msg) ? "获取用户信息失败" : msg);
        }
        User user = result.toJavaObject(User.class);
        if (keepResult) {
            // The whole result as JSON text, so fields User has no member for stay readable.
            user.result = result.toJSONString();
        }
        return user;
    }
}
