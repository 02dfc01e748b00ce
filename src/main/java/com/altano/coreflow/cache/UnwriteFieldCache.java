package com.altano.coreflow.cache;

public class UnwriteFieldCache {
    public static String get() {
        return null;
    }

}
