/*
 * Loads an enterprise job list into OtherSpaceActivity from a JSON string response. The activity's
 * entJobs list is emptied first and refilled from the result array on success. The list view and
 * loading view are closed out on every path, with an error flag passed to onFinishRequest when the
 * request did not succeed; messages equal to the ignoredErrorMessage text are not toasted.
 */
package com.galveza.component_ayprivate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.bean.EntJob;

import java.util.List;

public class OtherSpaceJobCallback extends AyResponseCallback {

    private final OtherSpaceActivity activity;

    public OtherSpaceJobCallback(OtherSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String job = (String) o;
        super.onSuccess(job);
        // Clearing comes before parsing, so any non-success response leaves the list empty rather
        // than showing earlier jobs.
        activity.entJobs.clear();
        JSONObject res = JSON.parseObject(job);
        int status = res.getIntValue("status");
        int code = res.getIntValue("code");
        // Success needs both status and code to be 200; getIntValue gives 0 for a missing key,
        // which falls to the error branch.
        if (status == 200 && code == 200) {
            List<EntJob> entJobList = JSON.parseArray(res.getString("result"), EntJob.class);
            if (entJobList != null) {
                activity.entJobs.addAll(entJobList);
            }
            activity.listView.onFinishRequest(false, false);
        } else {
            String errorMsg = res.getString("msg");
            if (!AppResourceUtils.getResourceString(ResourceIds3.ignoredErrorMessage).equals(errorMsg)) {
                activity.showToast(errorMsg);
            }
            activity.listView.onFinishRequest(true, false);
        }
        activity.loadingView.stop();
    }

    @Override
    public void onFail(ApiException apiException) {
        super.onFail(apiException);
        activity.listView.onFinishRequest(true, false);
        activity.loadingView.stop();
        if (!AppResourceUtils.getResourceString(ResourceIds3.ignoredErrorMessage).equals(apiException.message)) {
            activity.showToast(apiException.message);
        }
    }
}
