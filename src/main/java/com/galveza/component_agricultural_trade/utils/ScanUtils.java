/*
 * Detects key events that come from a hardware scanner and checks whether this app's ScanService
 * accessibility service is enabled. isAccessibilitySettingsOn builds the id "package/canonical
 * class name" and looks for it in the system's colon-separated list of enabled services.
 * dealAccessibilitySetting calls that check and, when it fails, builds a dialog whose confirm
 * button calls openAccessibilitySetting to reach the system accessibility screen.
 */
package com.galveza.component_agricultural_trade.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;

import com.galveza.component_agricultural_trade.service.ScanService;
import com.galveza.view.AlertDialog;

public class ScanUtils {
    public static boolean isInputFromScanner(Context context, KeyEvent event) {
        if (event.getDevice() == null)
            return false;
        // Back and volume keys are rejected first, so their events are never taken as scanned
        // input.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
            return false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
            return false;
        // The match must be exact, so a device reporting keyboard plus DPAD and any extra source
        // bit still falls through to the configuration check.
        if (event.getDevice().getSources() == (InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_DPAD))
            return false;

        // The final answer comes from the device-wide keyboard configuration, not from the event's
        // own device.
        return context.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_UNDEFINED;
    }

    public static void openAccessibilitySetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * 检测辅助功能是否开启
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        if (context == null)
            return false;
        String packageName = context.getPackageName();
        String classPath = ScanService.class.getCanonicalName();
        String serviceId = packageName + "/" + classPath;

        // Starts at 0 so a missing setting counts as disabled and the method returns false.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    // Case-insensitive, so an entry whose letters differ only in case from the
                    // built id still counts as enabled.
                    if (accessibilityService.equalsIgnoreCase(serviceId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void dealAccessibilitySetting(Context context) {
        if (context == null)
            return;
        if (!isAccessibilitySettingsOn(context)) {
            final AlertDialog alertDialog = new AlertDialog(context, true);
            alertDialog.setTipTextGravity(Gravity.CENTER);
            alertDialog.setMessage("使用扫码枪需要开启智慧农贸无障碍功能，现在去开启？");
            // The button labelled cancel is set as positive and only closes the dialog; the
            // confirm-labelled negative button opens the settings.
            alertDialog.setPositiveButton("取消", (View.OnClickListener) view -> alertDialog.dismiss());
            alertDialog.setNegativeButton("确定", (View.OnClickListener) view -> {
                ScanUtils.openAccessibilitySetting(context);
                alertDialog.dismiss();
            });
        }
    }
}
