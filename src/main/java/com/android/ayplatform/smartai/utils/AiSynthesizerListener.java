/*
 * Implements every speech synthesis callback with an empty body. A subclass or anonymous instance
 * can then override only the callbacks it needs, such as onCompleted, and ignore progress,
 * buffering and pause events.
 */
package com.android.ayplatform.smartai.utils;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

public class AiSynthesizerListener implements SynthesizerListener {

    @Override
    public void onSpeakBegin() {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {

    }

    @Override
    public void onCompleted(SpeechError speechError) {

    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }
}
