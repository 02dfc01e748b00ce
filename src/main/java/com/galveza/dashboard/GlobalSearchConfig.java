package com.galveza.dashboard;

/**
 * How the dashboard opens the global search page: the enter animation it passes.
 */
final class GlobalSearchConfig {
    /**
     * An animation resource id, read under the name its callers use.
     */
    static final int defaultConfig = R.anim.search_in;

    private GlobalSearchConfig() {
    }
}
