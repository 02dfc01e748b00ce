/*
 * Stand-in for the short-video player bundled in the RongCloud Sight module
 * (io.rong.sight.player.PlaybackVideoFragment): no registry serves it. Written from the project's callers.
 */
package io.rong.sight.player;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.Conversation;
import io.rong.message.SightMessage;

/** Plays a short video from a local path in an EasyVideoPlayer. */
public class PlaybackVideoFragment extends Fragment {
    private String videoPath;
    private EasyVideoCallback callback;
    private EasyVideoPlayer player;
    private int playBtnVisibility = View.VISIBLE;
    private boolean seekBarClickable = true;

    public static PlaybackVideoFragment newInstance(SightMessage sightMessage, String videoPath, String targetId,
                                                    Conversation.ConversationType type, boolean fromSightList, boolean sightListImageVisible) {
        PlaybackVideoFragment f = new PlaybackVideoFragment();
        // Only videoPath is kept; the message, target id, conversation type and both list flags
        // are ignored in this stub.
        f.videoPath = videoPath;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        player = new EasyVideoPlayer(inflater.getContext());
        if (videoPath != null) player.setSource(Uri.parse(videoPath));
        return player;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
            if (callback != null) callback.onStarted(player);
        }
    }

    public void setVideoCallback(EasyVideoCallback callback) { this.callback = callback; }

    public void pause() {
        if (player != null) {
            player.pause();
            if (callback != null) callback.onPaused(player);
        }
    }

    public String getVideoPath() { return videoPath; }

    /**
     * This setter and setSeekBarClickable only store their value; nothing in this stub shows a
     * play button or seek bar for them to affect.
     */
    public void setplayBtnVisible(int visibility) { playBtnVisibility = visibility; }

    public void setSeekBarClickable(boolean clickable) { seekBarClickable = clickable; }
}
