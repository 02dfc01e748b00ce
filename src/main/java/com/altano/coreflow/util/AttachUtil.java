/*
 * Sorts attachment file names by extension and checks whether an attachment already exists in a
 * fixed folder under external storage. The media check combines the video and audio tests. The
 * download check builds the local path from that folder plus the raw name.
 */
package com.altano.coreflow.util;

import android.os.Environment;

import java.io.File;

public class AttachUtil {

    public static boolean isSupportMedia(String mAttName) {
        return isSupportVideo(mAttName) || isSupportAudio(mAttName);
    }

    public static boolean isSupportVideo(String mAttName) {
        String[] videos = {".mp4"};

        for (String extension : videos) {
            // The match is case-sensitive, so "clip.MP4" returns false, and a null name throws
            // NullPointerException.
            if (mAttName.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportAudio(String mAttName) {
        String[] audios = {".mp3"};

        for (String extension : audios) {
            if (mAttName.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断附件是否下载
     *
     * @param mAttName 附件名
     * @return true表示已下载
     */
    public static boolean isDownload(String mAttName) {
        File attach = new File(getLocalAttach(mAttName));
        if (attach.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 获得本地附件的完整路径
     *
     * @param attname
     * @return
     */
    public static String getLocalAttach(String attname) {
        return getLocalAttachDir() + attname;
    }

    /**
     * 获得本地保存附件的目录
     *
     * @return
     */
    public static String getLocalAttachDir() {
        // The directory string ends with a slash, so getLocalAttach can append the attachment name
        // directly.
        return Environment.getExternalStorageDirectory() + "/AY_Platform/fujian/";
    }
}
