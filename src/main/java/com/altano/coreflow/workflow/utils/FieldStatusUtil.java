package com.altano.coreflow.workflow.utils;

public class FieldStatusUtil {
    /**
     * Actions 0 and 1 map to the same status number; every other action, negative ones included,
     * maps to 2.
     */
    public static int getFieldStatusByAction(int action) {
        switch (action) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }
}
