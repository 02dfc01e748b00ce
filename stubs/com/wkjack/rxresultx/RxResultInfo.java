/*
 * Stand-in for com.wkjack.rxresultx (RxResultX, not served by any registry): a screen's result,
 * its result code and data intent. Written from the callers.
 */
package com.wkjack.rxresultx;

import android.content.Intent;

public class RxResultInfo {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public RxResultInfo(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
