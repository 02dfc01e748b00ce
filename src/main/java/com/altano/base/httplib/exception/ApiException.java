package com.altano.base.httplib.exception;

/**
 * A failed request or a reply the app cannot use. {@code code} is the HTTP status for an HTTP
 * error, one of the codes below for other failures, or what the caller set; {@code message} is the
 * text a screen may show.
 */
public class ApiException extends Exception {
    /** Failure with no better description. */
    public static final int UNKNOWN = 1000;
    /** The server could not be reached. */
    public static final int NETWORK_ERROR = 1002;
    /** The server did not answer in time. */
    public static final int TIMEOUT = 1003;
    /** The reply could not be parsed. */
    public static final int PARSE_ERROR = 1004;

    /**
     * Stays UNKNOWN unless a constructor that takes a code sets it.
     */
    public int code = UNKNOWN;
    public String message;

    public ApiException() {
        // The no-argument form gives an empty message rather than null.
        this("");
    }

    public ApiException(String message) {
        super(message);
        this.message = message;
    }

    public ApiException(int code, String message) {
        this(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        this(code, message);
        initCause(cause);
    }

    /**
     * Returns the public field, so assigning message later changes what getMessage reports.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
