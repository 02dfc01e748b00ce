/*
 * Stand-in for com.wkjack.rxresultx (RxResultX, not served by any registry): the callback that
 * receives a started screen's result. Written from the callers; members they use only.
 */
package com.wkjack.rxresultx;

public interface RxResultCallback {

    void onResult(RxResultInfo info);
}
