/*
 * Translates the four known OAuth provider names, Wechat, QQ, Dingding and SinaWeibo, into a login
 * type code, a Chinese label or an English label. Each method returns any other name unchanged.
 */
package com.altano.appresource.util;

public class OauthUtil {

    /**
     * 通过 Oauth 类型获取第三方登录类型，未知类型原样返回
     */
    public static String getOauthType(String oauthType){
        String type = oauthType;
        // Matching is case-sensitive, so wechat or WECHAT are not mapped and come back exactly as
        // given.
        switch (oauthType) {
            case "Wechat":
                type = "wechat";
                break;
            case "QQ":
                type = "qq";
                break;
            case "Dingding":
                type = "dingtalk";
                break;
            case "SinaWeibo":
                type = "sina_weibo";
                break;
        }
        return type;
    }

    /**
     * 通过 Oauth 类型获取第三方登录类型,中文显示
     */
    public static String getOauthTypeCN(String oauthType){
        String type = oauthType;
        // Chinese display labels; QQ keeps its own name here and in the English mapping.
        switch (oauthType) {
            case "Wechat":
                type = "微信";
                break;
            case "QQ":
                type = "QQ";
                break;
            case "Dingding":
                type = "钉钉";
                break;
            case "SinaWeibo":
                type = "新浪微博";
                break;
        }
        return type;
    }

    /**
     * 通过 Oauth 类型获取第三方登录类型，英文显示
     */
    public static String getOauthTypeEnglish(String oauthType){
        String type = oauthType;
        // English display labels; SinaWeibo is shortened to Sina here, while the login type code
        // above is sina_weibo.
        switch (oauthType) {
            case "Wechat":
                type = "WeChat";
                break;
            case "QQ":
                type = "QQ";
                break;
            case "Dingding":
                type = "DingTalk";
                break;
            case "SinaWeibo":
                type = "Sina";
                break;
        }
        return type;
    }
}
