package com.altano.coreflow.cache;

public class DatasourceCache {
    public static String get() {
        return null;
    }

}
