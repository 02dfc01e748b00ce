package com.galveza.messagecenter.models;

/**
 * 一条评论：评论人、内容、时间、头像。
 */
public class MessageCommentItem {
    /**
     * All fields are strings as received, with no defaults, so each is null when absent.
     */
    private String id;
    private String modifer;
    private String modiferName;
    private String msg;
    /**
     * Kept as text; nothing here parses it or sorts by it.
     */
    private String lastModified;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModifer() {
        return modifer;
    }

    public void setModifer(String modifer) {
        this.modifer = modifer;
    }

    public String getModiferName() {
        return modiferName;
    }

    public void setModiferName(String modiferName) {
        this.modiferName = modiferName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
