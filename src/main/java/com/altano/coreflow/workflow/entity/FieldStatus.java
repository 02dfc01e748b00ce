/*
 * Integer codes for a field's state: editable, new, read-only or QR-code scanning.
 */
package com.altano.coreflow.workflow.entity;

/**
 * 工单的状态
 */


public class FieldStatus {
    public static final int STATUS_EDIT=0;//可编辑
    public static final int STATUS_NEW=1; //代表新建
    public static final int STATUS_VIEW=2;//不可编辑
    public static final int STATUS_SCAN_QRCODE=3;
}
