package com.galveza.component.selectText.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The page router with services by type: ARouter's build and navigation(Class).
 */
public class Router {

    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public <T> T getService(Class<? extends T> service) {
        // Finds the provider by its type. ARouter gives null when none is registered, so callers
        // check the result.
        return ARouter.getInstance().navigation(service);
    }
}
