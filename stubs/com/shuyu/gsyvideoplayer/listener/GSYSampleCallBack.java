// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), whose IJK/ffmpeg native player no registry
// serves and the JVM cannot run: only the members the app calls. It plays nothing; it keeps the
// stream URL and the player options it was handed so a run or test can see them.
package com.shuyu.gsyvideoplayer.listener;

/** Player events; every method does nothing unless overridden. */
public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
