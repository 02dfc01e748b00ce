package com.galveza.fileimage;

/**
 * The file-and-image module's view ids under the names its screens use.
 */
public final class FileImageViewIds {
    /**
     * Aliases the generated view id so other code can refer to it by this name.
     */
    public static final int photo_view = R.id.photo_view;

    private FileImageViewIds() {
    }
}
