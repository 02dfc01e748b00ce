package com.galveza.component.selectText.routecenter;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;

/**
 * Fills a route's target in (ARouter's LogisticsCenter): throws when no page has the path.
 */
public class RouteCenter {

    public static void complete(Postcard postcard) {
        // Fills the postcard in place. Only the lookup happens here, no navigation.
        LogisticsCenter.completion(postcard);
    }
}
