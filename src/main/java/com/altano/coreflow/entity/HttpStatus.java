/*
 * Built from an int status; the class holds no fields or methods.
 */
package com.altano.coreflow.entity;

public class HttpStatus {
    public HttpStatus(int status) {
    }

}
