// Stand-in for the Umeng social SDK (share and third-party sign-in), which no registry serves.
// The platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("SinaWeibo"), WEIXIN("Wechat"), WEIXIN_CIRCLE("WechatMoments"), QQ("QQ"), QZONE("Qzone"), DINGTALK("Dingding"), FEISHU("feishu"),
    WXWORK("qiyeweixin");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
