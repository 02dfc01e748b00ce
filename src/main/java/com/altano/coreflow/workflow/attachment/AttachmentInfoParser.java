package com.altano.coreflow.workflow.attachment;

public class AttachmentInfoParser {
    public static String getFileName(String p0) {
        return null;
    }

    public static String getEntId(String p0) {
        return null;
    }

    public static String getFileId(String p0) {
        return null;
    }

}
