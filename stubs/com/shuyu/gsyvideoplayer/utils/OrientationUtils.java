// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), whose IJK/ffmpeg native player no registry
// serves and the JVM cannot run: only the members the app calls. It plays nothing; it keeps the
// stream URL and the player options it was handed so a run or test can see them.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Turns the screen with the player; the stand-in only keeps whether it is enabled. */
public class OrientationUtils {
    private boolean enable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * This does nothing here; in GSYVideoPlayer it turns the screen between portrait and
     * landscape.
     */
    public void resolveByClick() {
    }

    public int backToProtVideo() {
        return 0;
    }

    public void releaseListener() {
    }
}
