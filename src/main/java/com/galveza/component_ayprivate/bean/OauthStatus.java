/*
 * Holds fastjson's parse of the third-party account status response. data carries one Platform per
 * service, and each Platform pairs an enabled flag with a bound nickname. The getter and setter
 * names, including getSina_weibo, match the JSON keys, which is how fastjson maps fields onto this
 * bean.
 */
package com.galveza.component_ayprivate.bean;

/**
 * Which third-party accounts are enabled (status) and bound (a nickname) for the user (fastjson
 * bean of {data: {qq, sina_weibo, wechat, dingtalk, feishu, qiyeweixin}}).
 */
public class OauthStatus {
    /**
     * Stays null when the response has no data object, so check it before reading any platform.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Each platform starts as an empty Platform, so a key missing from the response reads as
         * disabled with a null nickname instead of as null. A setter given null removes that
         * default.
         */
        private Platform qq = new Platform();
        private Platform sina_weibo = new Platform();
        private Platform wechat = new Platform();
        private Platform dingtalk = new Platform();
        private Platform feishu = new Platform();
        private Platform qiyeweixin = new Platform();

        public Platform getQq() {
            return qq;
        }

        public void setQq(Platform qq) {
            this.qq = qq;
        }

        public Platform getSina_weibo() {
            return sina_weibo;
        }

        public void setSina_weibo(Platform sina_weibo) {
            this.sina_weibo = sina_weibo;
        }

        public Platform getWechat() {
            return wechat;
        }

        public void setWechat(Platform wechat) {
            this.wechat = wechat;
        }

        public Platform getDingtalk() {
            return dingtalk;
        }

        public void setDingtalk(Platform dingtalk) {
            this.dingtalk = dingtalk;
        }

        public Platform getFeishu() {
            return feishu;
        }

        public void setFeishu(Platform feishu) {
            this.feishu = feishu;
        }

        public Platform getQiyeweixin() {
            return qiyeweixin;
        }

        public void setQiyeweixin(Platform qiyeweixin) {
            this.qiyeweixin = qiyeweixin;
        }
    }

    public static class Platform {
        private String nickname;
        /**
         * Defaults to false, so a platform with no status in the response counts as not enabled.
         */
        private boolean status;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
