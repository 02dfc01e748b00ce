package com.altano.appresource.http;

/**
 * The reply of the password and verification calls: {"status":200,"code":1000000,"msg":"..."}.
 */
public class PwResponse {

    /**
     * The public fields are bound by name, so renaming one stops it matching its key in the reply.
     */
    public int status;
    public int code;
    public String msg;
}
