package com.altano.coreflow.info.util;

public class CardFieldStore {
    public static Object getInstance() {
        return null;
    }

}
