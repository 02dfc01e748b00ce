package com.galveza.db.entity;

/**
 * The IM login token the server issued for a platform user, and their IM user id.
 */
public class IMToken {

    public String userid;
    public String token;
    public String imUserId;

    public IMToken() {
    }

    public IMToken(String userid, String token, String imUserId) {
        this.userid = userid;
        this.token = token;
        this.imUserId = imUserId;
    }
}
