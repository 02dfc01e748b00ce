/*
 * Callback contract that takes a result text and returns a boolean.
 */
package com.altano.appresource.qrcode;

public interface IQRCodeAction {
    boolean summitInfo(String resultText);
}
