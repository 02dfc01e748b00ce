/*
 * A Robolectric test with native graphics edits a real JPEG through the image editor. It writes a
 * white 200x100 picture to a temp file. It starts the editor from a plain caller activity, reads
 * the intent the caller started and builds the editor from it. It opens the first tools menu
 * entry, draws a stroke with touch events, saves and finishes. It then checks the result extras
 * and counts red pixels in the input and output files. The until helper lays out the whole window
 * on every poll, so views shown or added since the last poll are sized before the condition is
 * read.
 */
package com.xinlan.imageeditlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.standin.StandIn;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picture is annotated with the paint tool (red brush) and saved to the output path,
 * which goes back to the caller as the edited picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnotatePictureTest {
    /**
     * Current editor; until() lays out its window, so it must be replaced after a recreate.
     */
    private EditImageActivity editor;

    /**
     * Measures and lays out the decor view at 720x1280 on each poll, then reads the condition. It
     * waits up to 15 seconds, and its result is asserted by the callers.
     */
    private boolean until(BooleanSupplier condition) {
        return StandIn.runUntil(() -> {
            View root = editor.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return condition.getAsBoolean();
        }, Duration.ofSeconds(15));
    }

    /**
     * Decodes the file and counts pixels with red over 200 and green and blue under 80. The
     * thresholds admit JPEG colour noise around the brush red, while white (255,255,255) fails the
     * green test and counts 0.
     */
    private static int redPixels(String path) throws java.io.IOException {
        Bitmap b;
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            b = BitmapFactory.decodeStream(in);
        }
        int red = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 80) red++;
            }
        }
        return red;
    }

    /**
     * Down and event time are the same current uptime, and meta state is 0; the event goes
     * straight into the view, bypassing the window.
     */
    private void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void drawsOnThePictureAndSavesIt() throws Exception {
        // A fresh temp folder keeps in.jpg and out.jpg from clashing with other runs.
        File dir = java.nio.file.Files.createTempDirectory("edit").toFile();
        File in = new File(dir, "in.jpg");
        Bitmap white = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(in)) {
            // The white picture is stored as JPEG at quality 95, so redPixels on the input gives
            // 0.
            white.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Output goes to a separate file, so the check below can show the input was left
        // unchanged.
        String outPath = new File(dir, "out.jpg").getPath();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EditImageActivity.start(caller, in.getPath(), outPath, 7);
        // Robolectric records rather than launches the started activity; its intent, with the
        // paths and request code 7, builds the editor.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();

        RecyclerView menu = editor.findViewById(R.id.fragment_menu_recycler);
        assertTrue(until(() -> menu.findViewHolderForAdapterPosition(0) != null));
        // Menu position 0 is taken as the paint tool: the wait below requires paintLayout to
        // become visible.
        menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_menu_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(until(() -> editor.findViewById(R.id.paintLayout) != null
                && editor.findViewById(R.id.paintLayout).getVisibility() == View.VISIBLE));

        // A stroke across the middle of the picture, in the default red brush.
        View paint = editor.findViewById(R.id.custom_paint_view);
        // The stroke runs along the middle row, from 20% to 80% of the paint view's width, as
        // down, move and up.
        float y = paint.getHeight() / 2f;
        touch(paint, MotionEvent.ACTION_DOWN, paint.getWidth() * 0.2f, y);
        touch(paint, MotionEvent.ACTION_MOVE, paint.getWidth() * 0.5f, y);
        touch(paint, MotionEvent.ACTION_UP, paint.getWidth() * 0.8f, y);
        editor.findViewById(R.id.save_btn).performClick();
        // After save the paint panel is expected to be removed from the view tree, not merely
        // hidden.
        assertTrue(until(() -> editor.findViewById(R.id.paintLayout) == null));

        editor.findViewById(R.id.edit_image_done).performClick();
        // Done must report RESULT_OK with extra_output equal to the output path and image_is_edit
        // set.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(outPath, result.getStringExtra("extra_output"));
        assertTrue(result.getBooleanExtra("image_is_edit", false));
        assertEquals(0, redPixels(in.getPath()));
        // More than 50 red pixels shows the stroke reached the saved file, while the input still
        // has none.
        assertTrue(redPixels(outPath) > 50);
    }

    /** A saved edit outlives the editor being made again (as on rotation): one tools menu, and done returns the edit. */
    @Test
    public void aSavedEditOutlivesTheEditorBeingRecreated() throws Exception {
        // A temp file in the default temp folder; the output path is the input path plus a suffix,
        // so it lands beside the input.
        File in = java.nio.file.Files.createTempFile("edit", ".jpg").toFile();
        Bitmap white = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(in)) {
            white.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        String outPath = in.getPath() + ".out.jpg";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EditImageActivity.start(caller, in.getPath(), outPath, 7);
        // The controller is kept because recreate() is called on it later.
        org.robolectric.android.controller.ActivityController<EditImageActivity> screen = Robolectric.buildActivity(
                EditImageActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup();
        editor = screen.get();
        RecyclerView menu = editor.findViewById(R.id.fragment_menu_recycler);
        assertTrue(until(() -> menu.findViewHolderForAdapterPosition(0) != null));
        menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_menu_root).performClick();
        assertTrue(until(() -> editor.findViewById(R.id.save_btn) != null));
        // Saving without drawing a stroke is still expected to mark the picture as edited at done.
        editor.findViewById(R.id.save_btn).performClick();
        assertTrue(until(() -> editor.findViewById(R.id.paintLayout) == null));

        // recreate() destroys the editor and builds it again as a configuration change does;
        // editor is reassigned so until() and the lookups use the new one.
        editor = screen.recreate().get();
        // The fragment manager restores the menu fragment on recreation; a count of 2 would mean a
        // second menu was added on top of the restored one.
        assertEquals(1, editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.xinlan.imageeditlibrary.editimage.simple.MainMenuFragment).count());
        editor.findViewById(R.id.edit_image_done).performClick();
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(outPath, result.getStringExtra("extra_output"));
        assertTrue(result.getBooleanExtra("image_is_edit", false));
    }
}
