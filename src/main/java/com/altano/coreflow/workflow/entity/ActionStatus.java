/*
 * Integer codes naming the edit, new and view action modes.
 */
package com.altano.coreflow.workflow.entity;

/**
 * 工单的状态
 */


public class ActionStatus {
    public static final int ACTION_EDIT=0;
    public static final int ACTION_NEW=1;
    public static final int ACTION_VIEW=2;
}
