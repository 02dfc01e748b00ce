/*
 * Loads the data behind one chart card. The component's data-source JSON is parsed into chart
 * sources, and the first source drives a ChartDataLoader request. The result is kept in
 * mChartsData with that source attached. The outcome is reported through setState (2 on success, 3
 * on failure) and through the inherited onComponentDataLoadListener, which a view sets before
 * calling loadData so it can receive the result.
 */
package com.galveza.qy_portal.componentdata;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.qy_portal.basecomponent.BaseComponentData;
import com.galveza.qy_portal.data.ChartDataSource;
import com.galveza.qy_portal.data.ChartsData;
import com.galveza.qy_portal.proce.interfImpl.ChartDataLoader;

import java.util.List;

public class ChartsComponentData extends BaseComponentData {
    /**
     * Holds the last successful result; it stays null until a load succeeds or setChartsData is
     * called.
     */
    private ChartsData mChartsData;

    public ChartsData getChartsData() {
        return mChartsData;
    }


    public void loadData() {

        List<ChartDataSource> chartDataSourceList = JSON.parseArray(getDataSource(), ChartDataSource.class);
        // A null or empty source list ends the call with no request and no listener callback, so
        // whatever state the caller set beforehand stays as it was.
        if(chartDataSourceList == null || chartDataSourceList.isEmpty()) {
            return;
        }
        // Only the first source is used; any further entries in the array are ignored.
        final ChartDataSource chartDataSource = chartDataSourceList.get(0);
        if(chartDataSource == null) {
            return;
        }
        // An empty entity id on the component falls back to the cached user entity id.
        String id = TextUtils.isEmpty(getEntId())?(String) Cache.get("CacheKey_USER_ENT_ID"):getEntId();
        ChartDataLoader.loadChartData(id, chartDataSource.getFromField(), chartDataSource.getId(), chartDataSource.getMode(), new AyResponseCallback<ChartsData>() {
            @Override
            public void onSuccess(ChartsData result) {
                super.onSuccess(result);
                setState(2);
                mChartsData = result;
                // The source travels with the result so the view can later read its id, mode,
                // fromField, app and module when opening the dashboard detail page.
                mChartsData.setChartDataSource(chartDataSource);

                if (onComponentDataLoadListener != null) {
                    onComponentDataLoadListener.onLoadSuccess(ChartsComponentData.this);
                }
            }

            @Override
            public void onFail(ApiException exception) {
                super.onFail(exception);
                setState(3);
                if (onComponentDataLoadListener != null) {
                    onComponentDataLoadListener.onLoadError(exception);
                }
            }
        });
    }

    public void setChartsData(ChartsData mChartsData) {
        this.mChartsData = mChartsData;
    }
}
