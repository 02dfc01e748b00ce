package com.xinlan.imageeditlibrary.editimage.simple.listener;

import androidx.fragment.app.Fragment;

/**
 * The editor's host opens the tool that a main-menu item stands for.
 */
public interface OnMenuSelect {
    /**
     * The fragment is passed without arguments. The host sets "path" and "savePath" on it before
     * showing it.
     */
    void onMenuSelect(Fragment fragment);
}
