/*
 * Decides from a system-update status response whether the prompt activity can close or must show
 * the system-update dialog. Only a parsed result object whose updating field is empty or "false"
 * leads to hiding the progress and going back. An empty or "[]" result, any other updating value,
 * a parse exception or a failed request each end in showSystemUpdateDialog.
 */
package com.galveza.component_ayprivate.aboutqycloud;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

public class SystemUpdateCheckCallback extends AyResponseCallback {
    public final AboutQYSystemUpdatePromptActivity activity;

    public SystemUpdateCheckCallback(AboutQYSystemUpdatePromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        String res = (String) data;
        try {
            JSONObject jsonObject = JSON.parseObject(res);
            String result = jsonObject.getString("result");
            // An absent result or an empty-array result skips the check and is treated as still
            // updating.
            if (!TextUtils.isEmpty(result) && !result.equals("[]")) {
                JSONObject resultObject = jsonObject.getJSONObject("result");
                String updating = resultObject.getString("updating");

                if (TextUtils.isEmpty(updating) || "false".equals(updating)) {
                    activity.hideProgress();
                    activity.onBackPressed();
                    return;
                }
            }
            AboutQYSystemUpdatePromptActivity.showSystemUpdateDialog(activity);

        } catch (Exception e) {
            // Malformed data is handled the same way as updating, so the dialog still appears.
            e.printStackTrace();
            AboutQYSystemUpdatePromptActivity.showSystemUpdateDialog(activity);
        }
    }

    @Override
    public void onFail(ApiException e) {
        super.onFail(e);
        AboutQYSystemUpdatePromptActivity.showSystemUpdateDialog(activity);
    }
}
