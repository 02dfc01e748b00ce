/*
 * Checks the check-in camera under Robolectric. The device is given a GPS fix and a geocoder
 * answer, and the screen shows both. The first submit click asks the camera app for a photo, and
 * the second returns the stamped picture, address and coordinates to the caller. No camera app
 * runs on the JVM, so the test writes the photo itself into the file the screen named. A second
 * test shows that without a location the submit click does not close the screen.
 */
package com.galveza.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera check-in opens by its route, takes a photo with the camera, stamps it
 * with time, coordinates and address, and hands it back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraSignTest {

    /**
     * Enables GPS and sets a last known fix at 31.230416, 121.473701 on the shadow
     * LocationManager. It returns a single address for the caller to install on the activity's own
     * geocoder once the activity exists.
     */
    private static java.util.List<Address> placeDevice() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.230416);
        here.setLongitude(121.473701);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "上海市黄浦区人民大道200号");
        return Collections.singletonList(address);
    }

    @Test
    public void photoIsStampedAndHandedBack() throws Exception {
        java.util.List<Address> addresses = placeDevice();
        ARouter.getInstance().build("/sign/AYCameraSignActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AYCameraSignActivity.class.getName(), intent.getComponent().getClassName());
        // create() only, not setup(); locating is then driven explicitly by locate() after the
        // geocoder answer is set.
        AYCameraSignActivity activity = Robolectric.buildActivity(AYCameraSignActivity.class, intent).create().get();
        // The geocoder shadow answers lookups with the prepared address.
        shadowOf(activity.geocoder).setFromLocation(addresses);
        activity.locate();
        assertEquals("上海市黄浦区人民大道200号", ((TextView) activity.findViewById(R.id.activity_work_camera_sgin_address)).getText().toString());
        // Coordinates are shown as latitude and longitude joined by a comma, keeping the six
        // decimals they were set with.
        assertEquals("31.230416,121.473701", ((TextView) activity.findViewById(R.id.activity_work_camera_sgin_jingweidu)).getText().toString());

        // The first submit, with no photo yet, starts the camera.
        activity.findViewById(R.id.view_camera_sgin_submit).performClick();
        // ButterKnife lets the next click through once the main looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes its photo where it was told to.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // pendingFile is where the capture intent told the camera to write; a 400 by 300 blue JPEG
        // written there plays the camera app's part.
        try (FileOutputStream out = new FileOutputStream(activity.pendingFile)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data intent is null, as with a capture that writes to a given file; the screen then
        // sets photoFile.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertNotNull(activity.photoFile);

        // The second submit, with a photo present, stamps it and finishes with the result.
        activity.findViewById(R.id.view_camera_sgin_submit).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("上海市黄浦区人民大道200号", result.getStringExtra("address"));
        // The "latitude" extra carries both coordinates, not the latitude alone.
        assertEquals("31.230416,121.473701", result.getStringExtra("latitude"));
        File stamped = new File(result.getStringExtra("image"));
        // decode reads the stamped file back; its width stays 400, so stamping keeps the photo's
        // size.
        Bitmap sent = AYCameraSignActivity.decode(stamped);
        assertEquals(400, sent.getWidth());
        // The stamp writes white text over the blue photo at the bottom left.
        boolean stampedPixels = false;
        // Scans the bottom-left region, x 0 to 199 and y 200 to 299. Pure blue has a red of 0, so
        // any pixel with red above 200 comes from the white text.
        for (int x = 0; x < 200 && !stampedPixels; x++) {
            for (int y = 200; y < 300; y++) {
                if (Color.red(sent.getPixel(x, y)) > 200) {
                    stampedPixels = true;
                    break;
                }
            }
        }
        assertTrue(stampedPixels);
    }

    @Test
    public void withoutLocationNothingIsHandedBack() {
        // No location is placed on the device here, so the address view shows the no-location
        // string.
        AYCameraSignActivity activity = Robolectric.buildActivity(AYCameraSignActivity.class).setup().get();
        assertEquals(activity.getString(R.string.qy_sign_no_location),
                ((TextView) activity.findViewById(R.id.activity_work_camera_sgin_address)).getText().toString());
        // A photo file is set so that only the missing location can keep the submit from
        // returning.
        activity.photoFile = new File(activity.getCacheDir(), "x.jpg");
        activity.findViewById(R.id.view_camera_sgin_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
