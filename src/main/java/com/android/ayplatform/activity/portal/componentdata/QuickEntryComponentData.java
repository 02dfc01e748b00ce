/*
 * Loads a quick-entry component's data from PortalApi with the cached enterprise id and this
 * component's id. It stores the result and marks the component complete, or clears the stored data
 * and marks it failed. The first load redraws the position it was given; a reload requests again
 * and redraws at getPositionInPortal.
 */
package com.android.ayplatform.activity.portal.componentdata;

import android.content.Context;

import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.basecomponent.ComponentStatus;
import com.android.altano.activity.portal.data.QuickEntryData;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

public class QuickEntryComponentData extends BaseComponentData {

    private QuickEntryData quickEntryData;

    @Override
    public void loadFromUI(Context context, ComponentAdapter adapter, int position) {
        loadData(adapter, position);
    }

    public QuickEntryData getQuickEntryData() {
        return quickEntryData;
    }

    public void setQuickEntryData(QuickEntryData quickEntryData) {
        this.quickEntryData = quickEntryData;
    }

    @Override
    public void onReLoadData(ComponentAdapter adapter) {
        super.onReLoadData(adapter);
        // The position is read at reload time, so it follows the item if it has moved since the
        // first load.
        loadData(adapter, getPositionInPortal());
    }

    private void loadData(ComponentAdapter adapter, int position) {
        String ent_id = (String) CacheManager.get("CacheKey_USER_ENT_ID");
        PortalApi.loadQuickEntry(ent_id,getComponentId(), new AyResponseCallback<QuickEntryData>() {

            @Override
            public void onSuccess(QuickEntryData quickEntryData) {
                super.onSuccess(QuickEntryComponentData.this.quickEntryData);
                QuickEntryComponentData.this.quickEntryData = quickEntryData;
                setState(ComponentStatus.STATE_COMPLETE);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // Unlike most components here, a failure clears the stored data to null, so the
                // card no longer holds its previous entries.
                QuickEntryComponentData.this.quickEntryData = null;
                setState(ComponentStatus.STATE_FAILED);
                adapter.notifyItemChanged(position);
            }
        });

    }
}
