/*
 * Describes a scanned QR code as a type string plus a data payload, and checks the type against
 * the fixed set of recognised values.
 */
package com.altano.appresource.entity;

import android.text.TextUtils;

public class QrcodeBean {

    public static final String TYPE_INFO_IDENTIFIER = "identifier";//扫码查看信息
    public static final String TYPE_INFO = "information";
    public static final String TYPE_LOGIN = "login";//扫码登陆
    public static final String TYPE_WORKFLOW = "workflow";//扫码查看指定工作流
    public static final String TYPE_WORKFLOW_DETAIL = "workflowDetail";//扫码查看指定工作流详情
    public static final String TYPE_PERSON_QRCODE = "person_info";//个人
    public static final String TYPE_GROUP_QRCODE = "group_info";//群
    private String type;
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns false for a null or empty type; otherwise the type must exactly match one of the
     * seven constants, case included, so "Login" fails while "login" passes.
     */
    public boolean isLegalType() {
        return !TextUtils.isEmpty(type) &&
                (type.equals(TYPE_LOGIN)
                        || type.equals(TYPE_INFO)
                        || type.equals(TYPE_INFO_IDENTIFIER)
                        || type.equals(TYPE_WORKFLOW)
                        || type.equals(TYPE_WORKFLOW_DETAIL)
                        || type.equals(TYPE_PERSON_QRCODE)
                || type.equals(TYPE_GROUP_QRCODE));

    }
}
