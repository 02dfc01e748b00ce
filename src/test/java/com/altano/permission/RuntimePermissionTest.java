/*
 * Checks the record-audio row of CommonSettingsActivity. answer() taps the row, reads the
 * permission request Robolectric recorded, and grants the permission in the shadow application
 * only when a grant is wanted. It then feeds the result back through onRequestPermissionsResult,
 * idling the main looper after the tap and after the result. The grant test expects the row's
 * right label to read status_on. The refusal test first registers a microphone permission group,
 * then expects a showing dialog and the label at status_off.
 */
package com.altano.permission;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;

import com.altano.appresource.R;
import com.altano.standin.StandIn;
import com.galveza.component_ayprivate.CommonSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A settings row asks for its runtime permission through PermissionXUtil; a grant turns
 * the row on, a permanent refusal offers the way to the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionTest {

    private CommonSettingsActivity settings;

    /**
     * Runs before each test, so each test gets a fresh settings activity.
     */
    @Before
    public void open() throws Exception {
        StandIn.openTapGuards();
        settings = Robolectric.buildActivity(CommonSettingsActivity.class).setup().get();
    }

    private void answer(int result) {
        settings.binding.recordAudioPermission.performClick();
        // The request may be posted rather than made inside the click, so the main looper is idled
        // before the recorded request is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The grant goes into the shadow application before the callback, so any permission
            // check made inside the callback already sees it. For a denial the permission is
            // simply left ungranted.
            shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        // The result array has one entry, matching the single permission asked for.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aGrantTurnsTheRowOn() {
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(settings.getString(R.string.status_on),
                settings.binding.recordAudioPermission.getRightLabelTextView().getText().toString());
    }

    @Test
    public void aPermanentRefusalOffersTheSystemSettings() {
        // The device's microphone group, which the dialog names.
        PermissionGroupInfo microphone = new PermissionGroupInfo();
        // A microphone group is registered under the android package with an icon and a
        // non-localized label, so the dialog has a group to name without a resource lookup.
        microphone.name = "android.permission-group.MICROPHONE";
        microphone.packageName = "android";
        microphone.icon = android.R.drawable.ic_btn_speak_now;
        microphone.labelRes = android.R.string.untitled;
        microphone.nonLocalizedLabel = "麦克风";
        shadowOf(settings.getPackageManager()).addPermissionGroupInfo(microphone);

        answer(PackageManager.PERMISSION_DENIED);
        // The dialog checked is whichever one was shown last after the denial.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(settings.getString(R.string.status_off),
                settings.binding.recordAudioPermission.getRightLabelTextView().getText().toString());
    }
}
