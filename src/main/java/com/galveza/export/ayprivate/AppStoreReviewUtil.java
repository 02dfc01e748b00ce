package com.galveza.export.ayprivate;

import com.altano.base.utils.ConfigUtil;

/**
 * Whether this build is in app-store review (config "during_review"; false when absent).
 */
public class AppStoreReviewUtil {

    /**
     * The instance holds no state; every call reads the config again, so a changed value shows up
     * at once.
     */
    private static final AppStoreReviewUtil INSTANCE = new AppStoreReviewUtil();

    public static AppStoreReviewUtil getInstance() {
        return INSTANCE;
    }

    public boolean isDuringReview() {
        return ConfigUtil.getBoolean("during_review", false);
    }
}
