/*
 * Builds views from saved state and reports whether a line is shown.
 */
package com.altano.coreflow.info.contract;

import android.os.Bundle;

public interface ShowLineOption {
    public void initView(Bundle savedInstanceState);
    public boolean isShowLine();
}
