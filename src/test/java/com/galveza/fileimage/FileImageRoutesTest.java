/*
 * Opens each file and image screen the way its callers do, through FileImgDialog,
 * FileImageServiceUtil's services or ARouter paths. Each test then builds the started activity
 * from the captured intent and drives its views. Network-backed cases go through StandIn, which is
 * started once per class and cleared before each test, so registered answers and recorded requests
 * never carry over. Results are read back from the shadow's result intent and started-activity
 * queue after the click that produces them.
 */
package com.galveza.fileimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.coreflow.view.FileImgDialog;
import com.altano.standin.StandIn;
import com.galveza.component_chat.PreViewH5Activity;
import com.galveza.db.entity.AyFile;
import com.galveza.db.entity.PictureEntity;
import com.galveza.export.fileimage.FileImageServiceUtil;
import com.galveza.export.fileimage.bean.MediaItem;
import com.galveza.fileimage.activity.FileDetailActivity;
import com.galveza.fileimage.activity.GalleryPhotoActivity;
import com.wk.fileselectorlibrary.activity.FileChooseActivity;
import com.wk.fileselectorlibrary.activity.ImageChooseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The /fileImagePath screens and providers as their callers open them: the attachment sheet's
 * pickers, a file's detail (download, then open with another app), the picked-media preview, the
 * picture viewer, and the chat's H5 preview.
 */
@RunWith(RobolectricTestRunner.class)
public class FileImageRoutesTest {
    /**
     * A plain resumed Activity that every route is started from; its shadow collects the intents
     * launched for a result.
     */
    private Activity host;

    @BeforeClass
    public static void server() {
        // Started once for the class; tests call StandIn.start() again only to read its url.
        StandIn.start();
    }

    @Before
    public void open() {
        StandIn.clear();
        // A fresh host per test keeps the queue of started intents empty at the start of each
        // test.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ShadowActivity.IntentForResult started() {
        // Pops the next intent that host started for a result, together with its request code;
        // each call consumes one, so successive calls read the launches in order.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    @Test
    public void theAttachmentSheetOpensThePictureAndFilePickers() {
        // The three numbers come back as request codes: item 1 starts the picture picker with 2,
        // and item 2 starts the file picker with 3.
        AlertDialog sheet = FileImgDialog.createImageDialog(host, "附件", 1, 2, 3, false);
        shadowOf(sheet).clickOnItem(1);
        ShadowActivity.IntentForResult pictures = started();
        assertEquals(ImageChooseActivity.class.getName(), pictures.intent.getComponent().getClassName());
        assertEquals(2, pictures.requestCode);

        shadowOf(FileImgDialog.createImageDialog(host, "附件", 1, 2, 3, false)).clickOnItem(2);
        ShadowActivity.IntentForResult files = started();
        assertEquals(3, files.requestCode);
        // Building the chooser from the captured intent and finding it not finishing shows that
        // the intent carries everything the chooser needs to stay open.
        FileChooseActivity chooser = Robolectric.buildActivity(FileChooseActivity.class, files.intent).setup().get();
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void theDetailDownloadsTheFileAfterAFailedTryAndOpensItWithAnotherApp() throws Exception {
        // No answer is registered yet for /files/notes.txt, so the first download attempt below
        // fails.
        AyFile file = new AyFile("notes.txt", StandIn.start().url() + "files/notes.txt", 5);
        // The last argument comes back as the request code, 7.
        FileImageServiceUtil.getFileImageJumpService().openFileDetail(host, false, file, 7);
        ShadowActivity.IntentForResult started = started();
        assertEquals(7, started.requestCode);
        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, started.intent).setup().get();
        assertEquals("notes.txt", ((TextView) detail.findViewById(R.id.file_detail_name)).getText().toString());
        TextView action = detail.findViewById(R.id.file_detail_action);
        assertEquals("下载文件", action.getText().toString());

        action.performClick();
        // runUntil keeps polling until the toast reads "下载失败" or 10 seconds pass; the label
        // staying at "下载文件" afterwards means the user can retry.
        assertTrue(StandIn.runUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertEquals("下载文件", action.getText().toString());

        // With the body now registered, the same tap succeeds, and the label switches to
        // "用其他应用打开".
        StandIn.answer("GET", "/files/notes.txt", 200, "hello");
        action.performClick();
        assertTrue(StandIn.runUntil(() -> "用其他应用打开".equals(action.getText().toString()), Duration.ofSeconds(10)));
        // The detail puts the saved file's path in its result intent under "filePath"; reading the
        // file back as UTF-8 proves the served body was written unchanged.
        File local = new File(shadowOf(detail).getResultIntent().getStringExtra("filePath"));
        assertEquals("hello", new String(Files.readAllBytes(local.toPath()), "UTF-8"));

        // A third tap, now that the file is local, starts an ACTION_VIEW intent whose data points
        // at the saved file.
        action.performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("notes.txt"));
    }

    @Test
    public void aFileWhoseStoredPathIsGoneIsDownloadedOnTap() {
        AyFile file = new AyFile("gone.txt", StandIn.start().url() + "files/gone.txt", 5);
        // A stored path that does not exist on the device must not count as downloaded. The answer
        // is registered before the screen opens, so the first tap fetches the file and succeeds.
        file.setFilePath("/sdcard/Download/gone.txt");
        StandIn.answer("GET", "/files/gone.txt", 200, "hello");
        FileImageServiceUtil.getFileImageJumpService().openFileDetail(host, false, file, 7);
        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, started().intent).setup().get();
        TextView action = detail.findViewById(R.id.file_detail_action);
        action.performClick();
        assertTrue(StandIn.runUntil(() -> "用其他应用打开".equals(action.getText().toString()), Duration.ofSeconds(10)));
    }

