/*
 * Holds one work-circle notice as a plain bean with no logic; each value is returned exactly as it
 * was set and is null until then.
 */
package com.altano.appresource.entity;

/**
 * A work-circle notice: who praised or commented (operate PRAISE or COMMENT) on which post (pi), when, and
 * what they wrote.
 */
public class MessageItem {

    private String id;
    private String sendUserName;
    private String avatar;
    /**
     * operate is a free string; nothing here limits it to PRAISE or COMMENT, so callers comparing
     * it must handle any other value or null.
     */
    private String operate;
    private String content;
    /**
     * createTime is kept as the string received and is not parsed into a date here.
     */
    private String createTime;
    /**
     * pi is referenced by its fully qualified type rather than imported, and it stays null until
     * set.
     */
    private com.galveza.db.entity.PostItem pi;

    public MessageItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public com.galveza.db.entity.PostItem getPi() {
        return pi;
    }

    public void setPi(com.galveza.db.entity.PostItem pi) {
        this.pi = pi;
    }

}
