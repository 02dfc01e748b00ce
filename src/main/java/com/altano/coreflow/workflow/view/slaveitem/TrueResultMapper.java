package com.altano.coreflow.workflow.view.slaveitem;

import h.a.e0.n_2;

/**
 * Maps any result to true, so a finished slave data load always continues the chain as success.
 */
public class TrueResultMapper implements n_2<Boolean, Boolean> {
    public TrueResultMapper(SlaveItemFieldsLoader slaveItemFieldsLoader) {
    }

    @Override
    public Boolean apply(Boolean bool) {
        return Boolean.valueOf(true);
    }
}
