package com.altano.coreflow.api;

import android.content.Context;

import com.galveza.flowbase.api.IDataSourceService;

/**
 * The data-source service other modules find through ARouter (/coreflow/api/dataSourceService).
 */
public class DataSourceServiceImpl implements IDataSourceService {
    private Context context;

    @Override
    public void init(Context context) {
        // Keeps the context exactly as it is passed at initialisation.
        this.context = context;
    }
}
