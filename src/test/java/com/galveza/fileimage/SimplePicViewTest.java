/*
 * Starts SimplePicViewActivity with an AyFile under the "ayFile" extra, then checks that its
 * PhotoView is shown and that a click on it finishes the activity.
 */
package com.galveza.fileimage;

import android.content.Intent;

import com.galveza.db.entity.AyFile;
import com.galveza.fileimage.activity.SimplePicViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertTrue;

/**
 * A picture opens full screen in a zoomable view; a tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SimplePicViewTest {

    @Test
    public void showsThePictureFullScreenAndClosesOnTap() {
        AyFile file = new AyFile("a.png", "https://files.example/a.png", 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePicViewActivity.class).putExtra("ayFile", file);
        SimplePicViewActivity activity = Robolectric.buildActivity(SimplePicViewActivity.class, intent).setup().get();
        PhotoView photo = activity.findViewById(FileImageViewIds.photo_view);
        // isShown is true only if the view and every ancestor are visible and attached, so this
        // checks the whole full-screen layout.
        assertTrue(photo.isShown());
        photo.performClick();
        assertTrue(activity.isFinishing());
    }
}
