package com.galveza.export.globalsearch;

import com.galveza.export.RouterHelper;

public class GlobalSearchServiceUtil {

    /** Opens the search screen entering with the given animation (no exit animation). */
    public static void navigateGlobalSearchPageWithAnim(int enterAnim) {
        // Each argument is an animation resource id; 0 means no animation for that side.
        RouterHelper.build("/global_search/WorkBenchSearchWorkActivity").withTransition(enterAnim, 0).navigation();
    }
}
