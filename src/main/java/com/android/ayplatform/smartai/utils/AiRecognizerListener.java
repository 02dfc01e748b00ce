/*
 * A speech recognition listener that only logs the start of speech, the end of speech and errors
 * under the "ai_debug" tag. Volume, result and event callbacks have empty bodies, so recognized
 * text is not delivered through this class unless a subclass overrides onResult.
 */
package com.android.ayplatform.smartai.utils;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class AiRecognizerListener implements RecognizerListener {
    @Override
    public void onVolumeChanged(int volume, byte[] data) {
    }

    @Override
    public void onBeginOfSpeech() {
        Log.i("ai_debug", "语音 => onBeginOfSpeech:");
    }

    @Override
    public void onEndOfSpeech() {
        Log.i("ai_debug", "语音 => onEndOfSpeech:");
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
    }

    @Override
    public void onError(SpeechError speechError) {
        // The error is logged through its string form.
        Log.i("ai_debug", "语音 => onError:" + speechError);
        speechError.getPlainDescription(true);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
