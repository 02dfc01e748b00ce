/*
 * Serializable holder for third-party login settings: a top-level all flag plus a nested
 * OauthPlatform with one boolean per platform. Every field is a plain bean property with a getter
 * and setter and no logic, so unset booleans read false and data reads null until set.
 */
package com.galveza.component_login.data;

import java.io.Serializable;

public class OauthConfig implements Serializable {
    /**
     * Stored and returned as given; nothing here relates it to the per-platform flags held in
     * data.
     */
    private boolean all;
    private OauthPlatform data;

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public OauthPlatform getData() {
        return data;
    }

    public void setData(OauthPlatform data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an OauthConfig; its accessor names keep the
     * field spelling, such as isSina_weibo.
     */
    public static class OauthPlatform {
        private boolean qq;
        private boolean wechat;
        private boolean sina_weibo;
        private boolean dingtalk;
        private boolean feishu;
        private boolean qiyeweixin;

        public boolean isQq() {
            return qq;
        }

        public void setQq(boolean qq) {
            this.qq = qq;
        }

        public boolean isWechat() {
            return wechat;
        }

        public void setWechat(boolean wechat) {
            this.wechat = wechat;
        }

        public boolean isSina_weibo() {
            return sina_weibo;
        }

        public void setSina_weibo(boolean sina_weibo) {
            this.sina_weibo = sina_weibo;
        }

        public boolean isDingtalk() {
            return dingtalk;
        }

        public void setDingtalk(boolean dingtalk) {
            this.dingtalk = dingtalk;
        }

        public boolean isFeishu() {
            return feishu;
        }

        public void setFeishu(boolean feishu) {
            this.feishu = feishu;
        }

        public boolean isQiyeweixin() {
            return qiyeweixin;
        }

        public void setQiyeweixin(boolean qiyeweixin) {
            this.qiyeweixin = qiyeweixin;
        }
    }

}
