/*
 * Robolectric tests that send a file message through SendMediaMsgUtils.sendOssFile with StandIn
 * answering the upload endpoint, then check the message's media address, its sent status and which
 * requests went out. Each test registers its answers first and then calls send, which writes the
 * file, starts the send and blocks until the UploadCallback reports success or an error. The
 * asserts read the Message object that was passed in, so they depend on sendOssFile changing that
 * object's content and status in place.
 */
package com.galveza.organizationstructure;

import android.net.Uri;

import com.altano.standin.StandIn;
import com.galveza.organizationstructure.callback.UploadCallback;
import com.galveza.organizationstructure.filepub.SendMediaMsgUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A file sent as an IM message is uploaded to api/upload first (unless the server already
 * has the same content under the same name), and the message goes out with the file's address.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaUploadTest {

    /**
     * One path serves both steps: a GET looks up whether the file is already stored, and a POST
     * uploads it.
     */
    private static final String UPLOAD = "/api/upload";

    @BeforeClass
    public static void server() {
        // StandIn is started once for the whole class; the tests later call start() again only to
        // reach its recorded requests.
        StandIn.start();
    }

    @Before
    public void clean() {
        // Clearing before each test means that an endpoint with no answer in a test really has
        // none, which the last two tests rely on.
        StandIn.clear();
        RongIM.connect("standin-token:im0000001", null);
    }

    /**
     * Most tests expect the send to succeed, and "sent" is the word the callback below records on
     * success.
     */
    private static Message send(String name) throws IOException {
        return send(name, "sent");
    }

    private static Message send(String name, String expected) throws IOException {
        // The file goes into the app's files directory under the given name, and its fixed content
        // is what the POST body is later searched for.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), "quarterly report".getBytes(StandardCharsets.UTF_8));
        Message message = Message.obtain("im0000002", Conversation.ConversationType.PRIVATE, FileMessage.obtain(Uri.parse("file://" + file.getPath())));
        AtomicReference<String> outcome = new AtomicReference<>();
        // onSuccess stores "sent" and onError stores the error text, so after the wait the
        // reference holds exactly one outcome to compare with expected.
        SendMediaMsgUtils.sendOssFile(null, message, new UploadCallback() {
            @Override
            public void onProgress(long current, long total, int percent) {
            }

            @Override
            public void onSuccess() {
                outcome.set("sent");
            }

            @Override
            public void onError(String error) {
                outcome.set(error);
            }
        });
        // Waits up to 10 seconds for either callback; if neither fires, the test fails here and
        // does not go on to the equality check.
        assertTrue(StandIn.runUntil(() -> outcome.get() != null, Duration.ofSeconds(10)));
        assertEquals(expected, outcome.get());
        return message;
    }

    @Test
    public void aNewFileIsUploadedThenSentWithItsAddress() throws IOException {
        // HTTP 200 with code 404 in the body is the lookup's way of saying "not stored yet", so an
        // upload has to follow.
        StandIn.answer("GET", UPLOAD, 200, "{\"status\":200,\"code\":404,\"result\":{}}");
        // The fileUrl in the upload reply is the address the message must end up with.
        StandIn.answer("POST", UPLOAD, 200, "{\"status\":200,\"code\":200,\"result\":{\"fileUrl\":\"http://localhost/f/report.pdf\"}}");

        Message message = send("report.pdf");

        assertEquals(Uri.parse("http://localhost/f/report.pdf"), ((FileMessage) message.getContent()).getMediaUrl());
        assertEquals(Message.SentStatus.SENT, message.getSentStatus());
        // Takes the body of the first recorded POST, which is the upload.
        String upload = StandIn.start().requests().stream().filter(r -> r.method.equals("POST")).findFirst().get().body;
        // The body must carry the source tag, the file name after an underscore (so the stored
        // name has a prefix), and the file's bytes; the body itself is the failure message.
        assertTrue(upload, upload.contains("qChat") && upload.contains("_report.pdf") && upload.contains("quarterly report"));
    }

    @Test
    public void aFileTheServerAlreadyHasIsNotUploadedAgain() throws IOException {
        // A lookup that already returns a fileUrl lets the sender reuse the old address.
        StandIn.answer("GET", UPLOAD, 200, "{\"status\":200,\"code\":200,\"result\":{\"fileUrl\":\"http://localhost/f/old.pdf\"}}");

        Message message = send("report.pdf");

        assertEquals(Uri.parse("http://localhost/f/old.pdf"), ((FileMessage) message.getContent()).getMediaUrl());
        // The lookup is keyed by fileKey and tagged with the same source as uploads.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.method.equals("GET") && r.path.equals(UPLOAD)
                && r.query.contains("fileKey=") && r.query.contains("source=qChat")));
        // No POST at all, so the reused address did not come from a fresh upload.
        assertFalse(StandIn.got("POST", UPLOAD));
    }

    /** An upload the service rejects fails the message instead of sending it with no address. */
    @Test
    public void aRejectedUploadFailsTheMessage() throws IOException {
        // Only the POST has an answer here, and it carries HTTP 200 but code 500 in the body; the
        // lookup gets no answer and so leads on to the upload.
        StandIn.answer("POST", UPLOAD, 200, "{\"status\":200,\"code\":500,\"result\":{}}");

        // The error text the callback must pass on for a rejected upload.
        Message message = send("report.pdf", "上传失败");

        assertEquals(Message.SentStatus.FAILED, message.getSentStatus());
    }

    /** A lookup that the server does not answer (404) counts as "not there": the file is uploaded. */
    @Test
    public void aFailedLookupStillUploadsTheFile() throws IOException {
        // No GET answer is registered, so the lookup goes unanswered and only the upload reply
        // decides the address.
        StandIn.answer("POST", UPLOAD, 200, "{\"status\":200,\"code\":200,\"result\":{\"fileUrl\":\"http://localhost/f/report.pdf\"}}");

        Message message = send("report.pdf");

        assertEquals(Uri.parse("http://localhost/f/report.pdf"), ((FileMessage) message.getContent()).getMediaUrl());
    }
}
