package com.galveza.messagecenter.models;

/**
 * @ 某人前的权限检查（api/comments/access）：回答里 "cannot" 列出看不到这条记录的人。
 */
public class InfoAccess {

    /**
     * One person in the access answer, by id and real name; either may be null.
     */
    public static class UserAccessBean {
        private String userId;
        private String realName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
