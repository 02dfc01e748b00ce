/*
 * Loads a job list into MineSpaceActivity's shared jobList, which is cleared at the start of every
 * successful response and refilled from the JSON "result" array only when both "status" and "code"
 * are 200. Each path tells the recycler view how the request ended and stops the loading view.
 * Server and transport errors are toasted unless the message equals one particular resource
 * string.
 */
package com.galveza.component_ayprivate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.bean.EntJob;

import java.util.List;

public class MineSpaceJobCallback extends AyResponseCallback<String> {

    public final MineSpaceActivity activity;

    public MineSpaceJobCallback(MineSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiException e) {
        super.onFail(e);
        activity.binding.recyclerView.onFinishRequest(true, false);
        activity.binding.loadingView.stop();
        String resourceString = AppResourceUtils.getResourceString(ResourceIds3.resIdUpperM0);
        // The toast is skipped only on an exact match with the resource string. Any other message,
        // null included, is passed to showToast.
        if (!resourceString.equals(e.message)) {
            activity.showToast(e.message);
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // The list is cleared before the status check, so a response with status 200 and code 500
        // still leaves the list empty. onFail does not clear it, so the previous jobs stay after a
        // transport failure.
        activity.jobList.clear();

        JSONObject json = JSON.parseObject(response);
        // fastjson's getIntValue reads a missing key as 0, so a reply without "status" or "code"
        // takes the else branch.
        int status = json.getIntValue("status");
        int code = json.getIntValue("code");
        if (status == 200 && code == 200) {
            String result = json.getString("result");
            // If result is absent, parseArray may return null, and the list is then left empty.
            List<EntJob> jobs = JSON.parseArray(result, EntJob.class);
            if (jobs != null) {
                activity.jobList.addAll(jobs);
            }
            // onFinishRequest gets true as its first argument on both failure paths and false only
            // here.
            activity.binding.recyclerView.onFinishRequest(false, false);
        } else {
            String msg = json.getString("msg");
            String resourceString = AppResourceUtils.getResourceString(ResourceIds3.resIdUpperM0);
            if (!resourceString.equals(msg)) {
                activity.showToast(msg);
            }
            activity.binding.recyclerView.onFinishRequest(true, false);
        }
        // The loading view is stopped on both branches, matching onFail.
        activity.binding.loadingView.stop();
    }
}
