package com.altano.coreflow.workflow.view.slaveitem;

import com.altano.base.httplib.Rx;
import com.altano.coreflow.entity.NodeVerifyFail;
import com.altano.coreflow.info.view.FieldVerifyHelper;

import h.a.a0.c.a;
import h.a.e0.n_2;
import h.a.r;

public class SlaveItemVerifier implements n_2<Boolean, r<Boolean>> {
    public final FlowSlaveItemView view;

    public SlaveItemVerifier(FlowSlaveItemView flowSlaveItemView) {
        this.view = flowSlaveItemView;
    }

    @Override
    public r<Boolean> apply(Boolean bool) {
        // result[0] is the verify outcome, result[1] the failure details
        Object[] result = FieldVerifyHelper.verifyFields(this.view.slaveItem.fields);
        // A passing verification emits true at once, without changing scheduler.
        if (((Boolean) result[0]).booleanValue()) {
            return r.C(Boolean.valueOf(true));
        }
        // The failure is shown on the main thread, then work returns to an IO scheduler for later
        // steps.
        return r.C((NodeVerifyFail) result[1]).Q(Rx.createIOScheduler()).E(a.a()).D(new VerifyFailHandler(this)).E(Rx.createIOScheduler());
    }
}
