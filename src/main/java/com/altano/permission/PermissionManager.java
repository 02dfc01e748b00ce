/*
 * Checks and asks for the draw-over-other-apps permission through a small builder:
 * with(activity).request() gives an OverlayRequest. An optional
 * callback(PermissionRequestListener) lets the app explain first, and
 * callback(PermissionResultListener) starts the flow. If the permission is already held, the
 * result listener hears onGranted at once. Otherwise a headless OverlayFragment is added and
 * launches the system settings screen, and its onActivityResult reports the permission's state
 * when the user returns.
 */
package com.altano.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The float-window (draw over other apps) permission: when it is missing, the request listener
 * explains it and, on grant(), the system settings screen opens; the result listener hears whether
 * it was granted once the user comes back.
 */
public class PermissionManager {

    /**
     * Tag of the headless fragment in the activity's fragment manager.
     */
    private static final String TAG = "com.altano.permission.OverlayFragment";
    /**
     * Request code that the fragment's onActivityResult checks, so it ignores other results that
     * pass through it.
     */
    private static final int REQUEST_CODE = 0x5A1;

    private final FragmentActivity activity;

    private PermissionManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(FragmentActivity activity) {
        return new PermissionManager(activity);
    }

    /** The float-window permission request. */
    public OverlayRequest request() {
        return new OverlayRequest(activity);
    }

    public static boolean canDrawOverlays(FragmentActivity activity) {
        // Below Android M (API 23) the permission counts as granted, since
        // Settings.canDrawOverlays exists only from that level.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    public static class OverlayRequest {

        private final FragmentActivity activity;
        private PermissionRequestListener<Void> requestListener;

        OverlayRequest(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Must be called before the result callback, because that callback reads requestListener
         * when it starts.
         */
        public OverlayRequest callback(PermissionRequestListener<Void> listener) {
            this.requestListener = listener;
            return this;
        }

        /** Sets the result listener and starts the request. */
        public void callback(final PermissionResultListener resultListener) {
            if (canDrawOverlays(activity)) {
                resultListener.onGranted();
                return;
            }
            PermissionRequestListener.Result result = new PermissionRequestListener.Result() {
                @Override
                public void grant() {
                    openSettings(resultListener);
                }

                @Override
                public void cancel() {
                    resultListener.onDenied();
                }
            };
            if (requestListener != null) {
                // The request listener decides: grant() opens settings and cancel() reports
                // denied. Nothing happens until it calls one of them.
                requestListener.onRequest(null, result);
            } else {
                // Without a request listener, settings open straight away.
                result.grant();
            }
        }

        private void openSettings(PermissionResultListener resultListener) {
            FragmentManager manager = activity.getSupportFragmentManager();
            OverlayFragment fragment = new OverlayFragment();
            fragment.listener = resultListener;
            // commitNow adds the fragment synchronously, so it is attached before
            // startActivityForResult is called on it.
            manager.beginTransaction().add(fragment, TAG).commitNow();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            // Started from the fragment, so the result comes back to the fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /** Hears the return from the settings screen and reports the permission's state then. */
    public static class OverlayFragment extends Fragment {

        PermissionResultListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Ignores other request codes, a fragment with no listener and a fragment that is no
            // longer attached.
            if (requestCode != REQUEST_CODE || listener == null || getActivity() == null) {
                return;
            }
            // The settings screen's resultCode is not used; the permission is checked again
            // instead.
            if (canDrawOverlays(getActivity())) {
                listener.onGranted();
            } else {
                listener.onDenied();
            }
            // Removes itself after reporting. commitAllowingStateLoss lets the removal go through
            // even after the activity's state was saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
