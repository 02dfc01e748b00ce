// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), whose IJK/ffmpeg native player no registry
// serves and the JVM cannot run: only the members the app calls. It plays nothing; it keeps the
// stream URL and the player options it was handed so a run or test can see them.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static GSYVideoManager instance;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        // Only kept here; the library applies these at the next prepare.
        this.optionModelList = optionModelList;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    /** Stops every player; the stand-in has none running. */
    public static void releaseAllVideos() {
    }

    /** True when a full-screen window was closed; the stand-in never opens one. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
