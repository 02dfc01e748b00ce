/*
 * Holds one comment as a row keyed by its own id and linked to its post only through the postId
 * string. When replyUserId and replyName are set, the comment answers that user. The fields are
 * private, so DBFlow reaches them through the getter and setter pairs. Because it is Serializable,
 * a list of comments can travel inside a PostItem, which writes that list with writeSerializable.
 */
package com.galveza.db.entity;

import com.galveza.db.AyDatabase;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A comment on a work-circle post, possibly a reply to another user.
 */
@Table(database = AyDatabase.class)
public class Comment extends BaseModel implements Serializable {

    @PrimaryKey
    private String id;
    /**
     * A plain column, not a declared foreign key, so the table itself does not tie this row to a
     * stored PostItem.
     */
    private String postId;
    private String userId;
    private String userName;
    private String avatar;
    private String content;
    private String replyUserId;
    private String replyName;
    /**
     * Kept as a String, so sorting by this column is textual and follows whatever format the value
     * was stored in.
     */
    private String replyTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }
}
