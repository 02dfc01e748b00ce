package com.galveza.baseview;

/**
 * The activity stack under its baseview name: the same stack as com.altano.appresource.AppManager.
 */
public class AppManager extends com.altano.appresource.AppManager {

    /**
     * The IM token of the signed-in user, kept once the chat login has fetched it.
     */
    public static String imToken;

    /**
     * Protected, so other packages can't create one; the stack lives in the base class.
     */
    protected AppManager() {
    }
}
