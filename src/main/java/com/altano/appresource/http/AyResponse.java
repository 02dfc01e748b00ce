package com.altano.appresource.http;

/**
 * The server's usual reply: {"status":200,"result":...,"msg":"..."}; result is a JSONObject or
 * JSONArray as fastjson reads it.
 */
public class AyResponse {

    public int status;
    /**
     * result must be checked for JSONObject or JSONArray before it is cast.
     */
    public Object result;
    public String msg;
}