    @Test
    public void thePickedPicturesPreviewSendsOnlyThoseLeftTicked() {
        // As the media picker (chat's ChoosePictureActivity) opens it.
        ARouter.getInstance().build("/fileImagePath/previewMedia").withStringArrayList("piclist",
                new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"))).withString("buttonName", "确定").navigation(host, 1000);
        // The intent is the one ARouter started with request code 1000.
        GalleryPhotoActivity gallery = Robolectric.buildActivity(GalleryPhotoActivity.class, started().intent).setup().get();
        TextView send = gallery.findViewById(R.id.gallery_send);
        TextView index = gallery.findViewById(R.id.gallery_index);
        // The send label is buttonName followed by the ticked count in parentheses, and the index
        // reads position/total counting from 1, so two ticked paths give "确定(2)" and "1/2".
        assertEquals("确定(2)", send.getText().toString());
        assertEquals("1/2", index.getText().toString());

        ((ViewPager) gallery.findViewById(R.id.gallery_pager)).setCurrentItem(1);
        // Paging to item 1 updates the index to "2/2" without any tap.
        assertEquals("2/2", index.getText().toString());
        // Unticking the current page, b.jpg, drops the count from 2 to 1.
        gallery.findViewById(R.id.gallery_check).performClick();
        assertEquals("确定(1)", send.getText().toString());
        send.performClick();

        assertTrue(gallery.isFinishing());
        Intent result = shadowOf(gallery).getResultIntent();
        // Sending finishes the screen with send=true and, under "data", only the paths still
        // ticked.
        assertTrue(result.getBooleanExtra("send", false));
        assertEquals(Arrays.asList("/sdcard/a.jpg"), result.getStringArrayListExtra("data"));
    }

    @Test
    public void backFromThePreviewKeepsTheTicksWithoutSending() {
        // As the chat's media board opens it: items, the ticked ones, a place past the end.
        ArrayList<MediaItem> items = new ArrayList<>(Arrays.asList(new MediaItem("/sdcard/a.jpg"), new MediaItem("/sdcard/b.jpg")));
        // The position 5 lies past the end of the two items; the "2/2" asserted below shows it
        // lands on the last page. selectList holds b.jpg, so that page's box starts ticked.
        ARouter.getInstance().build("/fileImagePath/previewMedia").withParcelableArrayList("list", items)
                .withParcelableArrayList("selectList", new ArrayList<>(items.subList(1, 2))).withInt("position", 5)
                .withString("sendText", "发送").navigation(host, 9);
        GalleryPhotoActivity gallery = Robolectric.buildActivity(GalleryPhotoActivity.class, started().intent).setup().get();
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.gallery_index)).getText().toString());
        assertTrue(((CheckBox) gallery.findViewById(R.id.gallery_check)).isChecked());

        // Back still returns RESULT_OK, but with send=false and the current selectList, so the
        // caller can keep the ticks without sending.
        gallery.onBackPressed();
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertFalse(result.getBooleanExtra("send", true));
        ArrayList<MediaItem> kept = result.getParcelableArrayListExtra("selectList");
        assertEquals("/sdcard/b.jpg", kept.get(0).getPath());
    }

    @Test
    public void theViewerShowsThePicturesFullScreenFromTheTappedOneAndATapClosesIt() {
        // The first picture has only an original URL and the second only a thumbnail, so both
        // kinds of source are handed to the viewer.
        PictureEntity first = new PictureEntity();
        first.setOriginal("https://files.example/1.png");
        PictureEntity second = new PictureEntity();
        second.setThumbnail("https://files.example/2-small.png");
        // Index 1 asks the viewer to open on the second picture.
        FileImageServiceUtil.getImageViewerService().showPicViewer(new View(host), Arrays.asList(first, second), 1, false);

        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // Idling the main looper lets the shown dialog attach its pager and adapter before they
        // are inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // This walk depends on the viewer's layout: the content root's first child is a frame
        // holding the pager at index 0 and the index label at index 1.
        ViewGroup root = (ViewGroup) viewer.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        ViewPager pager = (ViewPager) frame.getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) frame.getChildAt(1)).getText().toString());
        // An exact 720x1280 measure and layout makes the pager create its page views; without it,
        // getChildAt(0) below would find no page.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        // Every page closes the viewer on a tap.
        ((PhotoView) pager.getChildAt(0)).performClick();
        assertFalse(viewer.isShowing());
    }

    @Test
    public void aWorkWorldFileOpensInTheChatsH5Preview() {
        // As the work-world feed's file rows open it (they never close it here: its onDestroy ends the process).
        ARouter.getInstance().build("/fileImagePath/PreViewH5").withString("URL", "files.example/a.docx").withString("linkName", "a.docx")
                .withBoolean("hasFav", false).withInt("Progress", 0).navigation(host, 2233);
        // The captured intent carries URL, linkName, hasFav and Progress, as the feed's rows put
        // them.
        PreViewH5Activity page = Robolectric.buildActivity(PreViewH5Activity.class, started().intent).setup().get();
        assertEquals("a.docx", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // hasFav=false hides the favourite menu.
        assertEquals(View.GONE, page.findViewById(R.id.menu_favorite).getVisibility());
        page.findViewById(R.id.download).performClick();
        // The download button finishes the page with RESULT_OK.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
