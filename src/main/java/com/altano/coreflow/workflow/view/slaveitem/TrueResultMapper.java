/*
 * Maps every incoming Boolean to true, so SlaveItemFieldsLoader reports success whatever the load
 * emits.
 */
package com.altano.coreflow.workflow.view.slaveitem;

import io.reactivex.functions.Function;

public class TrueResultMapper implements Function<Boolean, Boolean> {
    public TrueResultMapper(SlaveItemFieldsLoader slaveItemFieldsLoader) {
    }

    @Override
    public Boolean apply(Boolean bool) {
        return true;
    }
}
