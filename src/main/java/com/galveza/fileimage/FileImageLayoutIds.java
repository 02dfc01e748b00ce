package com.galveza.fileimage;

/**
 * The file-and-image module's layouts under the names its screens use.
 */
public final class FileImageLayoutIds {
    /**
     * Aliases the generated layout id so other code can refer to it by this name.
     */
    public static final int simple_pic_view = R.layout.simple_pic_view;

    private FileImageLayoutIds() {
    }
}
