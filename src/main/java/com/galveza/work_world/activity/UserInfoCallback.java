/*
 * Fills the personal-dynamics page header from profile data, then starts loading the first page of
 * posts. onSuccess turns the payload into a JSONObject through toJson and unwraps a nested
 * "result" object when one is present. It then writes name, signature, sex icon and avatar into
 * views owned by the activity. The list load starts even when the payload cannot be parsed. onFail
 * only ends the list's request state.
 */
package com.galveza.work_world.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.bumptech.glide.Glide;
import com.galveza.work_world.R;

/**
 * 个人动态页的头部：拿到这个人的资料后填上头像、姓名、签名与性别，再读第一页动态。
 * 资料是一个 User 或服务器的原样 JSON（字符串或对象），取 realName、avatar、sign、sex（"0" 与其他值各用一张性别图）。
 */
public class UserInfoCallback extends AyResponseCallback<Object> {

    private final PersonalDynamicNewActivity activity;

    public UserInfoCallback(PersonalDynamicNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        JSONObject info = toJson(o);
        if (info != null) {
            // Some responses nest the profile inside a "result" object, and others carry the
            // fields at the top level; both shapes are read the same way after this step.
            if (info.containsKey("result") && info.get("result") instanceof JSONObject) {
                info = info.getJSONObject("result");
            }
            activity.userNameView.setText(info.getString("realName"));
            activity.signatureView.setText(info.getString("sign"));
            String sex = info.getString("sex");
            activity.sexView.setImageResource("0".equals(sex) ? R.drawable.ic_sex_zero : R.drawable.ic_sex_nonzero);
            // An empty or missing avatar URL loads the default image uncropped. Otherwise the URL
            // is loaded circle-cropped, with the default image shown as the placeholder.
            String avatar = info.getString("avatar");
            (TextUtils.isEmpty(avatar) ? Glide.with(activity).load(R.drawable.default_avatar)
                    : Glide.with(activity).load(avatar).circleCrop().placeholder(R.drawable.default_avatar)).into(activity.avatarView);
        }
        activity.swipeRecyclerView.startLoadFirst();
    }

    @Override
    public void onFail(ApiException e) {
        super.onFail(e);
        activity.swipeRecyclerView.onFinishRequest(true, false);
    }

    /**
     * Gives null for null input or for a string that fastjson cannot parse. A JSONObject is
     * returned as is, and any other object is converted through fastjson's toJSON.
     */
    static JSONObject toJson(Object o) {
        if (o instanceof JSONObject) {
            return (JSONObject) o;
        }
        if (o instanceof String) {
            try {
                return JSON.parseObject((String) o);
            } catch (Exception e) {
                return null;
            }
        }
        return o == null ? null : (JSONObject) JSON.toJSON(o);
    }
}
