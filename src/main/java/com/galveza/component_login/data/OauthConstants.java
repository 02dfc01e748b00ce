/*
 * Public string constants for DingTalk and QiYeWeiXin login: a DingTalk app id plus the QiYeWeiXin
 * app id, schema and agent id.
 */
package com.galveza.component_login.data;

public class OauthConstants {
    public static final String DingTalkAppId = "YOUR_DINGTALK_APP_ID";
    public static final String QiYeWeiXinAppId = "YOUR_QIYEWEIXIN_APP_ID";
    public static final String QiYeWeiXinSchema = "YOUR_QIYEWEIXIN_SCHEMA";
    public static final String QiYeWeiXinAgentId = "YOUR_QIYEWEIXIN_AGENT_ID";
}
