package com.galveza.component.selectText.router;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The page router under the name the Flutter bridge uses: ARouter.
 */
public class RouterManager {

    public static ARouter getInstance() {
        // Returns exactly what PageRouter.getInstance() returns.
        return ARouter.getInstance();
    }
}
