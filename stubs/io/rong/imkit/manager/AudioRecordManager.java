/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.manager;

public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private int maxVoiceDuration = 60;

    public static AudioRecordManager getInstance() { return INSTANCE; }

    public int getMaxVoiceDuration() { return maxVoiceDuration; }

    public void setMaxVoiceDuration(int seconds) { maxVoiceDuration = seconds; }
}
