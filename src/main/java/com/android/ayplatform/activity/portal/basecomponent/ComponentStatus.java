/*
 * State codes stored on component data with setState and turned into an overlay look by
 * BaseComponentView.setViewState.
 */
package com.android.ayplatform.activity.portal.basecomponent;

public interface ComponentStatus {
    int STATE_PRE_LOAD = 0;
    int STATE_LOADING = 1;
    int STATE_COMPLETE = 2;
    int STATE_FAILED = 3;
    int STATE_WARNING = 4;
    int STATE_NO_SUPPORT = 5;
    int STATE_EMPTY_DATA = 6;
}
