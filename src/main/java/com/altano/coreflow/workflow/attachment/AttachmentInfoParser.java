package com.altano.coreflow.workflow.attachment;

import android.text.TextUtils;

/**
 * Reads an attachment as an attachment field stores it: "fileId_name", optionally under its
 * space, "space-entId/fileId_name" (an attachment of another enterprise).
 */
public class AttachmentInfoParser {
    private static final String SPACE = "space-";

    /** "fileId_name": the part after the last "/". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        // For example, "space-e1/f9_a.pdf" gives "f9_a.pdf", and null gives "".
        return slash < 0 ? path : path.substring(slash + 1);
    }

    /** The enterprise of a "space-entId/..." path; "" for the user's own. */
    public static String getEntId(String path) {
        if (path == null || !path.startsWith(SPACE)) {
            return "";
        }
        int slash = path.indexOf('/');
        // For example, "space-e1/f9_a.pdf" gives "e1", while "space-e1" without a slash gives "".
        return slash < 0 ? "" : path.substring(SPACE.length(), slash);
    }

    /** The id before the first "_" of the file name; "" when there is none. */
    public static String getFileId(String path) {
        String name = getFileName(path);
        // The first underscore is used, so "f9_my_file.pdf" gives "f9". A name without "_" gives
        // "".
        int underscore = name.indexOf('_');
        return TextUtils.isEmpty(name) || underscore < 0 ? "" : name.substring(0, underscore);
    }

}
