/*
 * Handles the response that lists offline entries for the system-update prompt activity, writing
 * straight into that activity's views, item list and adapter. Each outcome, success or failure,
 * first hides the progress indicator. The JSON body's "result" object is read. When isSysUpdating
 * is empty or "false", the prompt switches to the no-update text and the "data" array replaces the
 * adapter's rows. Otherwise the empty view shows an updating prompt with the end time. A failed
 * request or a parse exception shows the empty view.
 */
package com.galveza.component_ayprivate.aboutqycloud;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.adapter.OffLineAdapter;
import com.galveza.component_ayprivate.bean.OffLineBean;
import com.galveza.component_ayprivate.ResourceIds3;

import java.util.List;

public class OffLineListCallback extends AyResponseCallback {
    public final AboutQYSystemUpdatePromptActivity activity;

    public OffLineListCallback(AboutQYSystemUpdatePromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiException e) {
        super.onFail(e);
        activity.hideProgress();
        activity.emptyView.setVisibility(View.VISIBLE);
        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        activity.hideProgress();
        try {
            // Cleared before parsing so that a repeated request never appends to the previous
            // response's items.
            if (!activity.offLineItems.isEmpty()) {
                activity.offLineItems.clear();
            }

            JSONObject jsonObject = JSON.parseObject((String) data);
            String result = jsonObject.getString("result");

            // An absent result or an empty array stops here with a load-failed toast. offLineItems
            // is already cleared by this point, but the adapter keeps the rows it showed before.
            if (TextUtils.isEmpty(result) || result.equals("[]")) {
                ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(ResourceIds3.loadFailed), ToastUtil.TOAST_TYPE.ERROR);
                return;
            }

            JSONObject resultObject = jsonObject.getJSONObject("result");
            List<OffLineBean> beans = JSON.parseArray(resultObject.getString("data"), OffLineBean.class);

            String isSysUpdating = resultObject.getString("isSysUpdating");

            // Any other value, for example "true", counts as updating and falls through to the
            // prompt branch below.
            if (TextUtils.isEmpty(isSysUpdating) || "false".equals(isSysUpdating)) {
                activity.promptText.setText(ResourceIds3.noSystemUpdatePrompt);

                activity.emptyView.setVisibility(View.GONE);
                activity.offLineList.setVisibility(View.VISIBLE);
                // A missing or empty data array still clears the adapter, so stale rows from an
                // earlier load disappear.
                if (beans == null || beans.isEmpty()) {
                    activity.offLineAdapter.items.clear();
                    activity.offLineAdapter.notifyDataSetChanged();
                    return;
                }
                // offLineItems was emptied above, so after addAll it holds exactly this response's
                // beans, which are then copied into the adapter's own list.
                activity.offLineItems.addAll(beans);
                OffLineAdapter offLineAdapter = activity.offLineAdapter;
                if (!offLineAdapter.items.isEmpty()) {
                    offLineAdapter.items.clear();
                }
                offLineAdapter.items.addAll(activity.offLineItems);
                offLineAdapter.notifyDataSetChanged();
                return;
            }

            // Updating branch: the list is left untouched, and the empty view carries the prompt
            // and the end time instead.
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.promptText.setGravity(Gravity.CENTER);
            activity.promptText.setTextSize(19);
            activity.promptText.setText(AppResourceUtils.getResourceString(ResourceIds3.systemUpdatingPrompt));

            String endTime = resultObject.getString("sysUpdateEndTime");
            activity.endTimeText.setVisibility(View.VISIBLE);
            // endTime is appended as read, so a missing sysUpdateEndTime shows the prefix followed
            // by "null".
            activity.endTimeText.setText(AppResourceUtils.getResourceString(ResourceIds3.sysUpdateEndTimePrefix) + endTime);

        } catch (Exception e) {
            // Also catches a failed cast of data to String. Every failure here falls back to the
            // empty view.
            e.printStackTrace();
            activity.hideProgress();
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
