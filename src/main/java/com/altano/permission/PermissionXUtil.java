/*
 * Wraps PermissionX requests and permission checks so that callers can keep asking for the storage
 * permissions on any Android version. adaptMediaPermissionChanges rewrites the requested names for
 * the running version before every request, and hasPermissions applies the same mapping when it
 * checks grants. The progress methods differ only in the dialogs they attach: none, a
 * go-to-settings dialog, or that dialog plus a request-reason dialog, with all dialog texts taken
 * from app resources.
 */
package com.altano.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.R;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionXUtil {

    /**
     * Returns false at the first permission that is not granted and true when all pass, which
     * includes an empty list; on Android 13 and later, write-storage is treated as granted.
     */
    public static boolean hasPermissions(@NonNull final Context context, @NonNull @Size(min = 1L) final String... list) {
        for (String next : list) {
            // WRITE_EXTERNAL_STORAGE is skipped from Android 13 on
            if (next.equals("android.permission.WRITE_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                continue;
            }
            // READ_EXTERNAL_STORAGE is checked as the three media permissions from Android 13 on
            if (next.equals("android.permission.READ_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The recursive call ends one level down, since the media names hit neither
                // special case.
                if (!hasPermissions(context, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)) {
                    return false;
                }
                continue;
            }
            if (ContextCompat.checkSelfPermission(context, next) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Swaps storage permissions for media permissions from Android 13 on, and back below it
    public static String[] adaptMediaPermissionChanges(final String[] array) {
        // Copies into a growable list because Arrays.asList has a fixed size and would reject the
        // add and remove calls below.
        final ArrayList list = new ArrayList(Arrays.asList(array));
        // An empty request is returned as the same array.
        if (list.size() == 0) {
            return array;
        }
        // Example on Android 13: [READ_EXTERNAL_STORAGE, CAMERA] becomes [CAMERA,
        // READ_MEDIA_AUDIO, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO].
        if (list.contains("android.permission.READ_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.remove("android.permission.READ_EXTERNAL_STORAGE");
            list.add("android.permission.READ_MEDIA_AUDIO");
            list.add("android.permission.READ_MEDIA_IMAGES");
            list.add("android.permission.READ_MEDIA_VIDEO");
        }
        // If both storage permissions were requested, each media name is appended a second time
        // here.
        if (list.contains("android.permission.WRITE_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.remove("android.permission.WRITE_EXTERNAL_STORAGE");
            list.add("android.permission.READ_MEDIA_AUDIO");
            list.add("android.permission.READ_MEDIA_IMAGES");
            list.add("android.permission.READ_MEDIA_VIDEO");
        }
        // Below Android 13, any media name is replaced by both storage permissions, so
        // [READ_MEDIA_IMAGES] becomes [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE]; each remove
        // drops only the first occurrence of that name.
        if ((list.contains("android.permission.READ_MEDIA_AUDIO") || list.contains("android.permission.READ_MEDIA_IMAGES") || list.contains("android.permission.READ_MEDIA_VIDEO")) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            list.remove("android.permission.READ_MEDIA_AUDIO");
            list.remove("android.permission.READ_MEDIA_IMAGES");
            list.remove("android.permission.READ_MEDIA_VIDEO");
            list.add("android.permission.READ_EXTERNAL_STORAGE");
            list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // Passing an empty array makes toArray allocate a String[] of the right size.
        return (String[]) list.toArray(new String[0]);
    }

    /**
     * Attaches the request-reason dialog and the go-to-settings dialog, both titled with the
     * need-permission text, each with its own confirm label and a shared cancel label.
     */
    private static PermissionBuilder getPermissionBuilder(final PermissionMediator mediator, @NonNull @Size(min = 1L) final String[] array) {
        final PermissionBuilder builder = mediator.permissions(adaptMediaPermissionChanges(array));
        builder.onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, AppResourceUtils.getResourceString(R.string.qy_resource_need_permission),
                AppResourceUtils.getResourceString(R.string.qy_resource_sure),
                AppResourceUtils.getResourceString(R.string.qy_resource_cancel)));
        builder.onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, AppResourceUtils.getResourceString(R.string.qy_resource_need_permission),
                AppResourceUtils.getResourceString(R.string.qy_resource_to_setting),
                AppResourceUtils.getResourceString(R.string.qy_resource_cancel)));
        return builder;
    }

    /**
     * Returns a builder with the adapted permissions and no dialogs, which callers finish
     * configuring before they start the request.
     */
    public static PermissionBuilder progress(final FragmentActivity fragmentActivity, @NonNull @Size(min = 1L) final String... array) {
        return PermissionX.init(fragmentActivity).permissions(adaptMediaPermissionChanges(array));
    }

    /**
     * Same as the FragmentActivity form, but for a Fragment.
     */
    public static PermissionBuilder progress(final Fragment fragment, @NonNull @Size(min = 1L) final String... array) {
        return PermissionX.init(fragment).permissions(adaptMediaPermissionChanges(array));
    }

    /**
     * Adds only the go-to-settings dialog and leaves other denials to the caller.
     */
    public static PermissionBuilder progressForwardToSettings(final FragmentActivity fragmentActivity, @NonNull @Size(min = 1L) final String... array) {
        final PermissionBuilder builder = PermissionX.init(fragmentActivity).permissions(adaptMediaPermissionChanges(array));
        builder.onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, AppResourceUtils.getResourceString(R.string.qy_resource_need_permission),
                AppResourceUtils.getResourceString(R.string.qy_resource_to_setting),
                AppResourceUtils.getResourceString(R.string.qy_resource_cancel)));
        return builder;
    }

    public static PermissionBuilder progressForwardToSettings(final Fragment fragment, @NonNull @Size(min = 1L) final String... array) {
        final PermissionBuilder builder = PermissionX.init(fragment).permissions(adaptMediaPermissionChanges(array));
        builder.onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, AppResourceUtils.getResourceString(R.string.qy_resource_need_permission),
                AppResourceUtils.getResourceString(R.string.qy_resource_to_setting),
                AppResourceUtils.getResourceString(R.string.qy_resource_cancel)));
        return builder;
    }

    /**
     * Attaches both dialogs through getPermissionBuilder.
     */
    public static PermissionBuilder progressWithReason(final FragmentActivity fragmentActivity, @NonNull @Size(min = 1L) final String... array) {
        return getPermissionBuilder(PermissionX.init(fragmentActivity), array);
    }

    public static PermissionBuilder progressWithReason(final Fragment fragment, @NonNull @Size(min = 1L) final String... array) {
        return getPermissionBuilder(PermissionX.init(fragment), array);
    }
}
