/*
 * Acts as an RxJava step: when the incoming flag is true and the first of the slave item's fields
 * has a non-empty table id, it loads the item's slave data through FlowDataImpl and emits true
 * once the load yields a value. In every other case it re-emits the incoming flag unchanged. The
 * view's context must be a FlowHost, because the enterprise id is read from it.
 */
package com.altano.coreflow.workflow.view.slaveitem;

import com.altano.coreflow.workflow.view.FlowSlaveItemView;
import android.text.TextUtils;

import com.altano.coreflow.inter.FlowHost;
import com.altano.coreflow.proce.interfImpl.FlowDataImpl;
import com.altano.coreflow.workflow.core.models.Field;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

public class SlaveItemFieldsLoader implements Function<Boolean, Observable<Boolean>> {
    public final FlowSlaveItemView view;

    public SlaveItemFieldsLoader(FlowSlaveItemView flowSlaveItemView) {
        this.view = flowSlaveItemView;
    }

    @Override
    public Observable<Boolean> apply(Boolean bool) {
        if (bool) {
            List<Field> fields = this.view.slaveItem.fields;
            // Only load when the first field belongs to a table
            if (!TextUtils.isEmpty(fields != null && !fields.isEmpty() ? fields.get(0).getTable_id() : null)) {
                // Falls back to "-1" when the slave item has no master record id.
                String masterRecordId = "-1";
                if (!TextUtils.isEmpty(this.view.slaveItem.getMasterRecordId())) {
                    masterRecordId = this.view.slaveItem.getMasterRecordId();
                }
                return FlowDataImpl.loadSlaveData(((FlowHost) this.view.getContext()).getEntId(), masterRecordId, fields).map(new TrueResultMapper(this));
            }
        }
        return Observable.just(bool);
    }
}
