package com.altano.coreflow.utils;

public class AttachmentNameUtils {
    public static String toImageName(String p0) {
        return null;
    }

}
