package com.altano.permission;

/**
 * Asked before a special permission is requested, with the data of the request: show the user why,
 * then call grant() to go on to the system screen or cancel() to give up.
 */
public interface PermissionRequestListener<T> {

    /**
     * Each call gets a new Result, and only its grant or cancel moves the request on.
     */
    void onRequest(T data, Result result);

    interface Result {

        void grant();

        void cancel();
    }
}
