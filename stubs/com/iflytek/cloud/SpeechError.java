// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves and whose
// engine is native. Written from the callers: no audio is recorded and nothing is recognised;
// an error with its code and description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + errorCode + ")" : getMessage();
    }
}
