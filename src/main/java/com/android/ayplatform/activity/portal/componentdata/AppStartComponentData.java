/*
 * Deprecated app-start component data. loadFromUI requests an item list and a count from PortalApi
 * with the cached enterprise id and this component's id. It then marks the component complete or
 * failed and redraws the item at the position passed in.
 */
package com.android.ayplatform.activity.portal.componentdata;

import android.content.Context;

import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.basecomponent.ComponentStatus;
import com.android.altano.activity.portal.data.AppStartItem;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 该组件已废弃
 *
 */

@Deprecated
public class AppStartComponentData extends BaseComponentData {
    private int count = 0;
    private List<AppStartItem> data = new ArrayList<>();

    @Override
    public void loadFromUI(Context context, ComponentAdapter adapter, int position) {
        String ent_id = CacheManager.get("CacheKey_USER_ENT_ID");
        PortalApi.loadAppStart(ent_id,getComponentId(), new AyResponseCallback<AppStartComponentData>() {
            @Override
            public void onSuccess(AppStartComponentData appStartComponentData) {
                super.onSuccess(appStartComponentData);
                // The existing list is cleared and refilled in place, so anyone holding the list
                // from getData sees the new items; setData replaces the list instead. The response
                // must carry a non-null list, because addAll of null throws.
                AppStartComponentData.this.data.clear();
                AppStartComponentData.this.data.addAll(appStartComponentData.getData());
                AppStartComponentData.this.setCount(appStartComponentData.getCount());
                AppStartComponentData.this.setState(ComponentStatus.STATE_COMPLETE);
                // Uses the position captured when loadFromUI was called, not the item's position
                // when the response arrives.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // On failure the old items and count are kept.
                AppStartComponentData.this.setState(ComponentStatus.STATE_FAILED);
                adapter.notifyItemChanged(position);
            }
        });

    }

    public List<AppStartItem> getData() {
        return data;
    }

    public void setData(List<AppStartItem> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
