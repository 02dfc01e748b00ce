/*
 * Callback pair: onLoad returns a loaded component data object of any subtype along with its
 * position, and tryAgain asks for a retry.
 */
package com.android.ayplatform.activity.portal.basecomponent;

public interface ComponentDataOnLoadListener {
        <T extends BaseComponentData> void onLoad(T data,int position);
        void tryAgain();
    }
