/*
 * Checks the long-press behaviour of the GIF preview screen. A preview activity is built around a
 * GIF message, and either a long click or a held touch opens a menu dialog. In the first test, the
 * favourite entry posts to the StandIn server, and the recorded request body is decoded and
 * inspected. The second test feeds raw touch events and advances the main looper past the
 * long-press timeout, then lifts the finger and checks that the activity is not finishing.
 */
package com.galveza.component_chat;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.component_chat.core.ImGIFPreviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A GIF message's preview: the long-press menu's "收藏" keeps the message as a
 * favourite on the stand-in server (its type and sender go along).
 */
@RunWith(RobolectricTestRunner.class)
public class GifPreviewTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Test
    public void theMenuKeepsTheGifAsAFavourite() throws Exception {
        // The class has no @Before, so each test clears the server itself; answers must be
        // registered after the clear.
        StandIn.clear();
        StandIn.answer("POST", "/api2/chat/favorite", 200, "{\"status\":200,\"msg\":\"ok\"}");
        // Sets the cache's hasChat flag before the preview is built; the second test does not set
        // it.
        Cache.put("hasChat", true);
        GIFMessage gif = new GIFMessage();
        gif.setLocalUri(Uri.parse("file:///sdcard/fun.gif"));
        Message message = Message.obtain("im0000002", Conversation.ConversationType.PRIVATE, gif);
        // The sender id is set because the favourite body is checked for senderUserId below.
        message.setSenderUserId("im0000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImGIFPreviewActivity.class).putExtra("message", message);
        ImGIFPreviewActivity preview = Robolectric.buildActivity(ImGIFPreviewActivity.class, intent).setup().get();

        // performLongClick runs the view's long-click listener directly, without touch events.
        preview.findViewById(io.rong.imkit.R.id.rc_gif_preview).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.menu_favorite).performClick();
        // runUntil returns whether the condition held in time, so a timeout fails here instead of
        // at the request lookup.
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/chat/favorite"), Duration.ofSeconds(10)));
        // findFirst().get() throws if no favourite request was recorded.
        StandInServer.Request sent = StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api2/chat/favorite")).findFirst().get();
        // The body is form-encoded, so it is URL-decoded before the JSON fragments are searched;
        // the decoded body doubles as the assert's failure message.
        String body = URLDecoder.decode(sent.body, StandardCharsets.UTF_8.name());
        assertTrue(body, body.contains("\"objectName\":\"RC:GIFMsg\"") && body.contains("\"senderUserId\":\"im0000002\""));
    }

    /** A press held on the GIF opens its menu; lifting the finger afterwards leaves the preview open. */
    @Test
    public void aHeldPressOpensTheMenuAndKeepsThePreviewOpen() {
        StandIn.clear();
        GIFMessage gif = new GIFMessage();
        gif.setLocalUri(Uri.parse("file:///sdcard/fun.gif"));
        Message message = Message.obtain("im0000002", Conversation.ConversationType.PRIVATE, gif);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImGIFPreviewActivity.class).putExtra("message", message);
        ImGIFPreviewActivity preview = Robolectric.buildActivity(ImGIFPreviewActivity.class, intent).setup().get();
        android.view.View image = preview.findViewById(io.rong.imkit.R.id.rc_gif_preview);

        // Both events use this down time, as MotionEvent expects for events of one gesture.
        long down = android.os.SystemClock.uptimeMillis();
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the looper 100 ms past the platform's long-press timeout lets the pending
        // long-press check fire while the finger is still down.
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu != null && menu.isShowing());
        long up = android.os.SystemClock.uptimeMillis();
        // The up event arrives after the menu is already showing; the assert below checks that
        // lifting the finger does not finish the preview.
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();

        assertFalse(preview.isFinishing());
    }
}
