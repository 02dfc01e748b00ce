/*
 * Checks the slave item's fields with FieldVerifyHelper and ignores the incoming flag, emitting
 * true when they pass. On failure it shows the failure details through VerifyFailHandler and emits
 * false.
 */
package com.altano.coreflow.workflow.view.slaveitem;

import com.altano.coreflow.workflow.view.FlowSlaveItemView;
import com.altano.base.httplib.Rx;
import com.altano.coreflow.entity.NodeVerifyFail;
import com.altano.coreflow.info.view.FieldVerifyHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class SlaveItemVerifier implements Function<Boolean, Observable<Boolean>> {
    public final FlowSlaveItemView view;

    public SlaveItemVerifier(FlowSlaveItemView flowSlaveItemView) {
        this.view = flowSlaveItemView;
    }

    @Override
    public Observable<Boolean> apply(Boolean bool) {
        // result[0] is the verify outcome, result[1] the failure details
        Object[] result = FieldVerifyHelper.verifyFields(this.view.slaveItem.fields);
        if ((Boolean) result[0]) {
            return Observable.just(true);
        }
        // The failure is shown on the main thread because it is a UI action, and emission then
        // moves back to an IO scheduler for the later steps of the chain.
        return Observable.just((NodeVerifyFail) result[1]).subscribeOn(Rx.createIOScheduler()).observeOn(AndroidSchedulers.mainThread()).map(new VerifyFailHandler(this)).observeOn(Rx.createIOScheduler());
    }
}
