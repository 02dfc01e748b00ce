package com.galveza.baseview;

/**
 * The activity stack under the name the baseview callers use: the same stack as
 * com.altano.appresource.AppManager.
 */
public class BaseViewManager extends com.altano.appresource.AppManager {

    protected BaseViewManager() {
    }

    /**
     * Returns the base class's shared stack, the same object as
     * com.altano.appresource.AppManager's.
     */
    public static com.altano.appresource.AppManager getInstance() {
        return getAppManager();
    }
}
