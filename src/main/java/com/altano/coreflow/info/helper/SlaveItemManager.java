package com.altano.coreflow.info.helper;

import com.altano.coreflow.workflow.core.models.SlaveItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Sub-table rows handed to their detail screens by id (a row is too large for the intent): the
 * list puts the row, the detail screen gets it.
 */
public class SlaveItemManager {
    /**
     * One store for the whole process. The lock keeps puts, gets and removes from several threads
     * consistent.
     */
    private static final SlaveItemManager INSTANCE = new SlaveItemManager();
    private final Map<Integer, SlaveItem> items = new HashMap<>();

    public static SlaveItemManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putSlaveItem(int id, SlaveItem item) {
        items.put(id, item);
    }

    public synchronized SlaveItem getSlaveItem(int id) {
        return items.get(id);
    }

    /**
     * Rows stay until they are removed. A put under the same id replaces the earlier row.
     */
    public synchronized void remove(int id) {
        items.remove(id);
    }
}
