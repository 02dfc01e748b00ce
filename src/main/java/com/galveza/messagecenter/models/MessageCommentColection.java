package com.galveza.messagecenter.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个应用实例下的评论串（api/comments/msg 的回答）。
 */
public class MessageCommentColection {
    private int status;
    /**
     * Starts empty, so getResult is non-null unless setResult(null) is called.
     */
    private List<MessageCommentItem> result = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MessageCommentItem> getResult() {
        return result;
    }

    public void setResult(List<MessageCommentItem> result) {
        this.result = result;
    }
}
