/*
 * Writes a gray 400×300 JPEG to a temporary folder and opens the preview screen on it as a freshly
 * taken photo with the date shown. The test then checks the retake label, the date format, and the
 * address once a location fix is delivered and the address row tapped. Finally, "使用" must finish
 * the screen with RESULT_OK and one new, non-empty file path. No server answers are used; StandIn
 * only provides runUntil.
 */
package com.android.ayplatform.activity.picedit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.android.ayplatform.R;
import com.altano.standin.StandIn;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-SHELL-20: a taken photo is previewed with the date and, once located, the address; "使用"
 * returns the pictures with that watermark drawn in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {
    /**
     * Gives each test its own folder, deleted afterwards along with the photo.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void marksThePhotoWithDateAndAddressAndReturnsTheMarkedCopy() throws Exception {
        File photo = folder.newFile("photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real JPEG at quality 90, so the screen has an actual image to decode and
            // draw on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> pictures = new ArrayList<>(List.of(photo.getAbsolutePath()));
        // With takePhoto set, the test expects the retake label 重拍. showDate asks for the date
        // line.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putStringArrayListExtra("picList", pictures).putExtra("takePhoto", true).putExtra("showDate", true);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();

        assertEquals("重拍", ((TextView) preview.findViewById(R.id.activity_photo_preview_retake)).getText().toString());
        TextView date = preview.findViewById(R.id.activity_photo_preview_dateTv);
        // Expects a four-digit year, dot-separated two-digit month and day, a space, then hours
        // and minutes.
        assertTrue(date.getText().toString().matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}"));

        TextView address = preview.findViewById(R.id.activity_photo_preview_addressTv);
        // Before any fix, the address line shows the click_to_show_address prompt.
        assertEquals(preview.getString(R.string.click_to_show_address), address.getText().toString());
        BDLocation fix = new BDLocation();
        fix.setAddrStr("杭州市西湖区文三路");
        // The fix is delivered before the tap, so the tap shows its address string right away with
        // no looper step.
        LocationClient.deliver(fix);
        preview.findViewById(R.id.activity_photo_preview_addressLayout).performClick();
        assertEquals("杭州市西湖区文三路", address.getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // the views' click guard lets the next tap through

        preview.findViewById(R.id.activity_photo_preview_use).performClick();
        // Keeps the main looper running for up to 10 s until the screen finishes after "使用".
        assertTrue(StandIn.runUntil(preview::isFinishing, Duration.ofSeconds(10)));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        ArrayList<String> marked = shadowOf(preview).getResultIntent().getStringArrayListExtra("path");
        assertEquals(1, marked.size());
        // The marked picture is a new file, not the original path returned again.
        assertNotEquals(photo.getAbsolutePath(), marked.get(0));
        assertTrue(new File(marked.get(0)).length() > 0);
    }
}
