/*
 * Builds views from saved state and reports whether editing is allowed.
 */
package com.altano.coreflow.info.contract;

import android.os.Bundle;

public interface InfoPageHost {
    public void initView(Bundle savedInstanceState);
    public boolean isEditable();
}
