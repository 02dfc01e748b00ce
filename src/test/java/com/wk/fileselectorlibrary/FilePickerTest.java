/*
 * Robolectric tests drive the file choose activity over a small tree made in external storage
 * before each test: a Docs folder with two small files, and a 500-byte file beside it. Each test
 * opens the activity with a count limit and a size limit in the "param" extra. It waits for the
 * current-folder label and the list to settle, then taps rows and checks the rows, the selection
 * tip and the result. The helpers measure and lay out the list on every call, so view holders
 * exist for rows added since the last look. Taps idle the main looper so that posted work has run
 * before the next assertion.
 */
package com.wk.fileselectorlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.standin.StandIn;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.wk.fileselectorlibrary.activity.FileChooseActivity;
import com.wk.fileselectorlibrary.model.FileSelectorParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The file picker lists the storage (folders first, files over the size limit left
 * out), opens a folder, picks up to the count limit and returns the picked files' paths as "fileList".
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {
    /**
     * External storage root, set again before each test; the tests compare the folder label to its
     * absolute path.
     */
    private File root;

    /**
     * Builds root/big.pdf (500 bytes), root/Docs/a.txt (10) and root/Docs/b.doc (20); against the
     * first test's 100-byte limit only big.pdf is over, so Docs is the only root row there.
     */
    @Before
    public void files() throws IOException {
        root = Environment.getExternalStorageDirectory();
        File docs = new File(root, "Docs");
        // The folder must exist before its files are written, or FileOutputStream throws
        // FileNotFoundException.
        docs.mkdirs();
        write(new File(root, "big.pdf"), 500);
        write(new File(docs, "a.txt"), 10);
        write(new File(docs, "b.doc"), 20);
    }

    /**
     * Fills the file with size zero bytes, so only its length matters to the picker.
     */
    private static void write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static FileChooseActivity open(int maxCount, long maxSize) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileChooseActivity.class)
                .putExtra("param", new FileSelectorParam(maxCount, maxSize));
        // setup() runs the activity through create, start and resume, so its views and first
        // listing request exist on return.
        return Robolectric.buildActivity(FileChooseActivity.class, intent).setup().get();
    }

    /** The file list, laid out at the screen's size so that its rows exist. */
    private static RecyclerView list(Activity activity) {
        // The list sits inside an AYSwipeRecyclerView, which hands out the inner RecyclerView.
        // RecyclerView creates view holders only during layout, so without this measure and layout
        // findViewHolderForAdapterPosition gives null.
        RecyclerView list = ((AYSwipeRecyclerView) activity.findViewById(R.id.activity_file_choose_recycle)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /**
     * Reads the name label of the row at position; it throws NullPointerException if that row is
     * not laid out within the 720x1280 area.
     */
    private static String rowName(Activity activity, int position) {
        return ((TextView) list(activity).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_file_choose_name)).getText().toString();
    }

    private static void tap(Activity activity, int position) {
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs what the click posted to the main looper, so that the next check sees its effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Limits of one file and 100 bytes: the folder is entered, two files are tapped and only the
     * first is kept.
     */
    @Test
    public void picksFilesInAFolderUpToTheLimitAndReturnsThem() throws Exception {
        FileChooseActivity activity = open(1, 100);
        TextView dir = activity.findViewById(R.id.activity_file_choose_currentDir);
        // The test waits for both the root label and a non-empty list rather than asserting at
        // once after setup.
        StandIn.runUntil(() -> root.getAbsolutePath().equals(dir.getText().toString())
                && list(activity).getAdapter().getItemCount() > 0, Duration.ofSeconds(5));

        // big.pdf is over the 100-byte limit: only the folder shows.
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Docs", rowName(activity, 0));

        tap(activity, 0);
        // Entering Docs changes the label first; the idle below lets the new rows be bound before
        // they are read.
        StandIn.runUntil(() -> dir.getText().toString().endsWith("Docs"), Duration.ofSeconds(5));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // a.txt is expected at position 0, with b.doc after it.
        assertEquals("a.txt", rowName(activity, 0));

        // With a count limit of 1, tapping b.doc after a.txt must leave the count at one, and the
        // tip below shows 1 of 1.
        tap(activity, 0);
        tap(activity, 1);
        TextView tip = activity.findViewById(R.id.activity_file_choose_selectTip);
        assertEquals("已选择：1/1", tip.getText().toString());

        // ClickUtils drops a click within 800 ms of the last one; its static time may be an
        // earlier test's (each test's clock starts afresh).
        StandIn.openTapGuards();
        activity.findViewById(R.id.activity_file_choose_selectFinish).performClick();
        // ButterKnife's click debouncing turns clicks back on from the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Finishing returns the picks as a string list under "fileList": here only the absolute
        // path of Docs/a.txt.
        assertTrue(activity.isFinishing());
        ArrayList<String> picked = shadowOf(activity).getResultIntent().getStringArrayListExtra("fileList");
        assertEquals(java.util.List.of(new File(root, "Docs/a.txt").getAbsolutePath()), picked);
    }

    /**
     * Limits of 0 and 0 are passed. The test expects big.pdf (500 bytes) to be listed, so a size
     * of 0 here does not leave every file out.
     */
    @Test
    public void backGoesUpAFolderAndStopsAtTheRoot() {
        FileChooseActivity activity = open(0, 0);
        TextView dir = activity.findViewById(R.id.activity_file_choose_currentDir);
        // Exactly two rows are expected at the root: Docs first, then big.pdf.
        StandIn.runUntil(() -> list(activity).getAdapter().getItemCount() == 2, Duration.ofSeconds(5));
        assertEquals("Docs", rowName(activity, 0));
        assertEquals("big.pdf", rowName(activity, 1));
        // At the root the back-to-previous control is not shown.
        assertFalse(activity.findViewById(R.id.activity_file_choose_backToPrevious).isShown());

        tap(activity, 0);
        StandIn.runUntil(() -> dir.getText().toString().endsWith("Docs"), Duration.ofSeconds(5));
        // Back from Docs goes to its parent, and the activity stays open.
        activity.onBackPressed();
        StandIn.runUntil(() -> root.getAbsolutePath().equals(dir.getText().toString()), Duration.ofSeconds(5));
        assertFalse(activity.isFinishing());

        // Back at the root ends the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
