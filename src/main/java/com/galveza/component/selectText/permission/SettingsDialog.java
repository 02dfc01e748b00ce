package com.galveza.component.selectText.permission;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * The dialog that sends the user to the app's system settings after a permission was denied.
 */
public class SettingsDialog {

    /**
     * Only a fragment host is accepted here; there is no activity form.
     */
    public static class Builder extends AppSettingsDialog.Builder {
        public Builder(Fragment fragment) {
            super(fragment);
        }
    }
}
