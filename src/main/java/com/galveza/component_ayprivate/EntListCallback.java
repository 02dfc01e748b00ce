/*
 * Turns the enterprise-list reply for SwitchEntActivity into EntJob rows. Each EntListBean
 * supplies an id and a name. The activity's entJobs list is then replaced and the list view is
 * told that the request finished. A failure stops the loading view, shows the error message and
 * finishes the request with true as the first flag.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.entity.EntListBean;
import com.altano.appresource.entity.SwitchUserAndEntData;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.bean.EntJob;

import java.util.ArrayList;
import java.util.List;

public class EntListCallback extends AyResponseCallback {
    public final SwitchEntActivity activity;

    public EntListCallback(SwitchEntActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiException ex) {
        activity.loadingView.stop();
        activity.showToast(ex.message);
        // The first flag is true here and false in onSuccess; the second is false in both.
        activity.binding.entListView.onFinishRequest(true, false);
    }

    @Override
    public void onSuccess(Object obj) {
        activity.loadingView.stop();
        SwitchUserAndEntData switchUserAndEntData = (SwitchUserAndEntData) obj;
        // A null reply only stops the loading view; entJobs and the list view are left as they
        // were.
        if (switchUserAndEntData != null) {
            List<EntListBean> list = switchUserAndEntData.getEntList();
            List<EntJob> data = new ArrayList<>();
            for (EntListBean entListBean : list) {
                EntJob entJob = new EntJob();
                entJob.entId = entListBean.getEid();
                entJob.entName = entListBean.getValue();
                // Every row built from this reply leaves mainJob null.
                entJob.mainJob = null;
                data.add(entJob);
            }
            // Clearing and refilling keeps the same list instance that activity.entJobs refers to,
            // rather than assigning a new one.
            activity.entJobs.clear();
            activity.entJobs.addAll(data);
            activity.binding.entListView.onFinishRequest(false, false);
        }
    }
}
