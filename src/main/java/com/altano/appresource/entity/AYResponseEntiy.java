package com.altano.appresource.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A response body kept whole, with its status, message and result read out when the body is a JSON
 * object. The status is not checked here.
 */
public class AYResponseEntiy {

    private final String body;
    private int status;
    private String msg;
    private Object result;

    public AYResponseEntiy(String body) {
        this.body = body;
        try {
            JSONObject object = JSON.parseObject(body);
            // parseObject gives null for an empty body. Then status stays 0 and msg and result
            // stay null.
            if (object != null) {
                // getIntValue yields 0 when status is absent, so 0 also means that no status was
                // sent.
                status = object.getIntValue("status");
                msg = object.getString("msg");
                result = object.get("result");
            }
        } catch (Exception ignored) {
            // not a JSON object: only the body is kept
        }
    }

    public String getBody() {
        return body;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }
}
