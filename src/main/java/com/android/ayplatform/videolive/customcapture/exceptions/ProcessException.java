package com.android.ayplatform.videolive.customcapture.exceptions;

import java.io.IOException;

/**
 * IOException raised while processing captured data.
 */
public class ProcessException extends IOException {

    private static final long serialVersionUID = 7566826002677832701L;

    /**
     * Instantiates a new process exception.
     *
     * @param detailMessage the detail message
     */
    public ProcessException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Instantiates a new process exception.
     *
     * @param detailMessage the detail message
     * @param throwable     the throwable
     */
    public ProcessException(String detailMessage, Throwable throwable) {
        // Unlike the one-argument form, this one adds a "ProcessException: " prefix to the
        // message.
        super("ProcessException: " + detailMessage, throwable);
    }
}
