package com.xinlan.imageeditlibrary.editimage.simple.listener;

/**
 * What the editor's host asks of the open tool.
 */
public interface FragmentCallback {
    /** Back was pressed: true when the tool handled it (asked to drop unsaved strokes). */
    boolean onBackpress();

    /** True when the tool holds nothing unsaved. */
    boolean canCheck();
}
