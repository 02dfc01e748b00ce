/*
 * Holds the message and status that HttpResponse.onErrorMap reads from an error JSON body.
 */
package com.altano.network;

public class HttpExceptionResponse {

    public String message;
    public int status;
}
