/*
 * Robolectric tests run the image choose activity against a content provider registered under the
 * media store authority. The provider serves picture files that the test writes to the cache
 * folder. The test fills the static path list, registers the provider and opens the activity with
 * a count and size limit in the "param" extra. It waits for the grid to fill, then taps cells and
 * checks the finish button's enabled state, the over-limit toast and the "fileList" result. The
 * grid is laid out before each tap so its view holders exist.
 */
package com.wk.fileselectorlibrary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.standin.StandIn;
import com.wk.fileselectorlibrary.activity.ImageChooseActivity;
import com.wk.fileselectorlibrary.model.FileSelectorParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image picker lists the device's pictures from the media store (those over the
 * size limit left out), picks up to the count limit in the order tapped and returns "fileList".
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    /**
     * Paths the provider serves, as its DATA column. The field is static because Robolectric makes
     * the provider itself, so the test has no reference to hand the list over; it must be filled
     * before the activity queries.
     */
    static final List<String> PICTURES = new ArrayList<>();

    /** The device's media store, holding the pictures of the test. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and sort order: every query on the authority gets
         * the same rows, in list order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (int i = 0; i < PICTURES.size(); i++) {
                // Row ids run from 1 in list order: p1=1, p2=2, huge=3, p3=4.
                cursor.addRow(new Object[]{PICTURES.get(i), i + 1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not kept: insert gives null, and delete and update report 0 rows.
         */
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

    /**
     * Writes size zero bytes under the app's cache folder and returns the absolute path, as the
     * DATA column holds it.
     */
    private static String picture(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file.getAbsolutePath();
    }

    /**
     * RecyclerView creates view holders only in layout; measuring at 720x1280 and laying out makes
     * the cells exist before a tap.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void picksPicturesUpToTheLimitInTheOrderTapped() throws Exception {
        // Static state can outlive a single test, so the list is cleared before it is filled.
        PICTURES.clear();
        // huge.jpg at 5000 bytes is over the 1000-byte limit below; the other three are 10 bytes
        // each.
        PICTURES.addAll(Arrays.asList(picture("p1.jpg", 10), picture("p2.jpg", 10), picture("huge.jpg", 5000), picture("p3.jpg", 10)));
        // Registering under MediaStore.AUTHORITY routes the activity's media queries to the
        // provider above.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageChooseActivity.class)
                .putExtra("param", new FileSelectorParam(2, 1000));
        ImageChooseActivity activity = Robolectric.buildActivity(ImageChooseActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.activity_image_choose_recycle);
        StandIn.runUntil(() -> grid.getAdapter().getItemCount() > 0, Duration.ofSeconds(5));

        // Four pictures minus huge.jpg leaves three cells.
        assertEquals(3, grid.getAdapter().getItemCount());
        View finish = activity.findViewById(R.id.activity_image_choose_selectFinish);
        // With nothing picked, finish is disabled.
        assertEquals(false, finish.isEnabled());

        // Grid order is p3, p2, p1, so the taps pick p1 (position 2), then p3 (position 0), then
        // try p2 (position 1). The third tap is over the count of 2 and brings the toast.
        laidOut(grid).findViewHolderForAdapterPosition(2).itemView.performClick();
        laidOut(grid).findViewHolderForAdapterPosition(0).itemView.performClick();
        laidOut(grid).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("只能选2张", ShadowToast.getTextOfLatestToast());
        assertTrue(finish.isEnabled());

        // ClickUtils drops a click within 800 ms of the last one; its static time may be an
        // earlier test's (each test's clock starts afresh).
        StandIn.openTapGuards();
        finish.performClick();
        // ButterKnife's click debouncing turns clicks back on from the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ArrayList<String> picked = shadowOf(activity).getResultIntent().getStringArrayListExtra("fileList");
        // p2 was refused, so only the first two taps count.
        assertEquals(2, picked.size());
        // The grid lists the newest first (p3, p2, p1): p1 was tapped first, then p3.
        assertTrue(picked.get(0), picked.get(0).endsWith("p1.jpg"));
        assertTrue(picked.get(1), picked.get(1).endsWith("p3.jpg"));
    }
}
