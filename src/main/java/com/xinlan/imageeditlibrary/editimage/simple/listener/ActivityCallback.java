package com.xinlan.imageeditlibrary.editimage.simple.listener;

/**
 * What an editing tool asks of the editor's host.
 */
public interface ActivityCallback {
    /** The edited picture was saved: show it again from the output file. */
    void reloadImg();

    /** Close the tool and go back to the main menu. */
    void hideCurrentFragment();
}
