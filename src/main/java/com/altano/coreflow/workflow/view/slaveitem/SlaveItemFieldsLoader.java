package com.altano.coreflow.workflow.view.slaveitem;

import android.text.TextUtils;

import com.altano.coreflow.inter.FlowHost;
import com.altano.coreflow.proce.interfImpl.FlowDataImpl;
import com.galveza.flowbase.model.field.Field;

import h.a.e0.n_2;
import h.a.r;

import java.util.List;

public class SlaveItemFieldsLoader implements n_2<Boolean, r<Boolean>> {
    public final FlowSlaveItemView view;

    public SlaveItemFieldsLoader(FlowSlaveItemView flowSlaveItemView) {
        this.view = flowSlaveItemView;
    }

    @Override
    public r<Boolean> apply(Boolean bool) {
        // A false input skips loading and is passed on unchanged, as is a list whose first field
        // has no table id.
        if (bool.booleanValue()) {
            List<Field> fields = this.view.slaveItem.fields;
            // Only load when the first field belongs to a table
            if (!TextUtils.isEmpty(fields != null && !fields.isEmpty() ? fields.get(0).getTable_id() : null)) {
                // A missing master record id is sent as "-1" instead of an empty value.
                String str = "-1";
                if (!TextUtils.isEmpty(this.view.slaveItem.getMasterRecordId())) {
                    str = this.view.slaveItem.getMasterRecordId();
                }
                // The host context must implement FlowHost; the load result itself is discarded
                // and replaced with true.
                return FlowDataImpl.loadSlaveData(((FlowHost) this.view.getContext()).getEntId(), str, fields).D(new TrueResultMapper(this));
            }
        }
        return r.C(bool);
    }
}
