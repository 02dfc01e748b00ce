package com.altano.appresource.callback;

/**
 * Marks the sign-in screens: a forced sign-out does not send the user to sign-in again while one of
 * them is on top.
 */
public interface LoginMarkCallback {
}
