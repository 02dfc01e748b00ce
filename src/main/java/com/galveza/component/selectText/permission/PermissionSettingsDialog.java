package com.galveza.component.selectText.permission;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * The same settings dialog as SettingsDialog, under the name the dashboard uses.
 */
public class PermissionSettingsDialog {

    /**
     * Adds nothing to AppSettingsDialog.Builder; it builds and shows the same dialog as
     * SettingsDialog.
     */
    public static class Builder extends AppSettingsDialog.Builder {
        public Builder(Fragment fragment) {
            super(fragment);
        }
    }
}
