package com.altano.appresource.entity;

import java.util.List;

/**
 * A page of work-circle posts: the posts and how many there are in all.
 */
public class PostList {

    /**
     * count is the total across all pages, while result holds only this page's posts, so its size
     * can be smaller than count.
     */
    private int count;
    private List<com.galveza.db.entity.PostItem> result;

    public PostList() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<com.galveza.db.entity.PostItem> getResult() {
        return result;
    }

    public void setResult(List<com.galveza.db.entity.PostItem> result) {
        this.result = result;
    }

}
