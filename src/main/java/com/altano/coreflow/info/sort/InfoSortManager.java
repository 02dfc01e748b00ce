package com.altano.coreflow.info.sort;

public class InfoSortManager {
    public static Object getInstance() {
        return null;
    }

}
