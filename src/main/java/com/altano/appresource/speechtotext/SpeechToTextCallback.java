package com.altano.appresource.speechtotext;

/**
 * The end of a voice file's recognition (SpeechToTextUtil.recognize): called once, with the text or
 * an error.
 */
public interface SpeechToTextCallback {

    void onResult(SpeechToTextResult result);

    /**
     * error tells whether text is recognised speech or an error description. Both fields are fixed
     * at construction.
     */
    class SpeechToTextResult {
        private final boolean error;
        private final String text;

        /**
         * When error is true, text holds the recognizer's description, or "error " followed by the
         * start code.
         */
        public SpeechToTextResult(boolean error, String text) {
            this.error = error;
            this.text = text;
        }

        public boolean isError() {
            return error;
        }

        public String getText() {
            return text;
        }
    }
}
