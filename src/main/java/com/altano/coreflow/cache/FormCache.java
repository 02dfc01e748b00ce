package com.altano.coreflow.cache;

import java.util.List;

public class FormCache {
    public static List get() {
        return null;
    }

}
