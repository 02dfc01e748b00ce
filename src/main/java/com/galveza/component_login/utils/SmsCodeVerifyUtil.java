package com.galveza.component_login.utils;

import android.text.TextUtils;

public class SmsCodeVerifyUtil {

    /**
     * 验证码需达到正则限制
     * 目前为6位数字
     * @param smsCode 验证码
     * @return 是否为6位数字
     */
    public static boolean codeRegexLimit(String smsCode){
        if (TextUtils.isEmpty(smsCode)) return  false;
        return  smsCode.matches("^\\d{6}$");
    }
}
