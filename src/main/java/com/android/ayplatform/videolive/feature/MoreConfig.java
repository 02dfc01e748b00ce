/*
 * Serializable holder of extra live-video options, with only a flash switch that starts off and
 * returns to off on reset.
 */
package com.android.ayplatform.videolive.feature;

import java.io.Serializable;

public class MoreConfig implements Serializable {
    private boolean mEnableFlash = false;

    public boolean isEnableFlash() {
        return mEnableFlash;
    }

    public void setEnableFlash(boolean mEnableFlash) {
        this.mEnableFlash = mEnableFlash;
    }

    public void reset() {
        mEnableFlash = false;
    }
}
