package com.altano.coreflow.api;

import android.content.Context;

import com.galveza.flowbase.api.ICoreFlowService;

/**
 * The coreflow service other modules find through ARouter (/coreflow/api/flowService).
 */
public class CoreFlowServiceImpl implements ICoreFlowService {
    private Context context;

    @Override
    public void init(Context context) {
        // Keeps the context exactly as it is passed at initialisation.
        this.context = context;
    }
}
