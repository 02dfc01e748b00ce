/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.manager;

import android.content.Context;
import android.net.Uri;

/** Plays voice messages. The stand-in has no audio: a play starts and completes at once. */
public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private IAudioPlayListener listener;
    private Uri playingUri;

    public static AudioPlayManager getInstance() { return INSTANCE; }

    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        if (playingUri != null) stopPlay();
        this.listener = listener;
        playingUri = uri;
        if (listener != null) listener.onStart(uri);
        // Completes before returning, so isPlaying() is false afterward; the SDK completes when
        // playback ends.
        Uri done = playingUri;
        playingUri = null;
        if (listener != null) listener.onComplete(done);
    }

    public void stopPlay() {
        Uri uri = playingUri;
        playingUri = null;
        if (listener != null && uri != null) listener.onStop(uri);
    }

    public void setPlayListener(IAudioPlayListener listener) { this.listener = listener; }

    public Uri getPlayingUri() { return playingUri == null ? Uri.EMPTY : playingUri; }

    public boolean isPlaying() { return playingUri != null; }

    public boolean isInNormalMode(Context context) { return true; }

    public boolean isInVOIPMode(Context context) { return false; }
}
