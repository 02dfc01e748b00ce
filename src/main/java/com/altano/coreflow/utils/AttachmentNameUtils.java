package com.altano.coreflow.utils;

/**
 * The name an image attachment is stored under: the file name without its "#@" index marker
 * (a picture named "12_a.png#@3" is the file "12_a.png").
 */
public class AttachmentNameUtils {
    public static String toImageName(String name) {
        if (name == null) {
            return "";
        }
        // Only the first "#@" counts, and everything after it is dropped.
        int marker = name.indexOf("#@");
        return marker < 0 ? name : name.substring(0, marker);
    }
}
