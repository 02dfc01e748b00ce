/*
 * Loads a chart component's data. The component's data source string is parsed as a JSON array of
 * ChartDataSource entries, and only the first entry is used to request chart data from PortalApi.
 * On success the result is stored with that entry attached and the component is marked complete.
 * On failure it is marked failed. Either way the adapter redraws the given position.
 */
package com.android.ayplatform.activity.portal.componentdata;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.basecomponent.ComponentStatus;
import com.galveza.qy_portal.data.ChartDataSource;
import com.android.altano.activity.portal.data.ChartsData;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import java.util.List;

public class ChartsComponentData extends BaseComponentData {
    private ChartsData mChartsData;

    public ChartsData getChartsData() {
        return mChartsData;
    }

    public void setChartsData(ChartsData mChartsData) {
        this.mChartsData = mChartsData;
    }

    @Override
    public void loadFromUI(Context context, ComponentAdapter adapter, int position) {
        List<ChartDataSource> data = JSON.parseArray(getDataSource(), ChartDataSource.class);
        // With a null or empty array, or a null first item, no request is sent and the state is
        // left as it was.
        if (data != null && !data.isEmpty()) {
            //图表只有一项
            ChartDataSource item = data.get(0);
            if (item != null) {
                // The component's own enterprise id wins. The cached one is used only when it is
                // null or empty.
                String ent_id = TextUtils.isEmpty(getEntId()) ? (String) CacheManager.get("CacheKey_USER_ENT_ID") : getEntId();
                PortalApi.loadChartData(ent_id,item.getFromField(), item.getId(), item.getMode(), new AyResponseCallback<ChartsData>() {
                    @Override
                    public void onSuccess(ChartsData chartsData) {
                        super.onSuccess(chartsData);
                        setState(ComponentStatus.STATE_COMPLETE);
                        mChartsData = chartsData;
                        // The source entry is attached to the result so the view can read the
                        // chart's field, id and mode along with the data.
                        mChartsData.setChartDataSource(item);
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        setState(ComponentStatus.STATE_FAILED);
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        }
    }
}
