package com.android.ayplatform.videolive.customcapture.exceptions;

import java.io.IOException;

/**
 * IOException raised while setting up capture.
 */
public class SetupException extends IOException {

    private static final long serialVersionUID = 5408828566884638165L;

    /**
     * Instantiates a new setup exception.
     *
     * @param detailMessage the detail message
     */
    public SetupException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Instantiates a new setup exception.
     *
     * @param detailMessage the detail message
     * @param throwable     the throwable
     */
    public SetupException(String detailMessage, Throwable throwable) {
        // Unlike the one-argument form, this one adds a "SetupException: " prefix to the message.
        super("SetupException: " + detailMessage, throwable);
    }
}
