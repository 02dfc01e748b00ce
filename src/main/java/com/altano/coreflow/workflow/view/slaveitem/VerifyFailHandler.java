/*
 * Shows a field verification failure through FieldVerifyHelper and returns false, which
 * SlaveItemVerifier emits so that later steps see the item did not pass.
 */
package com.altano.coreflow.workflow.view.slaveitem;

import com.altano.coreflow.entity.NodeVerifyFail;
import com.altano.coreflow.info.view.FieldVerifyHelper;

import io.reactivex.functions.Function;

public class VerifyFailHandler implements Function<NodeVerifyFail, Boolean> {
    public VerifyFailHandler(SlaveItemVerifier slaveItemVerifier) {
    }

    @Override
    public Boolean apply(NodeVerifyFail nodeVerifyFail) {
        FieldVerifyHelper.showVerifyFail(nodeVerifyFail);
        return false;
    }
}
