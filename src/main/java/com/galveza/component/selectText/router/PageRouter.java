package com.galveza.component.selectText.router;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The page router under the name the views use: ARouter.
 */
public class PageRouter {

    public static ARouter getInstance() {
        // The same ARouter singleton as Router and RouterManager, so routes registered once serve
        // all three.
        return ARouter.getInstance();
    }
}
