/*
 * Resolves the action once in the constructor and keeps it for every later handle call. A missing
 * or unsuitable class therefore costs one lookup, after which handle returns false.
 */
package com.altano.appresource.util;

import android.content.Context;

import com.altano.appresource.qrcode.IQRCodeAction;

/**
 * Hands a scanned code to the action class named by the caller (QRScanActivity). The class is
 * loaded by name and built with a Context or with no arguments; when it is an IQRCodeAction,
 * handle passes it the text. A class that is not in this build handles nothing.
 */
public class ActionImplProxy {
    private final IQRCodeAction action;

    public ActionImplProxy(Context context, String className) {
        this.action = load(context, className);
    }

    private static IQRCodeAction load(Context context, String className) {
        try {
            Class<?> type = Class.forName(className);
            Object instance;
            try {
                // A constructor taking a Context is preferred; the no-argument one is tried only
                // when that constructor does not exist.
                instance = type.getConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                instance = type.getConstructor().newInstance();
            }
            return instance instanceof IQRCodeAction ? (IQRCodeAction) instance : null;
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    /** True when an action took the text. */
    public boolean handle(String resultText) {
        return action != null && action.summitInfo(resultText);
    }
}
