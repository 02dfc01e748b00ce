/*
 * Stores one like as a DBFlow row in AyDatabase, keyed by the post id and the liking user's id,
 * with the liker's display name beside them. BaseModel supplies the save and delete calls, and
 * Serializable lets a Praise be passed between screens.
 */
package com.galveza.db.entity;

import com.galveza.db.AyDatabase;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A like on a work-circle post.
 */
@Table(database = AyDatabase.class)
public class Praise extends BaseModel implements Serializable {

    /**
     * postId and userId together form a composite primary key, so the table holds at most one row
     * for each post-and-user pair.
     */
    @PrimaryKey
    private String postId;
    @PrimaryKey
    private String userId;
    private String userName;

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
}
