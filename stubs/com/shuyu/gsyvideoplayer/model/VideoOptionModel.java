// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), whose IJK/ffmpeg native player no registry
// serves and the JVM cannot run: only the members the app calls. It plays nothing; it keeps the
// stream URL and the player options it was handed so a run or test can see them.
package com.shuyu.gsyvideoplayer.model;

/** One player option: category (1 format, 4 player), name and value. */
public class VideoOptionModel {
    private final int category;
    private final String name;
    private final String valueString;
    private final int valueInt;

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.valueString = value;
        this.valueInt = 0;
    }

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.valueString = null;
        this.valueInt = value;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getValueString() {
        return valueString;
    }

    public int getValueInt() {
        return valueInt;
    }
}
