/*
 * Stand-in for the short-video player bundled in the RongCloud Sight module
 * (io.rong.sight.player.EasyVideoPlayer): no registry serves it. Written from the project's callers.
 */
package io.rong.sight.player;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

/** A video view; the stand-in keeps the source and the play state, it decodes nothing. */
public class EasyVideoPlayer extends FrameLayout {
    private Uri source;
    private boolean playing;

    public EasyVideoPlayer(Context context) {
        super(context);
    }

    public void setSource(Uri source) { this.source = source; }

    public Uri getSource() { return source; }

    public void start() { playing = true; }

    public void pause() { playing = false; }

    public boolean isPlaying() { return playing; }
}
