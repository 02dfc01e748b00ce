/*
 * Checks ChoosePictureActivity against Pictures, a ContentProvider registered under
 * MediaStore.AUTHORITY before each test, so the picker's scans read its fixed rows. Each test
 * routes to /chat/ChoosePictureActivity with ARouter and builds the activity from the started
 * intent. It then waits with StandIn.runUntil for the grid to fill, since the scan is
 * asynchronous, and clicks grid cells and buttons. Finally it reads either the picker's result
 * intent or the next started activity.
 */
package com.galveza.component_chat;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.standin.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media picker (/chat/ChoosePictureActivity) scans the device's pictures, opens on
 * the recent ones, newest first; picks stop at the caller's maximum; confirming returns the paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosePictureTest {

    /** The device's pictures: two in "Camera", one in "Screenshots" (the newest). */
    public static class Pictures extends ContentProvider {
        /**
         * Columns are id, path, MIME type, date added and bucket, in the order of the names array
         * in query. The dates 100, 200 and 300 make c.png the newest picture.
         */
        private static final Object[][] ROWS = {
                {"1", "/sdcard/DCIM/a.jpg", "image/jpeg", 100L, "Camera"},
                {"2", "/sdcard/DCIM/b.jpg", "image/jpeg", 200L, "Camera"},
                {"3", "/sdcard/Pictures/c.png", "image/png", 300L, "Screenshots"},
        };

        /**
         * The only video, dated 400. It is returned only for URIs whose path contains "video".
         */
        private static final Object[][] VIDEOS = {{"9", "/sdcard/DCIM/v.mp4", "video/mp4", 400L, "Camera"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has exactly the columns the caller asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            String[] names = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATE_ADDED, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
            for (Object[] row : uri.getPath().contains("video") ? VIDEOS : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Each requested column is looked up in names. The projection may only use
                    // these five columns; any other gives index -1 and throws.
                    values[i] = row[java.util.Arrays.asList(names).indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            // selection, args and sortOrder are never applied, so rows come back in table order.
            // The newest-first order seen in the grid therefore comes from the picker itself.
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void device() {
        // Registered again before each test, so every picker reads the same rows.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void picksUpToTheMaximumAndReturnsThePaths() {
        ARouter.getInstance().build("/chat/ChoosePictureActivity").withInt("max", 1).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChoosePictureActivity picker = Robolectric.buildActivity(ChoosePictureActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.id_gridView);
        // Without supportVideo only the three pictures are listed.
        StandIn.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3, Duration.ofSeconds(10));
        // The picker opens on "最近媒体" (recent media).
        assertEquals("最近媒体", ((TextView) picker.findViewById(R.id.id_choose_dir)).getText().toString());

        // With max 1, the second click is refused. Passing a null convertView makes each getView
        // call build a fresh cell.
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(1, null, grid).performClick();
        TextView count = picker.findViewById(R.id.id_total_count);
        // The button shows picked/max, here one picked of a maximum of one.
        assertEquals("确定(1/1)", count.getText().toString());

        count.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("data");
        assertEquals(1, picked.size());
        // Position 0 holds c.png, the newest picture, so it is the one returned.
        assertEquals("/sdcard/Pictures/c.png", picked.get(0));
    }

    /** A single video picked (videos asked for) opens its preview in the sight player. */
    @Test
    public void aPickedVideoOpensItsPreview() {
        ARouter.getInstance().build("/chat/ChoosePictureActivity").withBoolean("supportVideo", true).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChoosePictureActivity picker = Robolectric.buildActivity(ChoosePictureActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.id_gridView);
        // With videos asked for, the grid holds four entries. The video, dated 400, is the newest
        // and sits at position 0.
        StandIn.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4, Duration.ofSeconds(10));
        grid.getAdapter().getView(0, null, grid).performClick();
        // With a single video picked, head_right_doing opens a preview instead of returning a
        // result.
        picker.findViewById(R.id.head_right_doing).performClick();

        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/sdcard/DCIM/v.mp4", preview.getStringExtra("video_path"));
        VideoPrePlayerActivity player = Robolectric.buildActivity(VideoPrePlayerActivity.class, preview).setup().get();
        io.rong.sight.player.PlaybackVideoFragment video =
                (io.rong.sight.player.PlaybackVideoFragment) player.getFragmentManager().findFragmentById(R.id.content);
        // The video_path extra reaches the player's fragment unchanged.
        assertEquals("/sdcard/DCIM/v.mp4", video.getVideoPath());
    }

    /** Preselected pictures, no storage to scan: the preview and the count button still take the preselection. */
    @Test
    public void withoutStorageThePreselectedPicturesArePreviewedAndReturned() {
        // Unmounted storage means no scan, so only the preselection is available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ArrayList<String> preselected = new ArrayList<>(java.util.Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        ARouter.getInstance().build("/chat/ChoosePictureActivity").withStringArrayList("selected_list", preselected).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChoosePictureActivity picker = Robolectric.buildActivity(ChoosePictureActivity.class, intent).setup().get();

        picker.findViewById(R.id.head_right_doing).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult preview = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(1000, preview.requestCode);
        // The preview gets the preselection as "piclist".
        assertEquals(preselected, preview.intent.getStringArrayListExtra("piclist"));
        shadowOf(picker).receiveResult(preview.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", preselected));

        TextView count = picker.findViewById(R.id.id_total_count);
        // With no "max" given the maximum is 9, so two preselected pictures read 2/9.
        assertEquals("确定(2/9)", count.getText().toString());
        count.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(preselected, shadowOf(picker).getResultIntent().getStringArrayListExtra("data"));
    }

    /** Storage access refused for good, then granted in the system settings: back in the picker the album loads. */
    @Test
    public void accessGrantedInTheSettingsLoadsTheAlbum() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ARouter.getInstance().build("/chat/ChoosePictureActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChoosePictureActivity picker = Robolectric.buildActivity(ChoosePictureActivity.class, intent).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Reports the storage permission as denied, after which the picker opens the system
        // settings for a result.
        picker.onRequestPermissionsResult(10, storage, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(16061, settings.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted before the result arrives, and the picker reloads even though
        // the result code is RESULT_CANCELED.
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        GridView grid = picker.findViewById(R.id.id_gridView);
        StandIn.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3, Duration.ofSeconds(10));
        // Returning from the settings leaves the picker open rather than finishing it.
        assertFalse(picker.isFinishing());
        assertEquals(3, grid.getAdapter().getCount());
    }
}
