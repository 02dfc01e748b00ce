/*
 * Holds an app-content component's data and loads it from PortalApi using the cached enterprise id
 * and this component's id. On success it stores the returned AppContentData and marks the
 * component complete; on failure it marks it failed. Both cases redraw the item at
 * getPositionInPortal. A reload also notifies an optional child listener, but only after a load
 * has succeeded.
 */
package com.android.ayplatform.activity.portal.componentdata;

import android.content.Context;

import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.basecomponent.ComponentStatus;
import com.android.altano.activity.portal.data.AppContentData;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

public class AppContentComponentData extends BaseComponentData {

    private AppContentData appContentData;
    /**
     * Set on the first successful load and never reset. Once set, later reloads reach the child
     * listener.
     */
    private boolean isLoadFirst = false;
    private int selectTabPosition = 0;
    private OnReloadChildDataListener mOnReloadChildDataListener;

    @Override
    public void loadFromUI(Context context, ComponentAdapter adapter, int position) {
        loadData(adapter);
    }

    public AppContentData getAppContentData() {
        return appContentData;
    }

    public void setAppContentData(AppContentData appContentData) {
        this.appContentData = appContentData;
    }

    public int getSelectTabPosition() {
        return selectTabPosition;
    }

    public void setSelectTabPosition(int selectTabPosition) {
        this.selectTabPosition = selectTabPosition;
    }

    private void loadData(ComponentAdapter adapter) {
        String ent_id = (String) CacheManager.get("CacheKey_USER_ENT_ID");
        // Unlike loadFromUI's position argument, getPositionInPortal is read when the response
        // arrives, so it reflects where the item sits at that moment.
        PortalApi.loadAppContent(ent_id,getComponentId(), new AyResponseCallback<AppContentComponentData>() {
            @Override
            public void onSuccess(AppContentComponentData appContentComponentData) {
                super.onSuccess(appContentComponentData);
                isLoadFirst = true;
                // A failure leaves the previous appContentData in place, so a card that loaded
                // before still holds its old data.
                appContentData = appContentComponentData.getAppContentData();
                setState(ComponentStatus.STATE_COMPLETE);
                adapter.notifyItemChanged(getPositionInPortal());
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                setState(ComponentStatus.STATE_FAILED);
                adapter.notifyItemChanged(getPositionInPortal());
            }
        });
    }

    @Override
    public void onReLoadData(ComponentAdapter adapter) {
        super.onReLoadData(adapter);
        // After the base reload, children are told to reload only when a first load has succeeded
        // and a listener is set.
        if (isLoadFirst && mOnReloadChildDataListener != null) {
            mOnReloadChildDataListener.onReload();
        }
    }

    public void setOnReloadChildDataListener(OnReloadChildDataListener listener) {
        this.mOnReloadChildDataListener = listener;
    }

    public interface OnReloadChildDataListener {
       void onReload();
    }
}
