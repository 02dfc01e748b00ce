package com.altano.coreflow.info.helper;

public class SlaveItemManager {
    public static Object getInstance() {
        return null;
    }

}
