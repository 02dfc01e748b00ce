package com.galveza.component_login.data;

/**
 * The server's answer to "which user holds this third-party openId": an empty userId (or the text
 * "false") means nobody; sign must go back with the bind request.
 */
public class OauthUidByOpenId {
    private String sign;
    private String userId;
    private String openid;
    private String nickname;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The older screens call the same value uid.
     */
    public String getUid() {
        return userId;
    }

    /**
     * uid and userId share one field, so whichever setter runs last sets both getters.
     */
    public void setUid(String uid) {
        this.userId = uid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
