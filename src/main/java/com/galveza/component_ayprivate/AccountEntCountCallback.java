/*
 * Receives the reply to a request started from AccountInfoActivity and writes into that screen's
 * entJobItem row the number of EntJob entries in the reply's "result", or an empty label when no
 * count can be shown. A failed request, a status or code other than 200, a missing or empty list
 * and any parse error all end in the same blank label.
 */
package com.galveza.component_ayprivate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.bean.EntJob;

import java.util.List;

/**
 * 更新职务
 */

public class AccountEntCountCallback extends AyResponseCallback {
    public final AccountInfoActivity activity;

    public AccountEntCountCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiException ex) {
        super.onFail(ex);
        // A failed request clears the label, so no count from an earlier reply stays on screen.
        activity.binding.entJobItem.setRightLabel("");
    }

    @Override
    public void onSuccess(Object obj) {
        // The base class is expected to deliver the raw JSON text; any other object type throws
        // ClassCastException here, before the try block.
        String json = (String) obj;
        super.onSuccess(json);
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            // getIntValue yields 0 for a missing key, so a reply lacking either field takes the
            // blank-label branch.
            if (jsonObject.getIntValue("status") == 200 && jsonObject.getIntValue("code") == 200) {
                List<EntJob> entJobList = JSON.parseArray(jsonObject.getString("result"), EntJob.class);
                // An absent "result" makes parseArray return null, which is handled like an empty
                // list.
                if (entJobList == null || entJobList.isEmpty()) {
                    activity.binding.entJobItem.setRightLabel("");
                } else {
                    // For example, a result array of two objects gives the label "2".
                    activity.binding.entJobItem.setRightLabel(String.valueOf(entJobList.size()));
                }
            } else activity.binding.entJobItem.setRightLabel("");
        } catch (Exception e) {
            // Malformed JSON or a result that cannot be mapped to EntJob lands here and blanks the
            // label.
            e.printStackTrace();
            activity.binding.entJobItem.setRightLabel("");
        }
    }
}
