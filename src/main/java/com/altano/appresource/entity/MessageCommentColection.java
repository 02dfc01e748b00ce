package com.altano.appresource.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a message as the server sends them ({"status":200,"result":[...]}); each comment
 * is kept as the JSON object it came as.
 */
public class MessageCommentColection {

    private int status;
    private List<Object> result = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Object> getResult() {
        return result;
    }

    public void setResult(List<Object> result) {
        // Unlike the field's initial value, this setter keeps a null, so getResult can return null
        // afterwards.
        this.result = result;
    }
}
