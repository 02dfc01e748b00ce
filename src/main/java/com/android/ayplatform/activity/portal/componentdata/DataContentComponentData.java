/*
 * Deprecated data-content component that requests a single DataContentItem from PortalApi with the
 * cached enterprise id and this component's id. It then records the outcome as complete, empty or
 * failed and redraws the item at the given position.
 */
package com.android.ayplatform.activity.portal.componentdata;

import android.content.Context;

import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.basecomponent.ComponentStatus;
import com.android.altano.activity.portal.data.DataContentItem;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

/**
 * 该组件已废弃
 *
 */

@Deprecated
public class DataContentComponentData extends BaseComponentData {

    private DataContentItem data;

    @Override
    public void loadFromUI(Context context, ComponentAdapter adapter, int position) {
        String ent_id = CacheManager.get("CacheKey_USER_ENT_ID");
        PortalApi.loadDataContent(ent_id,getComponentId(), new AyResponseCallback<DataContentItem>() {
            @Override
            public void onSuccess(DataContentItem dataContentItem) {
                super.onSuccess(dataContentItem);
                // A successful call with a null body counts as empty. The stored item is cleared
                // and STATE_EMPTY_DATA is set, which shows the empty overlay rather than the
                // content.
                if (dataContentItem == null){
                    data = null;
                    setState(ComponentStatus.STATE_EMPTY_DATA);
                }else {
                    data = dataContentItem;
                    setState(ComponentStatus.STATE_COMPLETE);
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // A failure keeps whatever item was stored before.
                setState(ComponentStatus.STATE_FAILED);
                adapter.notifyItemChanged(position);
            }
        });

    }

    public DataContentItem getData() {
        return data;
    }

    public void setData(DataContentItem data) {
        this.data = data;
    }
}
