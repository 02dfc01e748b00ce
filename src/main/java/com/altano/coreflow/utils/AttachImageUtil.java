/*
 * Classifies attachments by file extension for display and playback. extension cuts any "#@"
 * suffix and reads the lowercase text after the last dot. getIconRes maps that extension to a
 * drawable, and canPlay reuses that icon choice to decide whether a play button is offered.
 * getSavedPath and isDownloaded turn a URL's last path segment into a local file through
 * AttachUtil and check whether that file exists.
 */
package com.altano.coreflow.utils;

import com.altano.coreflow.R;
import com.altano.coreflow.util.AttachUtil;

import java.io.File;
import java.util.Locale;

/**
 * What an attachment is, by its file name's extension: the icon its row shows, whether it plays
 * (audio, video), and where a downloaded copy is kept.
 */
public class AttachImageUtil {

    static String extension(String name) {
        if (name == null) {
            return "";
        }
        // The "#@" marker and its index are cut first, so "report.PDF#@2" gives "pdf" rather than
        // "pdf#@2".
        int marker = name.indexOf("#@");
        if (marker >= 0) {
            name = name.substring(0, marker);
        }
        int dot = name.lastIndexOf('.');
        // A name without a dot gives an empty extension; Locale.ROOT keeps the lowercasing
        // independent of the device language.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static int getIconRes(String name) {
        switch (extension(name)) {
            case "doc":
            case "docx":
                return R.drawable.rc_file_icon_word;
            case "xls":
            case "xlsx":
            case "csv":
                return R.drawable.rc_file_icon_excel;
            case "ppt":
            case "pptx":
                return R.drawable.rc_file_icon_ppt;
            case "pdf":
                return R.drawable.rc_file_icon_pdf;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return R.drawable.rc_file_icon_picture;
            case "mp3":
            case "wav":
            case "amr":
            case "aac":
            case "m4a":
                return R.drawable.rc_file_icon_audio;
            case "mp4":
            case "avi":
            case "mov":
            case "3gp":
            case "mkv":
                return R.drawable.rc_file_icon_video;
            case "apk":
                return R.drawable.rc_file_icon_apk;
            case "txt":
                return R.drawable.rc_file_icon_file;
            // Unknown or empty extensions, including those from null names, fall back to the
            // generic icon.
            default:
                return R.drawable.rc_file_icon_else;
        }
    }

    /**
     * Gives the same result as getIconRes.
     */
    public static int getFileTypeIcon(String name) {
        return getIconRes(name);
    }

    public static int getFileIcon(String name) {
        return getIconRes(name);
    }

    /** Audio and video attachments get a play button. */
    public static boolean canPlay(String name) {
        // Playability follows the icon mapping, so adding an extension to the audio or video cases
        // also makes it playable.
        int icon = getIconRes(name);
        return icon == R.drawable.rc_file_icon_audio || icon == R.drawable.rc_file_icon_video;
    }

    /** Where the attachment is (or would be) saved on the device: its last path segment. */
    public static String getSavedPath(String url) {
        // A null url maps to an empty name; a url without '/' is used whole, since lastIndexOf
        // gives -1 and the substring then starts at 0.
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        return AttachUtil.getLocalAttach(name);
    }

    /**
     * Only checks that the file exists, not that its download finished.
     */
    public static boolean isDownloaded(String url) {
        return new File(getSavedPath(url)).exists();
    }
}
