/*
 * Opens FlowDetailActivity on workflow wf1, instance i1 and node n1 with StandIn answering the
 * node detail, the node assert and the upload to table t1, field f1. It then drives the attachment
 * field through its add dialog, chooser results, row buttons and the two preview screens.
 * Robolectric records started activities instead of running them, so each result is fed back by
 * hand with receiveResult. Every test clears StandIn's answers first, while the server started
 * once for the class keeps running.
 */
package com.altano.coreflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.altano.coreflow.info.AttachmentImgPreviewActivity;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.standin.StandIn;
import com.android.ayplatform.activity.picedit.PhotoPreviewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galveza.messagecenter.OrgRoutes.find;

/**
 * An attachment field's "+" offers camera, album and file; a file chosen through
 * /fileImagePath/chooseFile is uploaded to the field's table and listed under the field; an image
 * of the field opens in the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    /** A workflow item whose attachment field holds one photo, open for editing when changeable. */
    private static FlowDetailActivity openItem(boolean changeable) {
        // The field's value is a JSON array of stored names of the form table/field/id_name, here
        // one photo with id 16; access_changeable takes the parameter, so false makes the field
        // read-only.
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"n1\","
                + "\"version\":\"3\",\"operate\":[],\"access_button\":[],\"nodes\":[{\"node_id\":\"n1\",\"node_name\":\"填写\","
                + "\"is_current_node\":true,\"listen_form_fields\":[],\"next_step\":\"{}\",\"fields\":[{\"table_id\":\"t1\","
                + "\"schema\":{\"id\":\"f1\",\"title\":\"合同\",\"type\":\"attach\",\"required\":\"0\",\"metadata\":\"{}\"},"
                + "\"value\":{\"value\":\"[\\\"t1/f1/16_photo.jpg\\\"]\",\"access_readable\":true,\"access_changeable\":" + changeable + "}}],\"master_record_ids\":{\"t1\":\"r1\"}}]}");
        StandIn.answer("POST", "/api2/workflow/instance_node_assert/wf1/i1/n1", 200, "{\"status\":200,\"result\":[]}");
        // The upload answers with one new stored name, id 17, which the test expects to be
        // appended to the field's array.
        StandIn.answer("POST", "/api/datacenter/attach/upload/t1/f1", 200, "{\"status\":200,\"result\":[\"t1/f1/17_合同.pdf\"]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailActivity.class)
                .putExtra("workflowId", "wf1").putExtra("instanceId", "i1").putExtra("nodeId", "n1");
        FlowDetailActivity activity = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup().get();
        // After the list view appears, the always-false condition makes the second runUntil wait
        // the full 300 ms; its result is ignored.
        assertTrue(StandIn.runUntil(() -> activity.findViewById(R.id.attach_ui_listview) != null, Duration.ofSeconds(10)));
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void aChosenFileIsUploadedAndListed() throws Exception {
        FlowDetailActivity activity = openItem(true);
        activity.findViewById(R.id.attach_ui_add).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Three options; index 2 is the file chooser and index 1 the album, as the album test
        // uses.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(2);
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertNotNull(choose);
        // The chooser is matched by class name only.
        assertEquals("com.wk.fileselectorlibrary.activity.FileChooseActivity", choose.getComponent().getClassName());

        File file = File.createTempFile("contract", ".pdf");
        // Three bytes are enough; the upload's content is not checked.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(file.getAbsolutePath());
        // The chooser's result carries absolute paths under "fileList".
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putStringArrayListExtra("fileList", chosen));
        // Rows show the name without its table, field and id prefix: "t1/f1/17_合同.pdf" is listed
        // as "合同.pdf".
        assertTrue(StandIn.runUntil(() -> find(activity.getWindow().getDecorView(), TextView.class, "合同.pdf") != null, Duration.ofSeconds(10)));
        assertTrue(StandIn.got("POST", "/api/datacenter/attach/upload/t1/f1"));
        // The new stored name follows the existing photo in the field's value.
        assertEquals("[\"t1/f1/16_photo.jpg\",\"t1/f1/17_合同.pdf\"]", activity.getCurrentNode().fields.get(0).getValue().getValue());

        // An image opens in the preview, loaded from the field's download address.
        find(activity.getWindow().getDecorView(), TextView.class, "photo.jpg").performClick();
        // Tapping the photo's row opens the image preview rather than a download.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttachmentImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        AttachmentImgPreviewActivity shown = Robolectric.buildActivity(AttachmentImgPreviewActivity.class, preview).setup().get();
        assertEquals("1/1", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        // headUrl ends with the field's download address and pics holds names without the table
        // and field prefix, so the title "1/1" means the first of one picture.
        assertTrue(preview.getStringExtra("headUrl").endsWith("api/datacenter/attach/t1/f1/-1/"));
        assertEquals("16_photo.jpg", preview.getStringArrayListExtra("pics").get(0));
    }

    /** On a read-only row, ⇩ fetches the file from the field's address and ↗ shares it to a chat. */
    @Test
    public void aReadOnlyFileIsDownloadedAndForwarded() {
        // The cached enterprise e1 gives the download request its /space-e1/ prefix.
        com.altano.base.cache.CacheManager.put("CacheKey_USER_ENT_ID", "e1");
        FlowDetailActivity activity = openItem(false);
        // Row 0 is the field's one photo.
        android.view.View row = ((android.widget.ListView) activity.findViewById(R.id.attach_ui_listview)).getChildAt(0);
        row.findViewById(R.id.view_attachment_workflow_ui_download).performClick();
        // The download path joins the space prefix, the field's address and the stored name
        // 16_photo.jpg.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/space-e1/api/datacenter/attach/t1/f1/-1/16_photo.jpg"), Duration.ofSeconds(10)));

        StandIn.openTapGuards();
        row.findViewById(R.id.view_attachment_workflow_ui_forward).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galveza.component_chat.ChatAddressListActivity", share.getComponent().getClassName());
        // The share entity's title is the display name and its file id is the numeric prefix 16 of
        // the stored name.
        com.altano.appresource.entity.ShareMsgEntity entity = share.getParcelableExtra("entity");
        assertEquals("photo.jpg", entity.getmTitle());
        assertEquals("16", entity.getmFileId());
    }

    /** An image shown from H5 comes as its full address, with no head; ⇩ fetches it from there. */
    @Test
    public void anImageFromH5IsDownloadedFromItsAddress() {
        // Answers the H5 picture's own address with a small body, which is all the download needs.
        StandIn.answer("GET", "/h5/pic/receipt.jpg", 200, "jpg");
        // With fromH5 the pics list holds the full address and no headUrl is passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentImgPreviewActivity.class).putExtra("fromH5", true)
                .putStringArrayListExtra("pics", new ArrayList<>(java.util.List.of(StandIn.start().url() + "h5/pic/receipt.jpg")));
        AttachmentImgPreviewActivity shown = Robolectric.buildActivity(AttachmentImgPreviewActivity.class, intent).setup().get();

        shown.findViewById(R.id.down).performClick();
        // The saved file takes its name from the last segment of the address, in the app's
        // download folder.
        File saved = new File(com.altano.appresource.util.Utils.getDownloadFolder(shown), "receipt.jpg");
        assertTrue(StandIn.runUntil(saved::exists, Duration.ofSeconds(10)));
    }

    /** A picture from the album is shown in the photo preview first; "使用" uploads it. */
    @Test
    public void anAlbumPictureIsPreviewedThenUploaded() throws Exception {
        FlowDetailActivity activity = openItem(true);
        activity.findViewById(R.id.attach_ui_add).performClick();
        // Index 1 is the album option.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(activity).getNextStartedActivity();
        File picture = File.createTempFile("receipt", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> chosen = new ArrayList<>(java.util.List.of(picture.getAbsolutePath()));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("fileList", chosen));

        // An album pick opens the photo preview before anything is uploaded.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        PhotoPreviewActivity shown = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the views' click guard lets the next tap through
        shown.findViewById(com.android.ayplatform.R.id.activity_photo_preview_use).performClick();
        // Idling again lets the click's work run before isFinishing is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shown.isFinishing());
        // The preview's result code and intent are handed back to the item as its result, which is
        // what starts the upload.
        shadowOf(activity).receiveResult(preview, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api/datacenter/attach/upload/t1/f1"), Duration.ofSeconds(10)));
    }
}
