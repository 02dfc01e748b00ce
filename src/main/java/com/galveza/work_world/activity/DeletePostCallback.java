/*
 * Handles the reply to a post-deletion request for PersonalDynamicNewActivity and holds that
 * activity until the reply arrives. Each handler runs the AyResponseCallback base handling first;
 * success then reloads the list from its first page, and failure shows the ApiException message in
 * a short toast.
 */
package com.galveza.work_world.activity;

import android.widget.Toast;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

/**
 * 个人动态页删除一条动态后：成功则从第一页重读，失败则提示。
 */
public class DeletePostCallback extends AyResponseCallback<Object> {

    private final PersonalDynamicNewActivity activity;

    public DeletePostCallback(PersonalDynamicNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        activity.loadFirst();
    }

    @Override
    public void onFail(ApiException e) {
        super.onFail(e);
        Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show();
    }
}
