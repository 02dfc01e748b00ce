package com.altano.appresource.speechtotext;

import android.content.Context;
import android.os.Bundle;

import com.altano.appresource.util.speech.SpeechResultParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * Turns a recorded voice file into text with the speech recognizer (the chat's "to text" on a voice
 * message): the recognizer reads the file instead of the microphone, the pieces of its result are
 * joined, and the callback gets the whole text (or an error) once.
 */
public class SpeechToTextUtil {

    private final SpeechRecognizer recognizer;

    public SpeechToTextUtil(Context context) {
        // The init code is ignored. A failed start shows up instead as the non-zero return of
        // startListening.
        recognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
            }
        });
    }

    public void recognize(String filePath, final SpeechToTextCallback callback) {
        // Clearing "params" first resets earlier settings, so each call starts from the same
        // parameters.
        recognizer.setParameter("params", null);
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("result_type", "json");
        // -2: the audio comes from the file named by asr_source_path.
        recognizer.setParameter("audio_source", "-2");
        recognizer.setParameter("asr_source_path", filePath);
        // A new builder on every call, so pieces from one file are never joined with another's.
        final StringBuilder text = new StringBuilder();
        int code = recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                // Pieces are appended in arrival order. The callback fires only with the last one.
                text.append(SpeechResultParser.parse(result.getResultString()));
                if (isLast) {
                    callback.onResult(new SpeechToTextCallback.SpeechToTextResult(false, text.toString()));
                }
            }

            @Override
            public void onError(SpeechError error) {
                // An error is reported in place of a result, and any text gathered so far is not
                // passed on.
                callback.onResult(new SpeechToTextCallback.SpeechToTextResult(true, error.getPlainDescription(true)));
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
        // A non-zero code means listening did not start. The caller hears of it at once as "error
        // " plus the code.
        if (code != 0) {
            callback.onResult(new SpeechToTextCallback.SpeechToTextResult(true, "error " + code));
        }
    }

    public void release() {
        // Any recognition still running is cancelled before the recognizer is destroyed. The
        // instance cannot recognise afterwards.
        recognizer.cancel();
        recognizer.destroy();
    }
}
