package com.altano.printlib.util;

/**
 * Receives a string the printer service returns (the printed length, for one).
 */
public interface PrinterCallback {

    /** What the last onReturnString gave, or "" before that. */
    String getResult();

    /**
     * Each call replaces the value that getResult returns.
     */
    void onReturnString(String result);
}
