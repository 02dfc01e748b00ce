package com.altano.coreflow.info.sort;

import com.altano.coreflow.info.model.InfoSort;

/**
 * The sort the user chose on the list screen, shared with the board and calendar views of the
 * same app while they are open; null means the server's order.
 */
public class InfoSortManager {
    /**
     * One instance for the process. getSort and setSort lock on it, so a view on another thread
     * sees the latest sort.
     */
    private static final InfoSortManager INSTANCE = new InfoSortManager();
    private InfoSort sort;

    public static InfoSortManager getInstance() {
        return INSTANCE;
    }

    public synchronized InfoSort getSort() {
        return sort;
    }

    public synchronized void setSort(InfoSort sort) {
        this.sort = sort;
    }
}
