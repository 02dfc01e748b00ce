/*
 * Declares five constants; Java allows the trailing comma after CASH.
 */
package com.galveza.component_agricultural_trade.entity;

public enum PayMethod {
    ALIPAY,
    WECHATPAY,
    ALIPAY_CODE,
    WECHATPAY_CODE,
    CASH,
}
