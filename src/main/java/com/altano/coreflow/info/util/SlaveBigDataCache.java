/*
 * Lazily created shared store for slave records and slave items, each keyed by an Integer, plus
 * one list of node fields. A put overwrites any entry under the same key, and a get returns null
 * for an unknown key. putNodeFields swaps the list contents, so references obtained earlier from
 * getNodeFields see the update. clear empties all three at once.
 */
package com.altano.coreflow.info.util;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlaveBigDataCache {
    private static SlaveBigDataCache cache = null;
    private Map<Integer, Slave> slaveMap = null;
    private Map<Integer, SlaveItem> slaveItemMap = null;
    private List<Field> fields = null;

    private SlaveBigDataCache() {
        slaveMap = new HashMap<>();
        slaveItemMap = new HashMap<>();
        fields = new ArrayList<>();
    }

    public static SlaveBigDataCache getInstance() {
        if (cache == null)
            cache = new SlaveBigDataCache();

        return cache;
    }

    public void putSlave(Integer key, Slave slave) {
        slaveMap.put(key, slave);
    }

    public Slave getSlave(Integer key) {
        return slaveMap.get(key);
    }

    public void putSlaveItem(Integer key, SlaveItem slaveItem) {
        slaveItemMap.put(key, slaveItem);
    }

    public SlaveItem getSlaveItem(Integer key) {
        return slaveItemMap.get(key);
    }

    /**
     * Clears before copying, so a null argument leaves the list empty and then throws.
     */
    public void putNodeFields(List<Field> nodeFields) {
        fields.clear();
        fields.addAll(nodeFields);
    }

    public List<Field> getNodeFields() {
        return fields;
    }

    public void clear() {
        slaveMap.clear();
        slaveItemMap.clear();
        fields.clear();
    }

}
